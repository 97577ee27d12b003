/*
 * Holds show progress, with aired and completed integers plus per-season entries; each field
 * defaults to null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktShowProgressResponseDto(
    @Json(name = "aired") val aired: Int? = null,
    @Json(name = "completed") val completed: Int? = null,
    @Json(name = "seasons") val seasons: List<TraktShowSeasonProgressDto>? = null
)
