/*
 * Shows one request's details. The values passed in the launching intent are copied into the
 * views. Meanwhile, load asks the server for the status of the same id and, when the reply
 * arrives, fills in the reply message and the response date. The but3 button opens the objection
 * screen with the current id.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.k.ppidkemenpora.databinding.ActivityFormDetailBinding
import com.k.ppidkemenpora.network.api
import com.k.ppidkemenpora.statuss.ResponseStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class form_detail : AppCompatActivity() {
    private lateinit var bind: ActivityFormDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityFormDetailBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // load only enqueues the request, so its result is written after onCreate has returned.
        load()

        bind.but3.setOnClickListener {
            // The id goes to the objection screen as the view's CharSequence text, under the key
            // "idd".
            startActivity(Intent(this, keberatan::class.java).putExtra("idd", bind.id.text))
        }

        val mendapatkan = intent.getStringExtra("mendapatkan")
        val id = intent.getStringExtra("id")
        val terima = intent.getStringExtra("terima")
        val info = intent.getStringExtra("info")
        val tgl = intent.getStringExtra("tgl")
        val tujuan = intent.getStringExtra("tujuan")
        val proses = intent.getStringExtra("proses")

        bind.idSts.setText(id)
        bind.dapat.setText(mendapatkan)
        bind.terima.setText(terima)
        bind.rinciann.setText(info)
        bind.tgl.setText(tgl)
        bind.tujuann.setText(tujuan)
        bind.statuss.setText(proses)

    }

    private fun load(){
        val id = intent.getStringExtra("id")
        bind.id.setText(id)

        // The id is read back from the view set just above, so it is the intent's "id" extra. A
        // missing extra yields an empty string.
        api.service!!.caristatus(bind.id.text.toString()).enqueue(object : Callback<ResponseStatus> {
            override fun onFailure(call: Call<ResponseStatus>, t: Throwable) {
                t.printStackTrace()

                // but1 gets a handler only when the request fails. Pressing it then shows the
                // still-in-process message.
                bind.but1.setOnClickListener {
                    Toast.makeText(this@form_detail, "Maaf, Permohonan anda masih kami proses", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onResponse(call: Call<ResponseStatus>, response: Response<ResponseStatus>) {
                if (response.isSuccessful) {
                    // Only the first record is used. An empty or absent list gives null, which
                    // leaves the field blank.
                    bind.pesann.setText(response.body()?.data?.firstOrNull()?.pesan)
                    bind.textView23.setText(response.body()?.data?.firstOrNull()?.tanggalRespon)
                }
            }

        })
    }

}
