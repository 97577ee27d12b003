/*
 * Converts a PlaybackIssueErrorDto to and from a JSON object with seven optional fields, five
 * strings and two integers. fromJson reads the object once, matches each key to an index in a
 * fixed options table, and passes the value to one of two nullable adapters. toJson writes all
 * seven names through the same two adapters. Both adapters come from the Moshi instance once, when
 * the class is built, and every call reuses them.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackIssueErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueErrorDto>() {
    /**
     * The order of these names sets the indices that fromJson's when branches use, so adding or
     * reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayMessage",
        "errorCode", "errorCodeName", "exceptionClass", "causeClass", "causeMessage",
        "httpStatus")

    /**
     * This one adapter serves all five string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayMessage")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null decodes to null instead of failing
     * as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errorCode")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("PlaybackIssueErrorDto")
            append(')')
        }

    /**
     * A missing key and an explicit null both leave the matching local as null, so a missing field
     * never causes an error; if a key repeats, the last value read wins.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueErrorDto {
        var displayMessage: String? = null
        var errorCode: Int? = null
        var errorCodeName: String? = null
        var exceptionClass: String? = null
        var causeClass: String? = null
        var causeMessage: String? = null
        var httpStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option's index for a known key, or -1 without consuming the
            // name.
            when (reader.selectName(this.options)) {
                0 -> displayMessage = this.nullableStringAdapter.fromJson(reader)
                1 -> errorCode = this.nullableIntAdapter.fromJson(reader)
                2 -> errorCodeName = this.nullableStringAdapter.fromJson(reader)
                3 -> exceptionClass = this.nullableStringAdapter.fromJson(reader)
                4 -> causeClass = this.nullableStringAdapter.fromJson(reader)
                5 -> causeMessage = this.nullableStringAdapter.fromJson(reader)
                6 -> httpStatus = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown key: skip both the name and its value
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {  }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object.
        reader.endObject()
        return PlaybackIssueErrorDto(
            displayMessage = displayMessage,
            errorCode = errorCode,
            errorCodeName = errorCodeName,
            exceptionClass = exceptionClass,
            causeClass = causeClass,
            causeMessage = causeMessage,
            httpStatus = httpStatus
        )
    }

    /**
     * Every name is written even when its value is null; whether null pairs appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueErrorDto?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("displayMessage")
        this.nullableStringAdapter.toJson(writer, value_.displayMessage)
        writer.name("errorCode")
        this.nullableIntAdapter.toJson(writer, value_.errorCode)
        writer.name("errorCodeName")
        this.nullableStringAdapter.toJson(writer, value_.errorCodeName)
        writer.name("exceptionClass")
        this.nullableStringAdapter.toJson(writer, value_.exceptionClass)
        writer.name("causeClass")
        this.nullableStringAdapter.toJson(writer, value_.causeClass)
        writer.name("causeMessage")
        this.nullableStringAdapter.toJson(writer, value_.causeMessage)
        writer.name("httpStatus")
        this.nullableIntAdapter.toJson(writer, value_.httpStatus)
        writer.endObject()
    }
}
