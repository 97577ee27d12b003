/*
 * Describes one file within a Torbox torrent and chooses a name to show for it.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorboxTorrentFileDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "short_name") val shortName: String? = null,
    @Json(name = "absolute_path") val absolutePath: String? = null,
    @Json(name = "mimetype") val mimeType: String? = null,
    @Json(name = "size") val size: Long? = null
) {
    /**
     * Takes the first non-blank of shortName, then the last path segment of name, then that of
     * absolutePath; for example, name "a/b.mkv" gives "b.mkv". Returns empty when none qualifies.
     */
    fun displayName(): String =
        listOfNotNull(shortName, name?.substringAfterLast('/'), absolutePath?.substringAfterLast('/'))
            .firstOrNull { it.isNotBlank() }
            .orEmpty()
}
