/*
 * Holds one cast member of an aggregate credits response: id, name, role list, profile path and
 * total episode count. Each is nullable and defaults to null when absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbAggregateCastMember(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "roles") val roles: List<TmdbAggregateRole>? = null,
    @Json(name = "profile_path") val profilePath: String? = null,
    @Json(name = "total_episode_count") val totalEpisodeCount: Int? = null
)
