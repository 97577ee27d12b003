/*
 * Holds the optional raw payload of a resolved stream; it is null when JSON omits it.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamClientResolveStreamDto(
    @Json(name = "raw") val raw: StreamClientResolveRawDto? = null
)
