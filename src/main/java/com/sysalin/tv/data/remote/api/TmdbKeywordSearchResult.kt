/*
 * Holds one TMDB keyword match: a required numeric id and an optional name.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbKeywordSearchResult(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null
)
