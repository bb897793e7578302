/*
 * Logs a user in by phone number. The button handler checks that a number was entered and calls
 * masuk, which posts it to the login endpoint. On success, each returned record is saved to
 * preferences under fixed keys, "status" is set, and the dashboard replaces the task. A network
 * failure opens the status-check screen, and a non-2xx response only shows a toast.
 */
package com.k.ppidkemenpora

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.k.ppidkemenpora.databinding.ActivityOtpBinding
import com.k.ppidkemenpora.login.ResponseLogin
import com.k.ppidkemenpora.network.api
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class otp : AppCompatActivity() {
    private lateinit var bind: ActivityOtpBinding //fetch id halaman
    lateinit var nohp:String //no handphone yang dimasukkan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(bind.root)

        bind.but1.setOnClickListener() {
            startActivity(Intent(this, cek_status::class.java))
        }

        bind.but1.setOnClickListener {
            nohp = bind.no.text.toString()
            // An empty number stops here with an error on the field. Any other text, even spaces,
            // goes to masuk.
            if (nohp == "") {
                bind.no.error = "Masukan no handphone Anda"
                bind.no.requestFocus()
            } else {
                masuk(nohp)
            }
        }
    }

    private fun masuk(
        telp: String
    ) {
        val dialog = ProgressDialog(this)
        dialog.setMessage("Tunggu ....")
        dialog.setCancelable(true)
        dialog.show()

        val shared = shared(this)

        api.service!!.login(telp).enqueue(object : Callback<ResponseLogin> {
            // Only a transport failure, not a server rejection, leads to cek_status.
            override fun onFailure(call: Call<ResponseLogin>, t: Throwable) {

                dialog.dismiss()
                startActivity(
                    Intent(this@otp, cek_status::class.java)
                )
            }

            override fun onResponse(call: Call<ResponseLogin>, response: Response<ResponseLogin>) {
                dialog.dismiss()
                if (response.isSuccessful) {
                    // A successful body with a null or empty data list saves nothing and opens no
                    // screen.
                    response.body()?.data?.forEach {

                        // Each field is asserted non-null with !!, so a record missing any of them
                        // throws here before "status" is saved.
                        shared.save("Pekerjaan", it.pekerjaanPemohon!!)
                        shared.save("email", it.emailPemohon!!)
                        shared.save("nama", it.namaPemohon!!)
                        shared.save("alamat", it.alamatPemohon!!)
                        shared.save("nohp", it.telpPemohon!!)

                        // form reads this "status" flag to fill its email field from "email".
                        shared.save("status", true)

                        startActivity(
                            Intent(this@otp, dashboard::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //clear history sebelumnya
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )

                        Toast.makeText(
                            applicationContext,
                            "Berhasil Masuk",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                } else {
                    Toast.makeText(applicationContext, "Gagal Masuk", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
}
