/*
 * Carries one loading event: timeMs, elapsedMs and phase are required, while message, progress and
 * detail may be null, each mapped to the JSON key given in @Json.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueLoadingEventDto(
    @Json(name = "timeMs") val timeMs: Long,
    @Json(name = "elapsedMs") val elapsedMs: Long,
    @Json(name = "phase") val phase: String,
    @Json(name = "message") val message: String?,
    @Json(name = "progress") val progress: Float?,
    @Json(name = "detail") val detail: String?,
)
