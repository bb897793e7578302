/*
 * Holds one record of the login reply; Gson fills each field from the JSON key in its
 * SerializedName and leaves it null when that key is absent.
 */
package com.k.ppidkemenpora.login

import com.google.gson.annotations.SerializedName

data class DataItem(

	@SerializedName("alamat_pemohon")
	val alamatPemohon: String? = null,

	@SerializedName("telp_pemohon")
	val telpPemohon: String? = null,

	@SerializedName("pekerjaan_pemohon")
	val pekerjaanPemohon: String? = null,

	@SerializedName("email_pemohon")
	val emailPemohon: String? = null,

	@SerializedName("nama_pemohon")
	val namaPemohon: String? = null
)
