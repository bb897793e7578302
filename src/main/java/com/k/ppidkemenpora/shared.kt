package com.k.ppidkemenpora

import android.content.Context

/**
 * Key-value store of the applicant's session (profile fields and the "status"/"sts_regis" flags)
 * in the app's SharedPreferences; an unset boolean reads false.
 */
class shared(context: Context) {
    private val prefs = context.getSharedPreferences("ppid", Context.MODE_PRIVATE)

    fun save(key: String, value: String) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read straight after a save sees it.
        prefs.edit().putString(key, value).apply()
    }

    fun save(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getValueString(key: String): String? {
        return prefs.getString(key, null)
    }

    fun getValueBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }
}
