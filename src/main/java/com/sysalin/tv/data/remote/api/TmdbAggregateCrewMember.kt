/*
 * Crew entry mapped from a JSON object whose snake_case keys are given in the @Json annotations.
 * Every property is nullable and defaults to null, so any key may be missing.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbAggregateCrewMember(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "jobs") val jobs: List<TmdbAggregateJob>? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "department") val department: String? = null,
    @Json(name = "total_episode_count") val totalEpisodeCount: Int? = null
)
