package com.k.ppidkemenpora

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.k.ppidkemenpora.network.api
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ppid.PpidServer
import java.net.InetAddress
import java.net.ServerSocket

/** The PPID API stand-in, one per test JVM, set as the app's base URL before api first reads it. */
object Host {
    val server: PpidServer by lazy {
        PpidServer().start().also { System.setProperty("ppid.base_url", it.baseUrl) }
    }

    /** Runs the main looper, as a device's main thread does while replies come in, until [done]. */
    fun until(done: () -> Boolean) {
        // 400 rounds with 25 ms sleeps give a reply roughly 10 s before the test fails.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("no reply in time")
    }

    /** Runs [block] as with no network: the app's calls go to a closed loopback port. */
    fun offline(block: () -> Unit) {
        // api keeps its client in the private field retrofit. Replacing that field redirects calls
        // without touching api's code.
        val cached = api::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
        val online = api.getRetrofitClient()!!
        // Binding port 0 and closing it at once gives a port nothing listens on, so connections
        // are refused quickly.
        val closed = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        cached.set(api, online.newBuilder().baseUrl("http://127.0.0.1:$closed/").build())
        // The client is restored even if block throws, so later tests are online again.
        try { block() } finally { cached.set(api, online) }
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The next activity that [activity] starts, once the reply that starts it has come. */
    fun opened(activity: Activity): Intent {
        // Peeking leaves the intent queued, so the next line can still take it.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
