/*
 * Wraps the contributor list, and a missing key yields an empty list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UniqueContributionsResponseDto(
    val contributors: List<UniqueContributorDto> = emptyList()
)
