/*
 * Gson fills this holder from a JSON object's "message" field.
 */
package com.ri.ppidbawasluri.updatekeberatan

import com.google.gson.annotations.SerializedName

data class ResponseUpdate(
    @SerializedName("message")     val message: String? = null
)
