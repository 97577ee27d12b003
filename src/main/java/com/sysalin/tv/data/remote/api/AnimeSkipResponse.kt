/*
 * Wraps an optional AnimeSkipData under the JSON key data, which defaults to null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnimeSkipResponse(
    @Json(name = "data")
    val data: AnimeSkipData? = null
)
