/*
 * Sends an AnimeSkipRequest as a GraphQL POST with an X-Client-ID header and returns the raw
 * Retrofit response.
 */
package com.sysalin.tv.data.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AnimeSkipApi {
    @POST("graphql")
    suspend fun query(
        @Header("X-Client-ID") clientId: String,
        @Body body: AnimeSkipRequest
    ): Response<AnimeSkipResponse>
}
