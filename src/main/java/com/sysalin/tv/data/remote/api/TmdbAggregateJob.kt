/*
 * Job entry holding a job title and an episode count, both nullable and defaulting to null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbAggregateJob(
    @Json(name = "job") val job: String? = null,
    @Json(name = "episode_count") val episodeCount: Int? = null
)
