/*
 * One country's release data: required iso_3166_1 code and optional release_dates list, null by
 * default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaReleaseDateCountryDto(
    @Json(name = "iso_3166_1") val iso31661: String,
    @Json(name = "release_dates") val releaseDates: List<MetaReleaseDateDto>? = null
)
