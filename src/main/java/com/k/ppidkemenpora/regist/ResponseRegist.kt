/*
 * Holds the register reply; Gson reads only its message key, which stays null if absent.
 */
package com.k.ppidkemenpora.regist

import com.google.gson.annotations.SerializedName

data class ResponseRegist(

	@SerializedName("message")
	val message: String? = null
)
