/*
 * A Retrofit GET to api/donations that sends view=recent unless told otherwise, returning Response
 * so callers check the HTTP status themselves.
 */
package com.sysalin.tv.data.remote.api

import com.sysalin.tv.data.remote.dto.DonationsResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DonationsApi {
    @GET("api/donations")
    suspend fun getDonations(
        @Query("view") view: String = "recent"
    ): Response<DonationsResponseDto>
}
