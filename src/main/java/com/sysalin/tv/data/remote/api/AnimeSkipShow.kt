/*
 * Holds a single required string id read from the JSON key id.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnimeSkipShow(
    @Json(name = "id")
    val id: String
)
