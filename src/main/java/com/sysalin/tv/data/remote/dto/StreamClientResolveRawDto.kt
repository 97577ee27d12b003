/*
 * Holds one raw resolve result, with parsed carrying a nested StreamClientResolveParsedDto; every
 * property defaults to null, so a missing JSON key reads the same as an explicit null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamClientResolveRawDto(
    @param:Json(name = "torrentName") val torrentName: String? = null,
    @param:Json(name = "filename") val filename: String? = null,
    @param:Json(name = "size") val size: Long? = null,
    @param:Json(name = "folderSize") val folderSize: Long? = null,
    @param:Json(name = "tracker") val tracker: String? = null,
    @param:Json(name = "indexer") val indexer: String? = null,
    @param:Json(name = "network") val network: String? = null,
    @param:Json(name = "parsed") val parsed: StreamClientResolveParsedDto? = null,
)
