/*
 * Holds the list of parents-guide categories, which is null when the response lacks that key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImdbApiParentsGuideResponse(
    @Json(name = "parentsGuide")
    val parentsGuide: List<ImdbApiParentsGuideCategory>? = null,
)
