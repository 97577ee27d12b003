/*
 * Holds two optional playback hints, each defaulting to null when its JSON key is absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaBehaviorHintsDto(
    @param:Json(name = "defaultVideoId") val defaultVideoId: String? = null,
    @param:Json(name = "hasScheduledVideos") val hasScheduledVideos: Boolean? = null
)
