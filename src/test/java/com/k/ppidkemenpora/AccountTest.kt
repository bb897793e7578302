package com.k.ppidkemenpora

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun host() {
        Host.server
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun opened(activity: Activity): Intent {
        Host.until { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun logIn(phone: String): otp {
        val login = start(otp::class.java)
        login.findViewById<EditText>(R.id.no).setText(phone)
        login.findViewById<TextView>(R.id.but1).performClick()
        return login
    }

    @Test
    fun emptyPhoneShowsFieldErrorAndSendsNothing() {
        val login = logIn("")
        assertEquals("Masukan no handphone Anda", login.findViewById<EditText>(R.id.no).error)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun unregisteredPhoneLeadsToCekStatus() {
        assertEquals(cek_status::class.java.name, opened(logIn("0899000111")).component!!.className)
    }

    @Test
    fun registeredApplicantIsStoredAndCanLogIn() {
        val check = start(cek_status::class.java)
        check.findViewById<TextView>(R.id.but1).performClick()
        val form = start(registrasi::class.java, opened(check))
        val fields = mapOf(R.id.emll to "sari@mail.example", R.id.nma to "Sari", R.id.nohpp to "0812555",
            R.id.jkk to "P", R.id.pd to "S1", R.id.pekerjaan to "Guru", R.id.almt to "Jl. Melati 2")
        fields.forEach { (id, value) -> form.findViewById<EditText>(id).setText(value) }
        form.findViewById<TextView>(R.id.but2).performClick()
        val home = opened(form)
        assertEquals(dashboard::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("Berhasil Daftar Akun", ShadowToast.getTextOfLatestToast())
        val saved = shared(form)
        assertEquals("sari@mail.example", saved.getValueString("eml"))
        assertEquals("Sari", saved.getValueString("nma"))
        assertEquals("0812555", saved.getValueString("telp"))
        assertTrue(saved.getValueBoolean("sts_regis"))

        saved.save("sts_regis", false)
        val login = logIn("0812555")
        val next = opened(login)
        assertEquals(dashboard::class.java.name, next.component!!.className)
        for ((key, value) in mapOf("email" to "sari@mail.example", "nama" to "Sari", "alamat" to "Jl. Melati 2", "Pekerjaan" to "Guru")) {
            assertEquals(value, saved.getValueString(key))
        }
        assertTrue(saved.getValueBoolean("status"))
        assertEquals("sari@mail.example", start(dashboard::class.java, next).findViewById<TextView>(R.id.eml).text.toString())
    }
}
