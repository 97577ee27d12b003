/*
 * Holds optional cast, director, writer, release-date and certification data read from a JSON
 * object.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter; each field defaults to null, so a missing key leaves that field
 * null.
 */
@JsonClass(generateAdapter = true)
data class AppExtrasDto(
    @Json(name = "cast") val cast: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "directors") val directors: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "writers") val writers: List<AppExtrasCastMemberDto>? = null,
    @Json(name = "releaseDates") val releaseDates: MetaReleaseDatesEnvelopeDto? = null,
    @Json(name = "certification") val certification: String? = null
)
