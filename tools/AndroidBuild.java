// Build step that Gradle's Android plugin does elsewhere, run by Maven as `java tools/AndroidBuild.java BASEDIR TARGET`:
// unpacks the AARs that maven-dependency-plugin copied to TARGET/aar (classes onto the classpath, resources to aapt),
// makes R and the resource APK with Debian's aapt, writes view binding classes from the layouts, and points
// Robolectric at the APK and manifest.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * The steps in main depend on their order: the binding classes refer to the R class that aapt
 * writes into the same folder.
 */
public class AndroidBuild {
    /**
     * Package of the app's R class, of the generated binding classes, and the custom package given
     * to Robolectric.
     */
    static final String PACKAGE = "com.k.ppidkemenpora";
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path generated = target.resolve("generated-sources/android"), classes = target.resolve("classes");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), res = base.resolve("src/main/res");
        // -m puts R.java in package folders under -J, --auto-add-overlay lets library folders add
        // resources the app lacks, -I supplies the framework resources, and -F names the resource
        // APK.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", res.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", generated.toString(), "-F", target.resolve("resources.ap_").toString()));
        // Each library's manifest package goes into --extra-packages, so aapt also writes an R
        // class in that package for the library's own code.
        List<String> packages = new ArrayList<>();
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(target.resolve("aar"), "*.aar")) {
            for (Path aar : aars) {
                // Each library unpacks into a folder named after its file, e.g. core.aar into
                // aar-exploded/core.
                Path dir = target.resolve("aar-exploded").resolve(aar.getFileName().toString().replace(".aar", ""));
                unzip(Files.newInputStream(aar), dir);
                // Library classes land straight in target/classes, putting them on the classpath;
                // an AAR without classes.jar stops the build with an exception.
                unzip(Files.newInputStream(dir.resolve("classes.jar")), classes);
                packages.add(parse(dir.resolve("AndroidManifest.xml")).getDocumentElement().getAttribute("package"));
                Path values = dir.resolve("res/values/values.xml");
                if (Files.exists(values)) { // Debian's aapt takes no <id> tag
                    // A literal replace: <id name="x"/> becomes <item type="id" name="x"/>, and
                    // any other form of the tag is left as it is.
                    Files.writeString(values, Files.readString(values).replaceAll("<id name=", "<item type=\"id\" name="));
                }
                if (Files.isDirectory(dir.resolve("res"))) {
                    // Extra -S folders follow the app's own, and only libraries that have a res
                    // folder are added.
                    aapt.addAll(List.of("-S", dir.resolve("res").toString()));
                }
            }
        }
        aapt.addAll(List.of("--extra-packages", String.join(":", packages)));
        Files.createDirectories(generated);
        // inheritIO shows aapt's output in the build log; a non-zero exit stops the build before
        // any binding class is written.
        if (new ProcessBuilder(aapt).inheritIO().start().waitFor() != 0) throw new IllegalStateException("aapt failed");

        // One binding class per file directly in res/layout; folders with qualifiers are not read.
        try (DirectoryStream<Path> layouts = Files.newDirectoryStream(res.resolve("layout"), "*.xml")) {
            for (Path layout : layouts) writeBinding(layout, generated);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these keys from com/android/tools/test_config.properties on the test
        // classpath to find the resource APK, the manifest and the R package.
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_merged_manifest=" + manifest + "\nandroid_custom_package=" + PACKAGE + "\n");
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the target folder, such as ../x, are
                // skipped.
                Path out = to.resolve(entry.getName()).normalize();
                if (!out.startsWith(to)) continue;
                if (entry.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets many libraries share target/classes and reruns overwrite
                // earlier output; copying from the ZipInputStream reads only the current entry.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Document parse(Path xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(xml.toFile());
    }

    // As Android's view binding: class name from the layout's name, one public field per view with an id.
    static void writeBinding(Path layout, Path generated) throws Exception {
        String name = layout.getFileName().toString().replace(".xml", "");
        // activity_main.xml gives name activity_main, camel gives activityMain, and uppercasing
        // the first letter gives ActivityMainBinding.
        String cls = Character.toUpperCase(name.charAt(0)) + camel(name).substring(1) + "Binding";
        Element root = parse(layout).getDocumentElement();
        String rootType = viewClass(root.getTagName());
        StringBuilder fields = new StringBuilder(), assigns = new StringBuilder();
        for (Element view : views(root, new ArrayList<>())) {
            // Drops the @+id/ or @id/ prefix: @+id/but_1 gives id but_1 and field but1.
            String id = view.getAttributeNS(ANDROID, "id").replaceFirst("^@\\+?id/", "");
            String field = camel(id), type = viewClass(view.getTagName());
            fields.append("    public final ").append(type).append(' ').append(field).append(";\n");
            assigns.append("        this.").append(field).append(" = (").append(type)
                    .append(") rootView.findViewById(").append(PACKAGE).append(".R.id.").append(id).append(");\n");
        }
        String source = "package " + PACKAGE + ".databinding;\n\n"
                + "import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n\n"
                + "public final class " + cls + " {\n"
                + "    private final " + rootType + " rootView;\n" + fields
                + "\n    private " + cls + "(View rootView) {\n"
                + "        this.rootView = (" + rootType + ") rootView;\n" + assigns + "    }\n\n"
                + "    public " + rootType + " getRoot() {\n        return rootView;\n    }\n\n"
                + "    public static " + cls + " inflate(LayoutInflater inflater) {\n"
                + "        return inflate(inflater, null, false);\n    }\n\n"
                + "    public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                + "        View root = inflater.inflate(" + PACKAGE + ".R.layout." + name + ", parent, false);\n"
                + "        if (attachToParent) parent.addView(root);\n"
                + "        return bind(root);\n    }\n\n"
                + "    public static " + cls + " bind(View rootView) {\n"
                + "        return new " + cls + "(rootView);\n    }\n}\n";
        Path out = generated.resolve(PACKAGE.replace('.', '/') + "/databinding/" + cls + ".java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, source);
    }

    static List<Element> views(Element element, List<Element> found) {
        // Depth-first and including the root, so fields follow the order of the ids in the file.
        if (element.hasAttributeNS(ANDROID, "id")) found.add(element);
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i) instanceof Element) views((Element) children.item(i), found);
        }
        return found;
    }

    static String viewClass(String tag) {
        // A dotted tag is already a full class name; WebView and the view base classes have their
        // own packages, and every other tag is taken to be in android.widget.
        if (tag.contains(".")) return tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        if (tag.equals("View") || tag.equals("ViewGroup")) return "android.view." + tag;
        return "android.widget." + tag;
    }

    static String camel(String id) {
        StringBuilder out = new StringBuilder();
        for (String part : id.split("_")) {
            // The first part stays as written and each later part gets an upper-case first letter:
            // text_view_1 gives textView1.
            out.append(out.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return out.toString();
    }
}
