/*
 * Models a JSON object with an optional name string and nested ids object, each null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListPersonDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null,
)
