/*
 * Converts PlaybackIssuePlaybackLoadDto to and from a JSON object, handing each property's value
 * to one of three delegate adapters (nullable string, nullable long, list of strings). fromJson
 * accepts names in any order, matches each by index against the options table, keeps values in
 * locals and builds the DTO only after the object closes. toJson writes all ten names in one fixed
 * order. Only responseHeaderNames is required.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER")

public class PlaybackIssuePlaybackLoadDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlaybackLoadDto>() {
    /**
     * The when branches in fromJson rely on this order, since selectName returns the index of the
     * matched name: "position" is 5 and "responseHeaderNames" is 9, so reordering one side alone
     * would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "scheme", "dataType",
        "trackType", "httpMethod", "position", "length", "durationMs", "bytesLoaded",
        "responseHeaderNames")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "host")

    /**
     * javaObjectType asks for the boxed Long, whose adapter reads a JSON null as null instead of
     * failing as a primitive long would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "position")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "responseHeaderNames")

    public override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackLoadDto {
        var host: String? = null
        var scheme: String? = null
        var dataType: String? = null
        var trackType: String? = null
        var httpMethod: String? = null
        var position: Long? = null
        var length: Long? = null
        var durationMs: Long? = null
        var bytesLoaded: Long? = null
        var responseHeaderNames: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                1 -> scheme = nullableStringAdapter.fromJson(reader)
                2 -> dataType = nullableStringAdapter.fromJson(reader)
                3 -> trackType = nullableStringAdapter.fromJson(reader)
                4 -> httpMethod = nullableStringAdapter.fromJson(reader)
                5 -> position = nullableLongAdapter.fromJson(reader)
                6 -> length = nullableLongAdapter.fromJson(reader)
                7 -> durationMs = nullableLongAdapter.fromJson(reader)
                8 -> bytesLoaded = nullableLongAdapter.fromJson(reader)
                // A JSON null here ends in an exception naming the property instead of being
                // stored; as in every branch, a repeated name overwrites the earlier value.
                9 -> responseHeaderNames = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responseHeaderNames", "responseHeaderNames", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent nullable properties stay null, but an absent responseHeaderNames throws: for
        // {"host":"a","x":1}, branch 0 sets host, branch -1 skips x, and construction fails on the
        // missing list.
        return PlaybackIssuePlaybackLoadDto(
            host = host,
            scheme = scheme,
            dataType = dataType,
            trackType = trackType,
            httpMethod = httpMethod,
            position = position,
            length = length,
            durationMs = durationMs,
            bytesLoaded = bytesLoaded,
            responseHeaderNames = responseHeaderNames ?: throw Util.missingProperty("responseHeaderNames", "responseHeaderNames", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackLoadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Under JsonWriter's default of not serializing nulls, a null value drops its pending name
        // too, so null properties are left out of the output.
        writer.name("host")
        nullableStringAdapter.toJson(writer, value_.host)
        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value_.scheme)
        writer.name("dataType")
        nullableStringAdapter.toJson(writer, value_.dataType)
        writer.name("trackType")
        nullableStringAdapter.toJson(writer, value_.trackType)
        writer.name("httpMethod")
        nullableStringAdapter.toJson(writer, value_.httpMethod)
        writer.name("position")
        nullableLongAdapter.toJson(writer, value_.position)
        writer.name("length")
        nullableLongAdapter.toJson(writer, value_.length)
        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("bytesLoaded")
        nullableLongAdapter.toJson(writer, value_.bytesLoaded)
        writer.name("responseHeaderNames")
        listOfStringAdapter.toJson(writer, value_.responseHeaderNames)
        writer.endObject()
    }

    /**
     * The capacity 50 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 28
     * for the class name and 1 for ")".
     */
    public override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackLoadDto").append(')')
        }
}
