/*
 * Holds a required query string plus string variables that default to an empty map.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnimeSkipRequest(
    @Json(name = "query")
    val query: String,

    @Json(name = "variables")
    val variables: Map<String, String> = emptyMap()
)
