/*
 * Holds one entry of a JSON list with the seven string keys alasan_a through alasan_g, each mapped
 * by @SerializedName.
 */
package com.ri.ppidbawasluri.editkeberatann

import com.google.gson.annotations.SerializedName

/**
 * Keys are matched by name, not by declaration order, and any absent key leaves its property null.
 */
data class DataItem(
	@field:SerializedName("alasan_d")
	val alasanD: String? = null,

	@field:SerializedName("alasan_c")
	val alasanC: String? = null,

	@field:SerializedName("alasan_b")
	val alasanB: String? = null,

	@field:SerializedName("alasan_a")
	val alasanA: String? = null,

	@field:SerializedName("alasan_g")
	val alasanG: String? = null,

	@field:SerializedName("alasan_f")
	val alasanF: String? = null,

	@field:SerializedName("alasan_e")
	val alasanE: String? = null
)
