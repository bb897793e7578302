/*
 * Screen for filing or revising an objection to the request whose id arrives in the intent extra
 * "idd". On creation it fills the id field and calls load(), which asks the server about that id
 * and, on success, swaps in the update button. It also prefills name, address and phone from
 * shared preferences when either "sts_regis" or "status" is true. Each button copies the seven
 * checkboxes into text fields t1 to t7 as "1" or "0" and sends those strings: but1 through simpan
 * with the contact fields, but2 through update without them. A successful reply to either call
 * clears the task and opens the dashboard.
 */
package com.k.ppidkemenpora

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.k.ppidkemenpora.databinding.ActivityKeberatanBinding
import com.k.ppidkemenpora.network.api
import com.ri.ppidbawasluri.editkeberatann.ResponseEditkeberatan
import com.ri.ppidbawasluri.updatekeberatan.ResponseUpdate
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class keberatan : AppCompatActivity() {
    /**
     * Inflated first in onCreate; load() and both click handlers read its views, so nothing may
     * touch it before that.
     */
    private lateinit var bind : ActivityKeberatanBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityKeberatanBinding.inflate(layoutInflater)
        setContentView(bind.root)
        var nomor = getIntent().getStringExtra("idd")
        // load() writes the same extra into idper itself, so the following setText only repeats
        // it.
        load()
        bind.idper.setText(nomor)

        val shared = shared(this)
        // The registration flag is checked before the login status, but both branches copy the
        // same three keys; when neither flag is true the fields stay blank for the user to type.
        if(shared.getValueBoolean("sts_regis")==true){
            bind.nama.setText(shared.getValueString("nama"))
            bind.alamat.setText(shared.getValueString("alamat"))
            bind.nohp.setText(shared.getValueString("nohp"))
        }else if(shared.getValueBoolean("status")==true){
            bind.nama.setText(shared.getValueString("nama"))
            bind.alamat.setText(shared.getValueString("alamat"))
            bind.nohp.setText(shared.getValueString("nohp"))
        }

        // Update path: only the id and the seven reason flags are sent, so edits to name, address
        // or phone on this screen are not sent by this button.
        bind.but2.setOnClickListener {
                // The checkboxes are offset by one from the fields: checkBox2 feeds t1 and so on
                // up to checkBox8 feeding t7. With only checkBox2 and checkBox5 ticked, t1 to t7
                // become "1","0","0","1","0","0","0".
                if (bind.checkBox2.isChecked){
                    bind.t1.setText("1")
                }
                else if(!bind.checkBox2.isChecked){
                    bind.t1.setText("0")
                }

                if (bind.checkBox3.isChecked){
                    bind.t2.setText("1")
                }
                else if(!bind.checkBox3.isChecked){
                    bind.t2.setText("0")
                }

                if (bind.checkBox4.isChecked){
                    bind.t3.setText("1")
                }
                else if(!bind.checkBox4.isChecked){
                    bind.t3.setText("0")
                }

                if (bind.checkBox5.isChecked){
                    bind.t4.setText("1")
                }
                else if(!bind.checkBox5.isChecked){
                    bind.t4.setText("0")
                }

                if (bind.checkBox6.isChecked){
                    bind.t5.setText("1")
                }
                else if(!bind.checkBox6.isChecked){
                    bind.t5.setText("0")
                }
                if (bind.checkBox7.isChecked){
                    bind.t6.setText("1")
                }
                else if(!bind.checkBox7.isChecked){
                    bind.t6.setText("0")
                }
                if (bind.checkBox8.isChecked){
                    bind.t7.setText("1")
                }
                else if(!bind.checkBox8.isChecked){
                    bind.t7.setText("0")
                }
            // Arguments are positional and must stay in the order of update's alasan_a to alasan_g
            // parameters.
            update(bind.idper.text.toString(), bind.t1.text.toString(), bind.t2.text.toString(), bind.t3.text.toString(), bind.t4.text.toString(), bind.t5.text.toString(), bind.t6.text.toString(), bind.t7.text.toString())
        }

        // Submit path: the same checkbox mapping, plus the on-screen name, address and phone sent
        // as the kuasa fields.
        bind.but1.setOnClickListener {
            if (bind.checkBox2.isChecked){
                bind.t1.setText("1")
            }
            else if(!bind.checkBox2.isChecked){
                bind.t1.setText("0")
            }

            if (bind.checkBox3.isChecked){
                bind.t2.setText("1")
            }
            else if(!bind.checkBox3.isChecked){
                bind.t2.setText("0")
            }

            if (bind.checkBox4.isChecked){
                bind.t3.setText("1")
            }
            else if(!bind.checkBox4.isChecked){
                bind.t3.setText("0")
            }

            if (bind.checkBox5.isChecked){
                bind.t4.setText("1")
            }
            else if(!bind.checkBox5.isChecked){
                bind.t4.setText("0")
            }

            if (bind.checkBox6.isChecked){
                bind.t5.setText("1")
            }
            else if(!bind.checkBox6.isChecked){
                bind.t5.setText("0")
            }
            if (bind.checkBox7.isChecked){
                bind.t6.setText("1")
            }
            else if(!bind.checkBox7.isChecked){
                bind.t6.setText("0")
            }
            if (bind.checkBox8.isChecked){
                bind.t7.setText("1")
            }
            else if(!bind.checkBox8.isChecked){
                bind.t7.setText("0")
            }
            // Positional order matters: id, the three contact strings, then the seven flags as
            // alasan_a to alasan_g.
            simpan(bind.idper.text.toString(), bind.nama.text.toString(), bind.alamat.text.toString(), bind.nohp.text.toString(), bind.t1.text.toString(), bind.t2.text.toString(), bind.t3.text.toString(), bind.t4.text.toString(), bind.t5.text.toString(), bind.t6.text.toString(), bind.t7.text.toString())

        }
    }

    /**
     * Shows a progress dialog, then queues the request asynchronously; the dialog is dismissed in
     * whichever callback runs, so it never outlives the request.
     */
    private fun update(permohonan_id: String, alasan_a: String, alasan_b: String, alasan_c: String, alasan_d: String, alasan_e: String, alasan_f: String, alasan_g: String) {

        val progres  = ProgressDialog(this@keberatan)
        progres.setMessage("Sedang Diproses")
        // Cancelable, so the user can close the dialog while the request keeps running and its
        // callback still acts on the result.
        progres.setCancelable(true)
        progres.show()
        api.service!!.updatee(permohonan_id, alasan_a, alasan_b, alasan_c, alasan_d, alasan_e, alasan_f, alasan_g).enqueue(object : Callback<ResponseUpdate> {
            // Runs when no HTTP response is obtained, such as a network error; the user sees the
            // same message as for a rejected response.
            override fun onFailure(call: Call<ResponseUpdate>, t: Throwable) {
                progres.dismiss()
                Toast.makeText(applicationContext, "Gagal Mengubah Data", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<ResponseUpdate>,
                response: Response<ResponseUpdate>
            ) {
                progres.dismiss()
                // Only a successful response leaves this screen; any other says the update failed.
                if (response.isSuccessful){
                    // NEW_TASK together with CLEAR_TASK drops this screen and everything under it,
                    // so Back from the dashboard cannot return to the submitted form.
                    startActivity(Intent(this@keberatan, dashboard::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    Toast.makeText(applicationContext, "Berhasil Mengubah Data", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Gagal Mengubah Data", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Same flow as update, but against the add endpoint and with the three contact strings placed
     * between the id and the flags.
     */
    private fun simpan(permohonan_id: String, nama_kuasa: String, alamat_kuasa: String, telp_kuasa: String, alasan_a: String, alasan_b: String, alasan_c: String, alasan_d: String, alasan_e: String, alasan_f: String, alasan_g: String) {

        val progres  = ProgressDialog(this@keberatan)
        progres.setMessage("Sedang Diproses")
        progres.setCancelable(true)
        progres.show()
        api.service!!.tambahkeberatan(permohonan_id, nama_kuasa, alamat_kuasa, telp_kuasa, alasan_a, alasan_b, alasan_c, alasan_d, alasan_e, alasan_f, alasan_g).enqueue(object : Callback<ResponseKeberataan> {
            override fun onFailure(call: Call<ResponseKeberataan>, t: Throwable) {
                progres.dismiss()
                Toast.makeText(applicationContext, "Gagal menambah data", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<ResponseKeberataan>,
                response: Response<ResponseKeberataan>
            ) {
                progres.dismiss()
                // Only a successful HTTP status leaves the screen; any other reply keeps the form
                // filled so the user can try again.
                if (response.isSuccessful){
                    startActivity(Intent(this@keberatan, dashboard::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    Toast.makeText(applicationContext, "Berhasil menambah data", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, "Gagal menambah data", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
    /**
     * Decides which button is offered by asking the server about the current id; it runs in
     * parallel with the rest of onCreate.
     */
    private fun load(){
        var nomor = getIntent().getStringExtra("idd")
        bind.idper.setText(nomor)
        // The id is read back from idper, so a missing extra sends whatever text that field then
        // holds.
        api.service!!.idkeberatan(bind.idper.text.toString()).enqueue(object : Callback<ResponseEditkeberatan> {
            override fun onFailure(call: Call<ResponseEditkeberatan>, t: Throwable) {
                // Failure is only logged, so the buttons keep their layout visibility and the
                // submit path stays in use.
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<ResponseEditkeberatan>,
                response: Response<ResponseEditkeberatan>
            ) {
                // A successful lookup swaps the submit button (but1) for the update button (but2)
                if (response.isSuccessful){
                    bind.but1.setVisibility(View.GONE)
                    bind.but2.setVisibility(View.VISIBLE)

                }
            }

        })
    }
}
