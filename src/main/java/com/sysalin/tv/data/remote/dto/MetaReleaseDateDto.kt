/*
 * Holds one release-date entry whose fields are all nullable and default to null, so a missing key
 * and an explicit JSON null both end up as null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This annotation asks Moshi codegen for a matching JsonAdapter instead of reflection-based
 * binding.
 */
@JsonClass(generateAdapter = true)
data class MetaReleaseDateDto(
    @param:Json(name = "certification")
    val certification: String? = null,
    @param:Json(name = "descriptors")
    val descriptors: List<String>? = null,
    @param:Json(name = "iso_639_1")
    val iso6391: String? = null,
    @param:Json(name = "note")
    val note: String? = null,
    @param:Json(name = "release_date")
    val releaseDate: String? = null,
    @param:Json(name = "type")
    val type: Int? = null
)
