/*
 * Holds one watched-show season: its number and episode list, both null when missing from the
 * JSON.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktWatchedShowSeasonDto(
    @Json(name = "number") val number: Int? = null,
    @Json(name = "episodes") val episodes: List<TraktWatchedShowEpisodeDto>? = null
)
