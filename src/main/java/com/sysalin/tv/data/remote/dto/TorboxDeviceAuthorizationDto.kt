/*
 * Holds six values read from a JSON object (device_code, code, two verification URLs, interval,
 * expires_at); every field is nullable and defaults to null, so absent keys stay null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxDeviceAuthorizationDto(
    @Json(name = "device_code") val deviceCode: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "verification_url") val verificationUrl: String? = null,
    @Json(name = "friendly_verification_url") val friendlyVerificationUrl: String? = null,
    @Json(name = "interval") val interval: Int? = null,
    @Json(name = "expires_at") val expiresAt: String? = null
)
