/*
 * Models a repo manifest read by Moshi; only name and pluginLists lack defaults.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalRepoManifest(
    val name: String,
    val description: String? = null,
    val manifestVersion: Int = 1,
    val pluginLists: List<String>,
)
