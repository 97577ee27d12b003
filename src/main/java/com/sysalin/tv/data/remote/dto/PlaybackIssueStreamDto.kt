/*
 * Describes one stream involved in a playback issue as JSON-mapped fields: host, scheme and port,
 * URL hashes, file extension and MIME type, stream and addon names, video hash and size, and the
 * request and response header names. Every field is nullable except the two header-name lists.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Requesting an adapter class lets Moshi map this type without reflection, using the JSON keys
 * given in each Json annotation.
 */
@JsonClass(generateAdapter = true)
data class PlaybackIssueStreamDto(
    @Json(name = "host") val host: String?,
    @Json(name = "scheme") val scheme: String?,
    @Json(name = "port") val port: Int?,
    @Json(name = "urlHash") val urlHash: String?,
    @Json(name = "urlWithoutQueryHash") val urlWithoutQueryHash: String?,
    @Json(name = "fileExtension") val fileExtension: String?,
    @Json(name = "mimeType") val mimeType: String?,
    @Json(name = "streamName") val streamName: String?,
    @Json(name = "addonName") val addonName: String?,
    @Json(name = "videoHash") val videoHash: String?,
    @Json(name = "videoSize") val videoSize: Long?,
    @Json(name = "requestHeaderNames") val requestHeaderNames: List<String>,
    @Json(name = "responseHeaderNames") val responseHeaderNames: List<String>
)
