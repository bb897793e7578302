package com.k.ppidkemenpora

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (`mvn -B -q test -Dtest=Launcher`): does the host's part only. Starts the PPID API
 * stand-in and points the app at it, starts the launcher activity from the manifest, lets the splash pass
 * and prints the screen that shows, with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        println("PPID API stand-in: " + Host.server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity is read from the manifest, so renaming the splash needs no change
        // here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Host.start(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch)
        // The splash starts the next screen after a delay. Idling 2 s of main-looper time lets
        // that happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(splash).nextStartedActivity
        val screen = Host.start(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
        println("Screen: " + screen.javaClass.simpleName)
        texts(screen.window.decorView)
    }

    private fun texts(view: View) {
        // A hidden view and all its children are skipped, so only what shows is printed.
        if (!view.isShown) return
        // An EditText prints its hint in brackets, so empty fields still appear in the output.
        if (view is EditText) println("  [" + view.hint + "] " + view.text)
        else if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
