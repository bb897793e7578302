/*
 * Shows the status-check screen from its view binding, and a tap on but1 opens registrasi with
 * this screen left on the back stack.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.k.ppidkemenpora.databinding.ActivityCekStatusBinding

class cek_status : AppCompatActivity() {
    private lateinit var bind:ActivityCekStatusBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityCekStatusBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.but1.setOnClickListener{
            startActivity(Intent(this, registrasi::class.java))
        }
    }
}
