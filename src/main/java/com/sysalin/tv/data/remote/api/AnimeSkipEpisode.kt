package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * AnimeSkip API Models
 */

@JsonClass(generateAdapter = true)
data class AnimeSkipEpisode(
    @Json(name = "season")
    val season: String? = null,

    @Json(name = "number")
    val number: String? = null,

    @Json(name = "timestamps")
    val timestamps: List<AnimeSkipTimestamp>? = null
)
