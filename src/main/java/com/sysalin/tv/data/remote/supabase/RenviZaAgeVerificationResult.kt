/*
 * Holds an age-verification outcome decoded from JSON, with @SerialName mapping the snake_case
 * keys onto camelCase properties.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so keys missing from the JSON decode to false, null or zero instead
 * of failing. The birth date and blocked-until values stay raw strings and are not parsed.
 */
@Serializable
data class RenviZaAgeVerificationResult(
    val ok: Boolean = false,
    val age: Int? = null,
    @SerialName("adult_verified")
    val adultVerified: Boolean = false,
    @SerialName("adult_eligible")
    val adultEligible: Boolean = false,
    @SerialName("birth_date")
    val birthDate: String? = null,
    @SerialName("adult_denied_count")
    val adultDeniedCount: Int = 0,
    @SerialName("adult_blocked_until")
    val adultBlockedUntil: String? = null,
    @SerialName("adult_content_blocked_until")
    val adultContentBlockedUntil: String? = null,
    @SerialName("can_see_adult_content")
    val canSeeAdultContent: Boolean = false
)
