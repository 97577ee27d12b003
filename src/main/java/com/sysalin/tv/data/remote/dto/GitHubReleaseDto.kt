/*
 * Holds one GitHub release: draft and prerelease default to false, assets to an empty list, and
 * tag_name and html_url map to camelCase properties.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GitHubReleaseDto(
    @param:Json(name = "tag_name")
    val tagName: String? = null,

    val name: String? = null,

    val body: String? = null,

    val draft: Boolean = false,

    val prerelease: Boolean = false,

    @param:Json(name = "html_url")
    val htmlUrl: String? = null,

    val assets: List<GitHubAssetDto> = emptyList()
)
