/*
 * Whole donations payload; absent keys fall back to null or an empty donation list.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DonationsResponseDto(
    val currency: String? = null,
    val monthlyGoal: DonationMonthlyGoalDto? = null,
    val donations: List<DonationDto> = emptyList()
)
