/*
 * Holds the optional TMDB logo and backdrop image lists read from one JSON object.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbImagesResponse(
    @Json(name = "logos") val logos: List<TmdbImage>? = null,
    @Json(name = "backdrops") val backdrops: List<TmdbImage>? = null
)
