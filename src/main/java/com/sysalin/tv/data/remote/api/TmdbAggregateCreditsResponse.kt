/*
 * Holds an aggregate credits payload. The cast and crew lists are each null when the JSON omits
 * them.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbAggregateCreditsResponse(
    @Json(name = "cast") val cast: List<TmdbAggregateCastMember>? = null,
    @Json(name = "crew") val crew: List<TmdbAggregateCrewMember>? = null
)
