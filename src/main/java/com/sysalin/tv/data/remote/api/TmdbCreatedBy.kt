/*
 * Holds one creator credit from TMDB: an optional id, name and profile image path, each defaulting
 * to null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCreatedBy(
    @param:Json(name = "id")
    val id: Int? = null,
    @param:Json(name = "name")
    val name: String? = null,
    @param:Json(name = "profile_path")
    val profilePath: String? = null
)
