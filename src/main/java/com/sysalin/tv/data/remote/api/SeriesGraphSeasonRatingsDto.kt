/*
 * Holds one season's parsed episode rating list. The list is left null when the JSON has no such
 * key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesGraphSeasonRatingsDto(
    @Json(name = "episodes") val episodes: List<SeriesGraphEpisodeRatingDto>? = null
)
