/*
 * Collects an applicant's registration details from seven text fields and sends them to the server
 * with the api service's tambah call. If the reply succeeds, it saves some of those details
 * locally and opens the dashboard as a fresh task. The click listener set up in onCreate passes
 * the field text to simpan. simpan keeps a progress dialog on screen while the asynchronous
 * request runs. The enqueued callback runs on either a reply or a failure, and both paths close
 * the dialog and show a toast.
 */
package com.k.ppidkemenpora

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.k.ppidkemenpora.databinding.ActivityRegistrasiBinding
import com.k.ppidkemenpora.network.api
import com.k.ppidkemenpora.regist.ResponseRegist

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class registrasi : AppCompatActivity() {

    /**
     * Assigned in onCreate before the listener exists, so every later read finds it set.
     */
    lateinit var bind: ActivityRegistrasiBinding
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityRegistrasiBinding.inflate(layoutInflater)
        setContentView(bind.root)

//        Data Controller
        bind.but2.setOnClickListener {
            // The text is read when the button is tapped, so each tap sends whatever the fields
            // hold at that moment.
            simpan(
                email_pemohon = bind.emll.text.toString(),
                nama_pemohon = bind.nma.text.toString(),
                telp_pemohon = bind.nohpp.text.toString(),
                jenis_kelamin_pemohon = bind.jkk.text.toString(),
                pendidikan_pemohon = bind.pd.text.toString(),
                pekerjaan_pemohon = bind.pekerjaan.text.toString(),
                alamat_pemohon = bind.almt.text.toString()
            )
        }
    }
    private fun simpan(
        email_pemohon: String,
        nama_pemohon: String,
        telp_pemohon: String,
        jenis_kelamin_pemohon: String,
        pendidikan_pemohon: String,
        pekerjaan_pemohon: String,
        alamat_pemohon: String
    ) {
        val shared = shared(this)
        // The dialog can be cancelled by the user; a reply or a failure dismisses it.
        val pDialog = ProgressDialog(this)
        pDialog.setMessage("Sedang Diproses")
        pDialog.setCancelable(true)
        pDialog.show()
        // The arguments are positional, so their order must match tambah's parameter order.
        // enqueue returns at once and the callback runs later, and the !! throws if service is
        // null.
        api.service!!.tambah(email_pemohon, nama_pemohon, telp_pemohon, jenis_kelamin_pemohon, pendidikan_pemohon, pekerjaan_pemohon, alamat_pemohon).enqueue(object :
            Callback<ResponseRegist> {
            override fun onResponse(call: Call<ResponseRegist>, response: Response<ResponseRegist>) {
                pDialog.dismiss()
                // Only a successful HTTP status is acted on; an error status, like a network
                // failure, says the registration failed.
                if (response.isSuccessful){
                    // The values sent are what get saved, even if the fields were edited meanwhile.
                    shared.save("eml", email_pemohon)
                    shared.save("nama", nama_pemohon)
                    shared.save("alamat", alamat_pemohon)
                    shared.save("nohp", telp_pemohon)
                    // Only these five keys are written; gender, education and occupation are sent
                    // but not stored.
                    shared.save("sts_regis", true)


                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                    // dashboard cannot return to this form. The email and phone also travel as
                    // extras.
                    startActivity(Intent(this@registrasi, dashboard::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("dataeml",email_pemohon).putExtra("nohp",telp_pemohon))
                    Toast.makeText(applicationContext, "Berhasil Daftar Akun", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Gagal Daftar Akun", Toast.LENGTH_SHORT).show()
                }
            }

            // Reached when no HTTP response arrives at all, such as on a network error.
            override fun onFailure(call: Call<ResponseRegist>, t: Throwable) {
                pDialog.dismiss()
                Toast.makeText(applicationContext, "Gagal Daftar Akun", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
