/*
 * Holds one required client id, written under the JSON key client_id.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktDeviceCodeRequestDto(
    @Json(name = "client_id")
    val clientId: String,
)
