/*
 * Holds a catalog response's list of meta previews, defaulting to empty when absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogResponseDto(
    @Json(name = "metas") val metas: List<MetaPreviewDto> = emptyList()
)
