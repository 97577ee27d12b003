/*
 * Holds one page of TMDB keyword search results; the page number, the result list and the page
 * count may each be absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbKeywordSearchResponse(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "results") val results: List<TmdbKeywordSearchResult>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null
)
