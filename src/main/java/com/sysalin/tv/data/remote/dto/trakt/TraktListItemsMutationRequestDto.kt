/*
 * JSON body with optional movies and shows arrays; a missing key leaves that list null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListItemsMutationRequestDto(
    @Json(name = "movies") val movies: List<TraktListMovieRequestItemDto>? = null,
    @Json(name = "shows") val shows: List<TraktListShowRequestItemDto>? = null,
)
