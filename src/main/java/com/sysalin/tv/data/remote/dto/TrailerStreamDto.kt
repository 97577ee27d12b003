/*
 * Holds a trailer's ytId, which is null when the JSON omits it or sends null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailerStreamDto(
    @Json(name = "ytId") val ytId: String? = null
)
