package com.k.ppidkemenpora

import com.google.gson.annotations.SerializedName

/**
 * data stays null, not empty, when the response lacks "data".
 */
data class ResponsePermintaan(
//    annotated supaya variabel dapat dibuang ke file json
    @SerializedName("data")
    val data: List<datapermintaan>? = null
)
