/*
 * Holds one named playback event in a playback issue report: its timestamps, optional player state
 * and positions, and a map of string details that is required but may be empty.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackEventDto(
    @Json(name = "timeMs") val timeMs: Long,
    @Json(name = "elapsedMs") val elapsedMs: Long,
    @Json(name = "name") val name: String,
    @Json(name = "playbackState") val playbackState: String?,
    @Json(name = "positionMs") val positionMs: Long?,
    @Json(name = "bufferedPositionMs") val bufferedPositionMs: Long?,
    @Json(name = "details") val details: Map<String, String>
)
