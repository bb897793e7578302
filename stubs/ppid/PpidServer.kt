// Stand-in for the PPID web API (api.kt's BASE_URL, the endpoints of network/url.kt), which can't be had here:
// a JDK HTTP server on a loopback port that keeps applicants, requests and objections in memory and computes
// every reply from them. Staff answer requests outside the app: whoever starts it records a reply with answer().
package ppid

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate

class PpidServer {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val applicants = mutableListOf<Map<String, String>>()
    private val requests = mutableListOf<MutableMap<String, String>>()
    private val objections = mutableMapOf<String, MutableMap<String, String>>()
    private val gson = Gson()

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}$PATH"

    fun start(): PpidServer {
        server.createContext(PATH) { exchange -> respond(exchange) }
        server.start()
        return this
    }

    /** Records staff's reply to request [id]; it then reads as answered. */
    @Synchronized
    fun answer(id: String, pesan: String, tanggalRespon: String) {
        requests.first { it["id"] == id } += mapOf("pesan" to pesan, "tanggal_respon" to tanggalRespon, "status_permohonan" to ANSWERED)
    }

    private fun respond(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val pair = it.split("=", limit = 2)
            URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
        }
        val (status, body) = reply(exchange.requestURI.path.removePrefix(PATH), query)
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    @Synchronized
    private fun reply(endpoint: String, query: Map<String, String>): Pair<Int, Any> {
        val id = query["permohonan_id"]
        val request = requests.firstOrNull { it["id"] == id }
        return when (endpoint) {
            "register" -> {
                applicants += query.filterKeys { it in APPLICANT }
                200 to message("Pendaftaran berhasil")
            }
            "login_ps" -> {
                val found = applicants.filter { it["telp_pemohon"] == query["telp_pemohon"] }
                // An unknown number gets "data": false, which Retrofit can't read as a ResponseLogin: otp's
                // onFailure is the app's way on to registration.
                200 to mapOf("data" to if (found.isEmpty()) false else found.map { it.filterKeys { key -> key in LOGIN } })
            }
            "tambah_permintaan" -> {
                val number = requests.size + 1
                requests += query.filterKeys { it in REQUEST }.toMutableMap().apply {
                    put("id", number.toString())
                    put("tiket", "PPID-%04d".format(number))
                    put("tanggal_permohonan", LocalDate.now().toString())
                    put("status_permohonan", PENDING)
                }
                200 to message("Permohonan tersimpan")
            }
            "permintaan" -> 200 to mapOf("data" to requests.filter { it["email_pemohon"] == query["email_pemohon"] }
                .map { it.filterKeys { key -> key in LISTED } })
            "caristatus" -> if (request == null) 404 to message("Permohonan tidak ditemukan")
                else 200 to mapOf("data" to listOf(request.filterKeys { it in STATUS }))
            "tambah_keberatan" -> if (request == null) 404 to message("Permohonan tidak ditemukan") else {
                objections[id!!] = query.filterKeys { it in OBJECTION }.toMutableMap()
                200 to message("Keberatan tersimpan")
            }
            "edit_keberatan" -> objections[id]?.let { 200 to mapOf("data" to listOf(it.filterKeys { key -> key in REASONS })) }
                ?: (404 to message("Keberatan tidak ditemukan"))
            "edit_keberatanid" -> objections[id]?.let {
                it += query.filterKeys { key -> key in REASONS }
                200 to message("Keberatan diubah")
            } ?: (404 to message("Keberatan tidak ditemukan"))
            else -> 404 to message("Tidak ditemukan")
        }
    }

    private fun message(text: String) = mapOf("message" to text)

    companion object {
        const val PATH = "/ci_aplikasi/index.php/Json/"
        const val PENDING = "Diproses"
        const val ANSWERED = "Selesai"
        val LOGIN = setOf("nama_pemohon", "email_pemohon", "alamat_pemohon", "telp_pemohon", "pekerjaan_pemohon")
        val APPLICANT = LOGIN + setOf("jenis_kelamin_pemohon", "pendidikan_pemohon")
        val REQUEST = setOf("email_pemohon", "rincian", "tujuan", "cara_dapat", "cara_terima")
        val LISTED = REQUEST - "email_pemohon" + setOf("id", "tiket", "tanggal_permohonan", "status_permohonan")
        val STATUS = setOf("rincian", "tujuan", "tanggal_permohonan", "status_permohonan", "pesan", "tanggal_respon")
        val REASONS = ('a'..'g').map { "alasan_$it" }.toSet()
        val OBJECTION = REASONS + setOf("nama_kuasa", "alamat_kuasa", "telp_kuasa")
    }
}
