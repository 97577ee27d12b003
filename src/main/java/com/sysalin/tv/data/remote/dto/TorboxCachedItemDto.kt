/*
 * Cached-item entry whose name, size and hash each default to null when their keys are missing.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxCachedItemDto(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "size")
    val size: Long? = null,
    @Json(name = "hash")
    val hash: String? = null
)
