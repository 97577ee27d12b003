/*
 * Holds optional id and uri strings from a JSON object; each defaults to null when absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealDebridAddTorrentDto(
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "uri")
    val uri: String? = null
)
