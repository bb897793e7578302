/*
 * Drives the dashboard, the request form, its detail screen and keberatan against the local server
 * in Host.server. The helpers set state without the UI: loggedIn writes what otp saves on login,
 * request adds a request through the synchronous Retrofit service, and reasons reads an objection
 * back. Each submission goes first through failsOffline and then again online, so one test checks
 * both the failure and the success that follows.
 */
package com.k.ppidkemenpora

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.k.ppidkemenpora.Host.offline
import com.k.ppidkemenpora.Host.opened
import com.k.ppidkemenpora.Host.start
import com.k.ppidkemenpora.Host.text
import com.k.ppidkemenpora.network.api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    @Before
    fun host() {
        Host.server
    }

    /** As otp leaves it after a login. */
    private fun loggedIn(email: String) {
        // shared opens the same "ppid" preferences file from any Context, so values written
        // through the application are what the activities read.
        val saved = shared(RuntimeEnvironment.getApplication())
        saved.save("email", email)
        saved.save("status", true)
    }

    private fun request(email: String, rincian: String): String {
        api.service!!.tambahinfo(email, rincian, "Kajian", "Mencatat", "Pos").execute()
        // The last entry listed for the email is taken as the request just added, as the server
        // appends requests in order.
        return api.service!!.caripermin(email).execute().body()!!.data!!.last().id!!
    }

    /**
     * Joins alasanA to alasanG in order: after ticking checkBox2 and checkBox5 the test expects
     * "1001000", so the first and fourth reasons are set.
     */
    private fun reasons(id: String) = api.service!!.idkeberatan(id).execute().body()!!.data!![0]!!
        .let { listOf(it.alasanA, it.alasanB, it.alasanC, it.alasanD, it.alasanE, it.alasanF, it.alasanG).joinToString("") }

    /** A submission sent with no network: [activity] says so, closes its dialog and stays. */
    private fun failsOffline(activity: Activity, button: Int, message: String) = offline {
        activity.findViewById<View>(button).performClick()
        // The failure arrives on the main looper after the connection is refused, so the test
        // waits for the toast rather than reading it at once.
        Host.until { ShadowToast.getTextOfLatestToast() == message }
        // The latest dialog must be closed again and no other screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun dashboardListsTheApplicantsRequestsOrSaysThereAreNone() {
        loggedIn("nina@mail.example")
        request("nina@mail.example", "Data hibah")
        request("nina@mail.example", "Data beasiswa")
        val home = start(dashboard::class.java)
        val list = home.findViewById<RecyclerView>(R.id.rc)
        // Rows appear only after the list reply is handled, so the test waits for two children
        // before reading the second.
        Host.until { list.childCount == 2 }
        assertEquals("Data beasiswa", list.getChildAt(1).findViewById<TextView>(R.id.infor).text.toString())
        // A new request reads as "Diproses", the status the server gives every request it adds.
        assertEquals("Diproses", list.getChildAt(1).findViewById<TextView>(R.id.proses).text.toString())
        assertEquals(View.GONE, home.findViewById<View>(R.id.textView31).visibility)
        home.findViewById<View>(R.id.but1).performClick()
        assertEquals(form::class.java.name, opened(home).component!!.className)
        // Back from dashboard is expected to open MainActivity on a cleared task rather than
        // return to the form.
        home.onBackPressed()
        val back = opened(home)
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        loggedIn("tono@mail.example")
        val empty = start(dashboard::class.java)
        Host.until { empty.findViewById<View>(R.id.textView31).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rc).visibility)
    }

    @Test
    fun newRequestIsListedAndItsDetailShowsTheChoicesAndTheReply() {
        loggedIn("agus@mail.example")
        val new = start(form::class.java)
        assertEquals("agus@mail.example", text(new, R.id.emlll))
        new.findViewById<View>(R.id.but2).performClick()
        assertEquals("Masukan Rincian Anda", new.findViewById<EditText>(R.id.rincian).error)
        assertNull(ShadowDialog.getLatestDialog())
        new.findViewById<EditText>(R.id.rincian).setText("Laporan keuangan")
        new.findViewById<EditText>(R.id.tujuann).setText("Penelitian")
        new.findViewById<Spinner>(R.id.spin).setSelection(1)
        // Positions 1 and 3 of the two spinners come back in the detail as the dapat and terima
        // texts.
        new.findViewById<Spinner>(R.id.spin1).setSelection(3)
        failsOffline(new, R.id.but2, "Gagal menambah")
        new.findViewById<View>(R.id.but2).performClick()
        val home = start(dashboard::class.java, opened(new))
        assertEquals("Berhasil menambah", ShadowToast.getTextOfLatestToast())
        val list = home.findViewById<RecyclerView>(R.id.rc)
        Host.until { list.childCount == 1 }
        list.getChildAt(0).performClick()
        val shown = opened(home)
        // Tapping a row opens form_detail with the request's id in the "id" extra.
        val detail = start(form_detail::class.java, shown)
        assertEquals(listOf("Laporan keuangan", "Penelitian", "Mendengarkan", "Email", "Diproses"),
            listOf(R.id.rinciann, R.id.tujuann, R.id.dapat, R.id.terima, R.id.statuss).map { text(detail, it) })

        val id = shown.getStringExtra("id")!!
        // After answer records a reply, form_detail started again with the same intent fetches it
        // and shows it in pesann and textView23.
        Host.server.answer(id, "Laporan terlampir", "2026-12-10")
        val answered = start(form_detail::class.java, shown)
        Host.until { text(answered, R.id.pesann) == "Laporan terlampir" }
        assertEquals("2026-12-10", text(answered, R.id.textView23))
        answered.findViewById<View>(R.id.but3).performClick()
        // but3 passes the id on as "idd", the extra keberatan reads.
        assertEquals(id, opened(answered).getStringExtra("idd"))
    }

    @Test
    fun objectionIsSubmittedThenUpdated() {
        val id = request("rina@mail.example", "Data pegawai")
        val intent = Intent().putExtra("idd", id)
        val first = start(keberatan::class.java, intent)
        assertEquals(id, text(first, R.id.idper))
        first.findViewById<EditText>(R.id.nama).setText("Rina")
        first.findViewById<CheckBox>(R.id.checkBox2).isChecked = true
        first.findViewById<CheckBox>(R.id.checkBox5).isChecked = true
        failsOffline(first, R.id.but1, "Gagal menambah data")
        first.findViewById<View>(R.id.but1).performClick()
        assertEquals(dashboard::class.java.name, opened(first).component!!.className)
        assertEquals("1001000", reasons(id))

        val second = start(keberatan::class.java, intent)
        // Once an objection exists for the id, keberatan shows but2 in place of but1 after its
        // reply, hence the wait.
        Host.until { second.findViewById<View>(R.id.but2).visibility == View.VISIBLE }
        assertEquals(View.GONE, second.findViewById<View>(R.id.but1).visibility)
        second.findViewById<CheckBox>(R.id.checkBox8).isChecked = true
        failsOffline(second, R.id.but2, "Gagal Mengubah Data")
        second.findViewById<View>(R.id.but2).performClick()
        assertEquals(dashboard::class.java.name, opened(second).component!!.className)
        assertEquals("Berhasil Mengubah Data", ShadowToast.getTextOfLatestToast())
        // After the update only the last reason is set: the ticks from the first submission are
        // not kept.
        assertEquals("0000001", reasons(id))
    }
}
