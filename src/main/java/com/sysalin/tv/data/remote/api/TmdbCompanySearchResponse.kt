/*
 * Holds one page of a TMDB company search reply: its page number, the matching companies and the
 * total page count.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCompanySearchResponse(
    @Json(name = "page")
    val page: Int? = null,
    @Json(name = "results")
    val results: List<TmdbCompanySearchResult>? = null,
    @Json(name = "total_pages")
    val totalPages: Int? = null
)
