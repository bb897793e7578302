/*
 * Drives the login, registration and dashboard screens under Robolectric against the local HTTP
 * server in Host.server, and checks which screen each path opens and what it leaves in the app's
 * preferences. Host.start creates an activity, and Host.opened pumps the main looper until that
 * activity has started the next one, so every check on a following screen runs after the server's
 * reply.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.k.ppidkemenpora.Host.opened
import com.k.ppidkemenpora.Host.start
import com.k.ppidkemenpora.Host.text
import com.k.ppidkemenpora.network.api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Reading the lazy server starts it and sets the base-URL property before any activity makes
     * its first call.
     */
    @Before
    fun host() {
        Host.server
    }

    /**
     * Types the number into otp's field and taps but1; the activity is returned so a caller can
     * read the field's error or wait for the screen it opens.
     */
    private fun logIn(phone: String): otp {
        val login = start(otp::class.java)
        login.findViewById<EditText>(R.id.no).setText(phone)
        login.findViewById<TextView>(R.id.but1).performClick()
        return login
    }

    /** The contact fields keberatan prefills from what login or registration saved. */
    private fun objectionContact(): List<String> {
        // A fresh keberatan prefills as it starts; its nama, alamat and nohp fields come back in
        // that order.
        val objection = start(keberatan::class.java)
        return listOf(R.id.nama, R.id.alamat, R.id.nohp).map { objection.findViewById<EditText>(it).text.toString() }
    }

    @Test
    fun emptyPhoneShowsFieldErrorAndSendsNothing() {
        val login = logIn("")
        // An empty number must be stopped with an error on the field itself and no dialog may
        // appear, so the check runs before any request goes out.
        assertEquals("Masukan no handphone Anda", login.findViewById<EditText>(R.id.no).error)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun unregisteredPhoneLeadsToCekStatus() {
        // The server's login reply for a number no applicant has holds no applicant list; the test
        // expects otp then to open cek_status.
        assertEquals(cek_status::class.java.name, opened(logIn("0899000111")).component!!.className)
    }

    @Test
    fun registrationIsStoredAndOpensDashboard() {
        val check = start(cek_status::class.java)
        check.findViewById<TextView>(R.id.but1).performClick()
        // Registration is reached through cek_status's but1, and the intent it starts is passed on
        // so registrasi starts as it would on a device.
        val form = start(registrasi::class.java, opened(check))
        val fields = mapOf(R.id.emll to "sari@mail.example", R.id.nma to "Sari", R.id.nohpp to "0812555",
            R.id.jkk to "P", R.id.pd to "S1", R.id.pekerjaan to "Guru", R.id.almt to "Jl. Melati 2")
        fields.forEach { (id, value) -> form.findViewById<EditText>(id).setText(value) }
        form.findViewById<TextView>(R.id.but2).performClick()
        val home = opened(form)
        assertEquals(dashboard::class.java.name, home.component!!.className)
        // CLEAR_TASK means dashboard replaces the back stack, so back cannot return to the filled
        // form.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Berhasil Daftar Akun", ShadowToast.getTextOfLatestToast())
        // sts_regis is the flag ScreensTest sets to send MainActivity's entries to dashboard.
        assertTrue(shared(form).getValueBoolean("sts_regis"))
        assertEquals("sari@mail.example", text(start(dashboard::class.java, home), R.id.eml))
        assertEquals(listOf("Sari", "Jl. Melati 2", "0812555"), objectionContact())
        // the stand-in stored the applicant: that phone logs in
        assertEquals(dashboard::class.java.name, opened(logIn("0812555")).component!!.className)
    }

    @Test
    fun registeredPhoneLogsInAndSavesTheProfile() {
        // Registers the applicant through the Retrofit service directly and synchronously, so only
        // the login screen is under test here.
        api.service!!.tambah("dewi@mail.example", "Dewi", "0813777", "P", "SMA", "Wiraswasta", "Jl. Kenanga 5").execute()
        val login = logIn("0813777")
        val home = opened(login)
        assertEquals(dashboard::class.java.name, home.component!!.className)
        val saved = shared(login)
        assertEquals(listOf("dewi@mail.example", "Dewi", "Jl. Kenanga 5", "Wiraswasta"),
            listOf("email", "nama", "alamat", "Pekerjaan").map { saved.getValueString(it) })
        assertTrue(saved.getValueBoolean("status"))
        // No log message may contain the phone number.
        assertTrue(ShadowLog.getLogs().none { "0813777" in it.msg })
        assertEquals("dewi@mail.example", text(start(dashboard::class.java, home), R.id.eml))
        assertEquals(listOf("Dewi", "Jl. Kenanga 5", "0813777"), objectionContact())
    }
}
