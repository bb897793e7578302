/*
 * Top-level JSON wrapper whose data key yields the DataItem list, or null when absent.
 */
package com.k.ppidkemenpora.statuss

import com.google.gson.annotations.SerializedName

data class ResponseStatus(

	@field:SerializedName("data")
	val data: List<DataItem>? = null
)
