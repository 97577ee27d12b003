/*
 * Request body for revoking a token; all three string fields are required and cannot be null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktRevokeRequestDto(
    @param:Json(name = "token") val token: String,
    @param:Json(name = "client_id") val clientId: String,
    @param:Json(name = "client_secret") val clientSecret: String
)
