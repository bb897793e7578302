/*
 * Collects an information request and posts it to the server. onCreate fills the email field from
 * saved preferences, and the button handler checks the details field before calling simpan. simpan
 * sends the five values through the api service and waits for the asynchronous callback. A
 * successful HTTP response replaces the whole task with the dashboard. A failure or non-2xx
 * response only shows a toast and leaves the form as it was.
 */
package com.k.ppidkemenpora

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.k.ppidkemenpora.databinding.ActivityFormBinding
import com.k.ppidkemenpora.network.api
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class form : AppCompatActivity() {
    private lateinit var bind : ActivityFormBinding
    lateinit var rincian:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityFormBinding.inflate(layoutInflater)
        setContentView(bind.root)

        val shared = shared(this)

        // The "sts_regis" flag is checked before "status". When both are true, the email saved
        // under "eml" is used. When neither is true, the field keeps its layout value.
        if (shared.getValueBoolean("sts_regis")) {
            bind.emlll.setText(shared.getValueString("eml"))
        }else if (shared.getValueBoolean("status")){
            bind.emlll.setText(shared.getValueString("email"))
        }

        bind.but2.setOnClickListener{
            rincian = bind.rincian.text.toString()

            // Only the details text is checked, so an empty email, purpose or spinner value still
            // goes to simpan.
            if(rincian == ""){
                bind.rincian.error = "Masukan Rincian Anda"
                bind.rincian.requestFocus()
            }else{
                simpan(bind.emlll.text.toString(), bind.rincian.text.toString(), bind.tujuann.text.toString(), bind.spin.selectedItem.toString(), bind.spin1.selectedItem.toString())
            }
        }
    }

    private fun simpan(email_pemohon:String, rincian:String, tujuan:String, cara_dapat:String, cara_terima:String){
        val dialog = ProgressDialog(this)
        dialog.setMessage("Sedang Diproses")
        // The user can dismiss the dialog, but the request keeps running and its callback still
        // fires.
        dialog.setCancelable(true)
        dialog.show()

        api.service!!.tambahinfo(email_pemohon, rincian, tujuan, cara_dapat, cara_terima).enqueue(object : Callback<ResponseMintaInfo> {
            override fun onFailure(call: Call<ResponseMintaInfo>, t: Throwable) {
                dialog.dismiss()
                Toast.makeText(applicationContext, "Gagal menambah", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<ResponseMintaInfo>, response: Response<ResponseMintaInfo>) {
                dialog.dismiss()
                if (response.isSuccessful) {
                    // NEW_TASK together with CLEAR_TASK drops this form and the screens before it,
                    // so pressing Back on the dashboard does not return here.
                    startActivity(
                        Intent(this@form, dashboard::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )

                    Toast.makeText(
                        applicationContext,
                        "Berhasil menambah",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(applicationContext, "Gagal menambah", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
}
