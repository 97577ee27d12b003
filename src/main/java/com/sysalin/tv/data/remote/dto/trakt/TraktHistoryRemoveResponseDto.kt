/*
 * Holds the removal result's two nested JSON objects, deleted and not_found, each null when absent
 * from the response.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryRemoveResponseDto(
    @Json(name = "deleted") val deleted: TraktHistoryRemoveCountDto? = null,
    @Json(name = "not_found") val notFound: TraktHistoryRemoveNotFoundDto? = null,
)
