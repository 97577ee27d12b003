/*
 * Reorder response whose two fields may each be absent or null, and both default to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktReorderListsResponseDto(
    @param:Json(name = "updated") val updated: Int? = null,
    @param:Json(name = "skipped_ids") val skippedIds: List<Long>? = null
)
