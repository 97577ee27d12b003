/*
 * Holds nullable counts for movies, shows, seasons, episodes and people; any count the caller does
 * not pass defaults to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListMutationCountDto(
    @Json(name = "movies") val movies: Int? = null,
    @Json(name = "shows") val shows: Int? = null,
    @Json(name = "seasons") val seasons: Int? = null,
    @Json(name = "episodes") val episodes: Int? = null,
    @Json(name = "people") val people: Int? = null
)
