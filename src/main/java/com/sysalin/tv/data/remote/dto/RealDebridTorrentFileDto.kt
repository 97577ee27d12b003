/*
 * Holds the optional id, path, byte size and selected value of one torrent file.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealDebridTorrentFileDto(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "path")
    val path: String? = null,
    @Json(name = "bytes")
    val bytes: Long? = null,
    @Json(name = "selected")
    val selected: Int? = null
) {
    /**
     * Takes the last path segment: "a/b.mkv" gives "b.mkv", "a/" falls back to "a/", and null
     * gives an empty string.
     */
    fun displayName(): String = path?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: path.orEmpty()
}
