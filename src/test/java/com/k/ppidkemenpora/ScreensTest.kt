/*
 * Checks navigation that sends nothing: the splash delay, where MainActivity's cards, survey
 * button and nav items lead, how the saved flags change where the request entries lead, what webb
 * loads, and the rows of adapter_laporan. Host.opened returns started intents in the order they
 * were started, so two clicks in a row can be checked one after the other.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.k.ppidkemenpora.Host.opened
import com.k.ppidkemenpora.Host.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * A new MainActivity on each call, so flags saved in between are read as it starts.
     */
    private fun main(): MainActivity = start(MainActivity::class.java)

    private fun navItem(main: MainActivity, index: Int): View = main.findViewById<ViewGroup>(R.id.mew).getChildAt(index)

    @Test
    fun splashOpensMainAfterTwoSeconds() {
        val splash = start(spalsh_screen::class.java)
        // 1900 ms brings no new screen and 100 ms more does, which pins the delay to between 1.9
        // and 2 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, opened(splash).component!!.className)
        // The splash must also finish itself.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cardsOpenTheirPagesInWebb() {
        val main = main()
        val pages = mapOf(
            R.id.cardView2 to " https://portal.example/informasi-setiap-saat/",
            R.id.cardView to "https://portal.example/layanan-informasi/informasi-serta-merta/",
            R.id.cardView3 to "https://portal.example/layanan-informasi/informasi-berkala/")
        for ((card, url) in pages) {
            main.findViewById<View>(card).performClick()
            val intent = opened(main)
            assertEquals(webb::class.java.name, intent.component!!.className)
            // The page's URL travels in the "judul" extra, which webb loads (see
            // webbLoadsTheGivenUrl).
            assertEquals(url, intent.getStringExtra("judul"))
        }
    }

    @Test
    fun surveyAndNavItemOneOpenTheSurveyPage() {
        val main = main()
        main.findViewById<View>(R.id.surveyy).performClick()
        navItem(main, 0).performClick()
        // Both clicks queue an intent before either is read; each must be a view intent for the
        // same survey page.
        for (intent in listOf(opened(main), opened(main))) {
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://portal.example/survei-layanan/", intent.dataString)
        }
    }

    @Test
    fun requestEntriesOpenOtpUntilAFlagIsSetThenDashboard() {
        val main = main()
        // infoSts stays hidden while neither flag is saved.
        assertEquals(View.GONE, main.findViewById<View>(R.id.infoSts).visibility)
        // Each entry is a function of the activity, so the same three can be looked up again on
        // every new MainActivity.
        val entries = listOf<(MainActivity) -> View>({ it.findViewById(R.id.ajukan) }, { it.findViewById(R.id.cekSts) }, { navItem(it, 1) })
        for (entry in entries) {
            entry(main).performClick()
            assertEquals(otp::class.java.name, opened(main).component!!.className)
        }
        // "status" alone, then with "sts_regis" (read first)
        for (flag in listOf("status", "sts_regis")) {
            // Saved flags are not cleared between passes, so the second pass runs with both set.
            shared(main).save(flag, true)
            val known = main()
            assertEquals(View.VISIBLE, known.findViewById<View>(R.id.infoSts).visibility)
            for (entry in entries) {
                entry(known).performClick()
                assertEquals(dashboard::class.java.name, opened(known).component!!.className)
            }
        }
    }

    @Test
    fun webbLoadsTheGivenUrl() {
        val intent = Intent().putExtra("judul", "https://portal.example/x/")
        val page = start(webb::class.java, intent)
        assertEquals("https://portal.example/x/", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun testButtonShowsItsLayout() {
        val screen = start(test_button::class.java)
        assertEquals(1, screen.findViewById<ViewGroup>(android.R.id.content).childCount)
    }

    @Test
    fun laporanRowsShowTheirImageAndOpenTheirLink() {
        val host = start(test_button::class.java)
        // adapter_laporan is tried in a RecyclerView built in code on a test_button activity,
        // which only supplies a context and a window.
        val list = RecyclerView(host)
        list.layoutManager = LinearLayoutManager(host)
        list.adapter = adapter_laporan(arrayListOf(
            datalaporan("https://portal.example/a.pdf", R.drawable.bookmark, "a"),
            datalaporan("https://portal.example/b.pdf", R.drawable.baseline_add_24, "b")))
        host.setContentView(list)
        // Idling the looper lets the RecyclerView lay out and bind its rows.
        shadowOf(Looper.getMainLooper()).idle()
        val second = list.getChildAt(1) as ImageView
        // Each row is an ImageView showing its entry's drawable, and a tap opens the entry's link
        // as the intent's data.
        assertEquals(R.drawable.baseline_add_24, shadowOf(second.drawable).createdFromResId)
        second.performClick()
        assertEquals("https://portal.example/b.pdf", opened(host).dataString)
    }
}
