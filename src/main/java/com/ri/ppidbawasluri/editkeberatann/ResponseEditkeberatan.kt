/*
 * Top-level JSON wrapper whose data list may itself contain null entries, as DataItem? allows.
 */
package com.ri.ppidbawasluri.editkeberatann

import com.google.gson.annotations.SerializedName

data class ResponseEditkeberatan(

	@field:SerializedName("data")
	val data: List<DataItem?>? = null
)
