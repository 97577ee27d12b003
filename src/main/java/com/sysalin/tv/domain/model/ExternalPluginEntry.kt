/*
 * Models one entry of an external plugin listing for Moshi. Only name, internalName and url are
 * required; every other property defaults to null or 1.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalPluginEntry(
    val name: String,
    val internalName: String,
    val description: String? = null,
    val version: Int = 1,
    val apiVersion: Int = 1,
    val status: Int = 1,
    val authors: List<String>? = null,
    val tvTypes: List<String>? = null,
    val iconUrl: String? = null,
    val url: String,
    val fileSize: Long? = null,
    val repositoryUrl: String? = null
)
