/*
 * Models an authenticated user decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * properties.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; missing keys become null, but is_hidrax defaults to false.
 */
@Serializable
data class RenviZaAuthUser(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val name: String? = null,
    @SerialName("p_remains_days")
    val premiumRemainingDays: Int? = null,
    @SerialName("birth_date")
    val birthDate: String? = null,
    @SerialName("can_see_adult_content")
    val canSeeAdultContent: Boolean? = null,
    @SerialName("is_hidrax")
    val isHidrax: Boolean = false
)
