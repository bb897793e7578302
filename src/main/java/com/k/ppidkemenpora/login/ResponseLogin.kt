/*
 * Wraps the login reply, whose JSON data array becomes a nullable list of DataItem.
 */
package com.k.ppidkemenpora.login

import com.google.gson.annotations.SerializedName

data class ResponseLogin(

	@SerializedName("data")
	val data: List<DataItem>? = null
)
