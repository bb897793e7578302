package com.k.ppidkemenpora

import com.google.gson.annotations.SerializedName

/**
 * Gson fills message from JSON; it stays null when the key is absent.
 */
data class ResponseMintaInfo (
//    annotated supaya variabel dapat dibuang ke file json
    @SerializedName("message")
    val message: String? = null
)
