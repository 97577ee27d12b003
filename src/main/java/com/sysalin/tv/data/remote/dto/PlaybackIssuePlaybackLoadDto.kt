/*
 * Describes one media load in a playback issue report; Moshi maps each property to the JSON key
 * named in its @Json annotation.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only responseHeaderNames is non-nullable, so reading fails if that key is absent or null.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackLoadDto(
    @Json(name = "host") val host: String?,
    @Json(name = "scheme") val scheme: String?,
    @Json(name = "dataType") val dataType: String?,
    @Json(name = "trackType") val trackType: String?,
    @Json(name = "httpMethod") val httpMethod: String?,
    @Json(name = "position") val position: Long?,
    @Json(name = "length") val length: Long?,
    @Json(name = "durationMs") val durationMs: Long?,
    @Json(name = "bytesLoaded") val bytesLoaded: Long?,
    @Json(name = "responseHeaderNames") val responseHeaderNames: List<String>,
)
