/*
 * Describes a direct-download result: three string fields and an optional list of file entries,
 * each property null when missing from the JSON.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PremiumizeDirectDownloadDto(
    @Json(name = "status") val status: String? = null,
    @Json(name = "message") val message: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "content") val content: List<PremiumizeDirectDownloadFileDto>? = null
)
