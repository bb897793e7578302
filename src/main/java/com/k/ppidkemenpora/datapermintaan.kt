/*
 * Models one information request as Gson maps it from JSON, with each field taking the key named
 * in its annotation. Every field is a nullable String that defaults to null, so keys absent from
 * the JSON stay null. proses is read from status_permohonan.
 */
package com.k.ppidkemenpora

import com.google.gson.annotations.SerializedName

class datapermintaan(
    @SerializedName("rincian")
    val rincian: String? = null,
    @SerializedName("cara_dapat")
    val caraDapat: String? = null,
    @SerializedName("cara_terima")
    val caraTerima: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("tiket")
    val tiket: String? = null,
    @SerializedName("tanggal_permohonan")
    val tanggalPermohonan: String? = null,
    @SerializedName("kepada")
    val kepada: String? = null,
    @SerializedName("tujuan")
    val tujuan: String? = null,
    @SerializedName("status_permohonan")
    val proses: String? = null,
)
