/*
 * Request body whose only field is a list of Long values, serialized under the key rank.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktReorderListsRequestDto(
    @param:Json(name = "rank") val rank: List<Long>
)
