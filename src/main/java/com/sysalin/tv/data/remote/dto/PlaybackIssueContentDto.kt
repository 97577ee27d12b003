/*
 * Describes the content tied to a playback issue. Every field is nullable, so the JSON may omit
 * any key or set it to null, and the generated Moshi adapter maps each property to the key of the
 * same name.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueContentDto(
    @Json(name = "title") val title: String?,
    @Json(name = "contentName") val contentName: String?,
    @Json(name = "contentId") val contentId: String?,
    @Json(name = "contentType") val contentType: String?,
    @Json(name = "videoId") val videoId: String?,
    @Json(name = "season") val season: Int?,
    @Json(name = "episode") val episode: Int?,
    @Json(name = "episodeTitle") val episodeTitle: String?,
    @Json(name = "releaseYear") val releaseYear: String?
)
