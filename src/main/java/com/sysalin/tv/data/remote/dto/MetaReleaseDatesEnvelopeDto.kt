/*
 * Holds the results list of per-country release dates; a missing or null results key leaves it
 * null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaReleaseDatesEnvelopeDto(
    @param:Json(name = "results")
    val results: List<MetaReleaseDateCountryDto>? = null
)
