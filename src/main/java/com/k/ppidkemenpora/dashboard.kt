/*
 * Lists the user's submitted requests. On creation it picks the stored email and asks the api
 * service for the requests that match it. It then fills a RecyclerView through adapter_dashboard,
 * or shows textView31 when there are none. The email comes from shared preferences, from the eml
 * key when sts_regis is set or from email when status is set. but1 opens form, and Back goes to
 * MainActivity in a new, cleared task.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.k.ppidkemenpora.databinding.ActivityDashboardBinding
import com.k.ppidkemenpora.network.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class dashboard : AppCompatActivity() {
    private lateinit var bind:ActivityDashboardBinding
    private var data = ArrayList<datapermintaan>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(bind.root)
        loadData()
        val pref = shared(this)
        if (pref.getValueBoolean("sts_regis")) {
            bind.eml.setText(pref.getValueString("eml"))
        } else if (pref.getValueBoolean("status")){
            bind.eml.setText(pref.getValueString("email"))
        }

        bind.but1.setOnClickListener {
            startActivity(Intent(this, form::class.java))
        }
    }

    /**
     * The email has to be written into bind.eml before the call, because the query text is read
     * back from that field. If neither flag is set, the field keeps its layout text.
     */
    private fun loadData(){
        val pref = shared(this)
        if (pref.getValueBoolean("sts_regis")) {
            bind.eml.setText(pref.getValueString("eml"))
        } else if (pref.getValueBoolean("status")){
            bind.eml.setText(pref.getValueString("email"))
        }
        // When api.service is null, no request is sent and the screen keeps its layout state.
        api.service?.caripermin(bind.eml.text.toString())?.enqueue(object : Callback<ResponsePermintaan> {
            // A failure keeps the screen's initial layout state and says the load failed.
            override fun onFailure(call: Call<ResponsePermintaan>, t: Throwable) {
                Toast.makeText(applicationContext, "Gagal memuat data", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<ResponsePermintaan>,
                response: Response<ResponsePermintaan>
            ) {
                if (response.isSuccessful) {
                    // A body or data that is null counts as no requests.
                    data = ArrayList(response.body()?.data.orEmpty())
                    bind.rc.layoutManager = LinearLayoutManager(this@dashboard, LinearLayoutManager.VERTICAL, false)
                    bind.rc.adapter = adapter_dashboard(data)
                }
                // This check also runs on unsuccessful responses, and since data starts empty, an
                // error status shows the empty message.
                if (data.isEmpty()){
                    bind.rc.visibility = View.GONE
                    bind.textView31.visibility = View.VISIBLE
                } else {
                    bind.rc.visibility = View.VISIBLE
                    bind.textView31.visibility = View.GONE
                }
            }

        })
    }

    /**
     * Clearing the task means Back leaves this screen without returning to any earlier screen in
     * the task.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
