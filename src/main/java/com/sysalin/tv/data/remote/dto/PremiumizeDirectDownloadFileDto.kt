package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumizeDirectDownloadFileDto(
    @Json(name = "path") val path: String? = null,
    @Json(name = "size") val size: Long? = null,
    @Json(name = "link") val link: String? = null
) {
    /** Filename portion of `path`, or the whole path when that portion is blank. */
    fun displayName(): String = (path ?: "").substringAfterLast('/').substringAfterLast('\\').ifBlank { path ?: "" }
}
