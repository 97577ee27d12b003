/*
 * Holds one contributor entry from the GitHub API; every field is nullable and defaults to null,
 * so an absent key still parses.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GitHubContributorDto(
    val login: String? = null,

    @param:Json(name = "avatar_url")
    val avatarUrl: String? = null,

    @param:Json(name = "html_url")
    val htmlUrl: String? = null,

    val contributions: Int? = null,

    val type: String? = null
)
