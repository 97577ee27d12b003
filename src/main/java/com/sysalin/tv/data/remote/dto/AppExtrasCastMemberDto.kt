/*
 * Holds one cast entry read from JSON by Moshi: name is required, while character, photo and
 * tmdbId may be absent or null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppExtrasCastMemberDto(
    @Json(name = "name") val name: String,
    @Json(name = "character") val character: String? = null,
    @Json(name = "photo") val photo: String? = null,
    @Json(name = "tmdbId") val tmdbId: Int? = null
)
