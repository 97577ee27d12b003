/*
 * Holds one season's number and its episode progress entries, both nullable and null when missing.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktShowSeasonProgressDto(
    @Json(name = "number") val number: Int? = null,
    @Json(name = "episodes") val episodes: List<TraktShowEpisodeProgressDto>? = null
)
