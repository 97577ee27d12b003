/*
 * Carries the required device_code value; it is non-null and has no default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxDeviceTokenRequestDto(
    @Json(name = "device_code") val deviceCode: String
)
