/*
 * Holds an optional subtitle item list, null when the subtitles key is absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtitleResponseDto(
    @Json(name = "subtitles")
    val subtitles: List<SubtitleItemDto>? = null
)
