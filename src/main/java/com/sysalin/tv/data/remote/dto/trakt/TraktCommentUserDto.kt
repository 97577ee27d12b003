/*
 * Holds the user attached to a comment as read from JSON; every field is nullable and defaults to
 * null, so any key may be absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktCommentUserDto(
    @Json(name = "username") val username: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "private") val isPrivate: Boolean? = null,
    @Json(name = "vip") val vip: Boolean? = null,
    @Json(name = "vip_ep") val vipEp: Boolean? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null
)
