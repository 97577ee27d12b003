/*
 * Monthly goal data; both fields may be absent or null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DonationMonthlyGoalDto(
    val progressPercent: Double? = null,
    val monthLabel: String? = null
)
