/*
 * Reads and writes PlaybackIssuePlaybackLoadErrorDto as a JSON object using four delegate adapters
 * for strings, boxed ints, booleans and boxed longs. fromJson loops over the object's names,
 * routes each matched index to the right local and skips unknown names with their values, then
 * builds the DTO after endObject. toJson emits the nine properties in the options order.
 * wasCanceled is the only property that must be present and non-null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")

public class PlaybackIssuePlaybackLoadErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlaybackLoadErrorDto>() {
    /**
     * Index positions here are the when labels in fromJson; "httpStatus" is 5 and "wasCanceled" is
     * 6, so both lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "dataType",
        "trackType", "exceptionClass", "message", "httpStatus", "wasCanceled", "bytesLoaded",
        "durationMs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "host")

    /**
     * The boxed Integer type lets httpStatus read a JSON null as null rather than fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "httpStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "wasCanceled")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "bytesLoaded")

    public override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackLoadErrorDto {
        var host: String? = null
        var dataType: String? = null
        var trackType: String? = null
        var exceptionClass: String? = null
        var message: String? = null
        var httpStatus: Int? = null
        // Kept nullable though the property is not, so null can mean the name never appeared; the
        // missing-property check after the loop depends on it.
        var wasCanceled: Boolean? = null
        var bytesLoaded: Long? = null
        var durationMs: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                1 -> dataType = nullableStringAdapter.fromJson(reader)
                2 -> trackType = nullableStringAdapter.fromJson(reader)
                3 -> exceptionClass = nullableStringAdapter.fromJson(reader)
                4 -> message = nullableStringAdapter.fromJson(reader)
                5 -> httpStatus = nullableIntAdapter.fromJson(reader)
                // An explicit JSON null for wasCanceled throws here, naming the property, so false
                // is never assumed.
                6 -> wasCanceled = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("wasCanceled", "wasCanceled", reader)
                7 -> bytesLoaded = nullableLongAdapter.fromJson(reader)
                8 -> durationMs = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"wasCanceled":true} the result has that flag and eight null fields; for {} the call
        // throws because wasCanceled was never read.
        return PlaybackIssuePlaybackLoadErrorDto(
            host = host,
            dataType = dataType,
            trackType = trackType,
            exceptionClass = exceptionClass,
            message = message,
            httpStatus = httpStatus,
            wasCanceled = wasCanceled ?: throw Util.missingProperty("wasCanceled", "wasCanceled",
                    reader),
            bytesLoaded = bytesLoaded,
            durationMs = durationMs
        )
    }

    /**
     * A null DTO is refused outright; callers that may pass null wrap this adapter with
     * nullSafe(), as the message says.
     */
    public override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackLoadErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)
        writer.name("trackType")
        nullableStringAdapter.toJson(writer, value_.trackType)
        writer.name("exceptionClass")
        nullableStringAdapter.toJson(writer, value_.exceptionClass)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("httpStatus")
        nullableIntAdapter.toJson(writer, value_.httpStatus)
        writer.name("wasCanceled")
        booleanAdapter.toJson(writer, value_.wasCanceled)
        writer.name("bytesLoaded")
        nullableLongAdapter.toJson(writer, value_.bytesLoaded)
        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.endObject()
    }

    /**
     * 55 is the exact result length: 21 for "GeneratedJsonAdapter(", 33 for the class name, 1 for
     * ")".
     */
    public override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackLoadErrorDto").append(')')
        }
}
