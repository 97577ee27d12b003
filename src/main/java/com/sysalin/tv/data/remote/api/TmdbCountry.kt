/*
 * Holds a TMDB country entry: its ISO 3166-1 code and its display name, both optional.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCountry(
    @param:Json(name = "iso_3166_1")
    val iso31661: String? = null,
    @param:Json(name = "name")
    val name: String? = null
)
