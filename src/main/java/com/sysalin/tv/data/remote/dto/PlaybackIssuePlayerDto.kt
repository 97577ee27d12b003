/*
 * Describes the player state attached to a playback issue: engine, timing, chosen tracks and a
 * torrent-stream flag.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * engine and isTorrentStream are non-null; every other property may be null.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssuePlayerDto(
    @Json(name = "engine") val engine: String,
    @Json(name = "positionMs") val positionMs: Long?,
    @Json(name = "durationMs") val durationMs: Long?,
    @Json(name = "bufferedPositionMs") val bufferedPositionMs: Long?,
    @Json(name = "audioTrack") val audioTrack: String?,
    @Json(name = "subtitleTrack") val subtitleTrack: String?,
    @Json(name = "isTorrentStream") val isTorrentStream: Boolean
)
