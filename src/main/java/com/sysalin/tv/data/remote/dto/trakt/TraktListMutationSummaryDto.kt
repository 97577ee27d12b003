/*
 * Models a JSON object carrying an optional updated_at string and item_count number, both
 * defaulting to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListMutationSummaryDto(
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "item_count") val itemCount: Int? = null,
)
