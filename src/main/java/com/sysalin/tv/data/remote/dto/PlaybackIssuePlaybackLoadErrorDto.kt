/*
 * Carries one load error from a playback issue as nine JSON properties, each bound by @Json to its
 * own name.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * wasCanceled is the only non-null property, so its adapter throws when it is absent.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssuePlaybackLoadErrorDto(
    @Json(name = "host") val host: String?,
    @Json(name = "dataType") val dataType: String?,
    @Json(name = "trackType") val trackType: String?,
    @Json(name = "exceptionClass") val exceptionClass: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "httpStatus") val httpStatus: Int?,
    @Json(name = "wasCanceled") val wasCanceled: Boolean,
    @Json(name = "bytesLoaded") val bytesLoaded: Long?,
    @Json(name = "durationMs") val durationMs: Long?
)
