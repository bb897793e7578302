/*
 * Inflates the test button layout through view binding and shows it, adding no listeners or other
 * behaviour.
 */
package com.k.ppidkemenpora

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.k.ppidkemenpora.databinding.ActivityTestButtonBinding

class test_button : AppCompatActivity() {

    private lateinit var bind: ActivityTestButtonBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityTestButtonBinding.inflate(layoutInflater)
        setContentView(bind.root)
    }
}
