/*
 * Loads the address passed in the "judul" intent extra into a WebView with JavaScript turned on.
 * The chrome client only hands progress updates to the default handler.
 */
package com.k.ppidkemenpora

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.k.ppidkemenpora.databinding.ActivityWebbBinding

class webb : AppCompatActivity() {
    private lateinit var bind: ActivityWebbBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityWebbBinding.inflate(layoutInflater)
        setContentView(bind.root)

        var ambillink = intent.getStringExtra("judul")

        bind.webview.settings.javaScriptEnabled = true
        bind.webview.webChromeClient = object: WebChromeClient(){
            override fun onProgressChanged(view: WebView?, newProgress: Int) {

                super.onProgressChanged(view, newProgress)
            }
        }
        // If the extra is absent, !! throws and the activity fails during creation.
        bind.webview.loadUrl(ambillink!!)

    }
}
