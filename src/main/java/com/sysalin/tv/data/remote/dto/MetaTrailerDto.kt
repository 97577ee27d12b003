/*
 * Holds one trailer entry; all five fields are nullable and default to null, so an empty JSON
 * object decodes to all nulls.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaTrailerDto(
    @Json(name = "source") val source: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "ytId") val ytId: String? = null,
    @Json(name = "lang") val lang: String? = null
)
