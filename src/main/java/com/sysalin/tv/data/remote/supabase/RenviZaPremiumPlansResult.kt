/*
 * Serializable plans result where missing fields default to zero remaining days and an empty plan
 * list.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RenviZaPremiumPlansResult(
    @SerialName("premium_remaining_days") val premiumRemainingDays: Int = 0,
    val plans: List<RenviZaPremiumPlan> = emptyList()
)
