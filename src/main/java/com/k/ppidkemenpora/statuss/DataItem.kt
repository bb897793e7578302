/*
 * Holds one entry of a JSON list, with each property filled from the snake_case key named in its
 * @SerializedName annotation.
 */
package com.k.ppidkemenpora.statuss

import com.google.gson.annotations.SerializedName

/**
 * The two file properties are typed Any?, so callers must check their runtime type before use, and
 * any absent key leaves its property null.
 */
data class DataItem(
	@field:SerializedName("file_informasi")
	val fileInformasi: Any? = null,

	@field:SerializedName("pesan")
	val pesan: String? = null,

	@field:SerializedName("rincian")
	val rincian: String? = null,

	@field:SerializedName("tanggal_respon")
	val tanggalRespon: String? = null,

	@field:SerializedName("tanggal_permohonan")
	val tanggalPermohonan: String? = null,

	@field:SerializedName("file_surat_pemberitahuan")
	val fileSuratPemberitahuan: Any? = null,

	@field:SerializedName("tujuan")
	val tujuan: String? = null,

	@field:SerializedName("status_permohonan")
	val statusPermohonan: String? = null
)
