/*
 * Holds a watched show's play count, two timestamps, show details and per-season watch list, all
 * optional and null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktWatchedShowItemDto(
    @Json(name = "plays")
    val plays: Int? = null,

    @Json(name = "last_watched_at")
    val lastWatchedAt: String? = null,

    @Json(name = "last_updated_at")
    val lastUpdatedAt: String? = null,

    @Json(name = "show")
    val show: TraktShowDto? = null,

    @Json(name = "seasons")
    val seasons: List<TraktWatchedShowSeasonDto>? = null
)
