/*
 * Response body with optional added, existing and deleted counts, not_found details and a list
 * summary; any absent key leaves its property null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListItemsMutationResponseDto(
    @Json(name = "added") val added: TraktListMutationCountDto? = null,
    @Json(name = "existing") val existing: TraktListMutationCountDto? = null,
    @Json(name = "deleted") val deleted: TraktListMutationCountDto? = null,
    @Json(name = "not_found") val notFound: TraktListMutationNotFoundDto? = null,
    @Json(name = "list") val list: TraktListMutationSummaryDto? = null,
)
