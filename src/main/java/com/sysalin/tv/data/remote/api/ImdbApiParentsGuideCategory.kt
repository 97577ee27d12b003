/*
 * One parents-guide category with a required name and optional severity breakdowns and reviews;
 * each optional field is null when its key is missing.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImdbApiParentsGuideCategory(
    @Json(name = "category")
    val category: String,
    @Json(name = "severityBreakdowns")
    val severityBreakdowns: List<ImdbApiSeverityBreakdown>? = null,
    @Json(name = "reviews")
    val reviews: List<ImdbApiParentsGuideReview>? = null,
)
