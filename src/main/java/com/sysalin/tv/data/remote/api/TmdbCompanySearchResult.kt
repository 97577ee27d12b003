/*
 * Holds one company from a TMDB company search: a required numeric id plus an optional name, logo
 * path and origin country.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCompanySearchResult(
    @param:Json(name = "id")
    val id: Int,
    @param:Json(name = "name")
    val name: String? = null,
    @param:Json(name = "logo_path")
    val logoPath: String? = null,
    @param:Json(name = "origin_country")
    val originCountry: String? = null
)
