/*
 * Holds a username and a TraktIdsDto, both nullable and defaulting to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktUserDto(
    @Json(name = "username") val username: String? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null
)
