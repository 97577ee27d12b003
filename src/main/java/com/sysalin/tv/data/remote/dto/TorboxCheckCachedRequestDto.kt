/*
 * Request body carrying a required list of hash strings, with no default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxCheckCachedRequestDto(
    @Json(name = "hashes")
    val hashes: List<String>
)
