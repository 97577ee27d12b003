/*
 * Holds an account status result; missing fields deserialize to zero days and false.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RenviZaAccountStatusResult(
    @SerialName("premium_remaining_days") val premiumRemainingDays: Int = 0,
    @SerialName("is_hidrax") val isHidrax: Boolean = false
)
