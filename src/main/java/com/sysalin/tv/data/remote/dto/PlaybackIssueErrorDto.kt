/*
 * Holds optional error details for a playback issue. Moshi generates its adapter, which maps each
 * property to the JSON key of the same name and allows any key to be absent or null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackIssueErrorDto(
    @Json(name = "displayMessage") val displayMessage: String?,
    @Json(name = "errorCode") val errorCode: Int?,
    @Json(name = "errorCodeName") val errorCodeName: String?,
    @Json(name = "exceptionClass") val exceptionClass: String?,
    @Json(name = "causeClass") val causeClass: String?,
    @Json(name = "causeMessage") val causeMessage: String?,
    @Json(name = "httpStatus") val httpStatus: Int?
)
