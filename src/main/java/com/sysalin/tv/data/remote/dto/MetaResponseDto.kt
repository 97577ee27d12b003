/*
 * Wraps an optional meta object, left null when the meta key is absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaResponseDto(
    @Json(name = "meta") val meta: MetaDto? = null
)
