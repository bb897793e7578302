/*
 * Shows the splash layout for two seconds, then opens MainActivity and finishes itself so Back
 * does not return here.
 */
package com.k.ppidkemenpora

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

class spalsh_screen : AppCompatActivity() {
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spalsh_screen)

        // The no-argument Handler posts to the calling thread's looper, here the main one.
        Handler().postDelayed(Runnable {

            startActivity(Intent(this@spalsh_screen,MainActivity::class.java))
            finish()
        }, 2000)
    }
}
