/*
 * Builds the home screen and sends the user to other screens based on two stored flags. A `shared`
 * helper supplies the booleans "sts_regis" and "status", and either one being true counts as
 * registered. The bottom bar, the request button and the status-check button all use that rule to
 * open `dashboard` when a flag is set and `otp` when neither is. The cards open `webb` with a page
 * URL, and the survey entries open that URL outside the app.
 */
package com.k.ppidkemenpora

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.k.ppidkemenpora.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bind: ActivityMainBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and setContentView must come before the listener setup below, which reaches
        // every view through `bind`.
        bind = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // bind.mew.show(2) runs before any item is added, so it selects id 2 ahead of the add
        // calls below.
//        bottom nav
        bind.mew.show(2)
//        add categories nav
        bind.mew.add(MeowBottomNavigation.Model(1, R.drawable.baseline_menu_book_24))
        // The ids 1, 2 and 3 must match the `when` branches below; id 3 has no branch, so tapping
        // it starts nothing.
        bind.mew.add(MeowBottomNavigation.Model(2, R.drawable.baseline_add_24))
        bind.mew.add(MeowBottomNavigation.Model(3, R.drawable.bookmark))
//        decralation
        val shared = shared(this)
//        get status regis & otp in shared
        if (shared.getValueBoolean("sts_regis")) {
            // Visibility is decided once here; if a flag changes later, the banner only updates
            // when onCreate runs again.
            bind.infoSts.visibility = View.VISIBLE
        } else if (shared.getValueBoolean("status")) {
            bind.infoSts.visibility = View.VISIBLE
        }
//        bottom nav reselect
        bind.mew.setOnReselectListener {
            // Reselecting a tab repeats the same routing as a first tap, so both listeners must be
            // kept in step.
            when(it.id){
                1 -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/survei-layanan/")))
                }
                2 -> {
                    if (shared.getValueBoolean("sts_regis")) {
                        // Example: "sts_regis" false and "status" true still reach dashboard; only
                        // both false leads to otp.
                        startActivity(Intent(applicationContext, dashboard::class.java))
                    } else if (shared.getValueBoolean("status")) {
                        startActivity(Intent(applicationContext, dashboard::class.java))
                    } else {
                        startActivity(Intent(this, otp::class.java))
                    }
                }
            }
        }
//        bottom nav click
        bind.mew.setOnClickMenuListener {
            when(it.id){
                1 -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/survei-layanan/")))
                }
                2 -> {
                    if (shared.getValueBoolean("sts_regis")) {
                        startActivity(Intent(applicationContext, dashboard::class.java))
                    } else if (shared.getValueBoolean("status")) {
                        startActivity(Intent(applicationContext, dashboard::class.java))
                    } else {
                        startActivity(Intent(this, otp::class.java))
                    }
                }
            }
        }


//        card 1
        bind.cardView2.setOnClickListener {
            // Each card passes its page address under the key "judul" for `webb` to read.
            val intent = Intent(this, webb::class.java)
            intent.putExtra("judul", " https://portal.example/informasi-setiap-saat/")
            startActivity(intent)
        }
//        card 2
        bind.cardView.setOnClickListener {
            val intent = Intent(this, webb::class.java)
            intent.putExtra("judul", "https://portal.example/layanan-informasi/informasi-serta-merta/")
            startActivity(intent)
        }
//        card 3
        bind.cardView3.setOnClickListener {
            val intent = Intent(this, webb::class.java)
            intent.putExtra("judul", "https://portal.example/layanan-informasi/informasi-berkala/")
            startActivity(intent)
        }
//        ajukan permohonan
        bind.ajukan.setOnClickListener {
            // The flags are read on every click, so a change saved after onCreate affects routing
            // right away.
            if (shared.getValueBoolean("sts_regis")) {
                startActivity(Intent(applicationContext, dashboard::class.java))
            } else if (shared.getValueBoolean("status")) {
                startActivity(Intent(applicationContext, dashboard::class.java))
            } else {
                startActivity(Intent(this, otp::class.java))
            }
        }
//        cek permohonan
        bind.cekSts.setOnClickListener {
            if (shared.getValueBoolean("sts_regis")) {
                startActivity(Intent(applicationContext, dashboard::class.java))
            } else if (shared.getValueBoolean("status")) {
                startActivity(Intent(applicationContext, dashboard::class.java))
            } else {
                startActivity(Intent(this, otp::class.java))
            }
        }
//        survei layanan
        bind.surveyy.setOnClickListener {
            // ACTION_VIEW hands this address to whatever app handles web links, the same target as
            // bottom item 1.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/survei-layanan/")))
        }
    }
}
