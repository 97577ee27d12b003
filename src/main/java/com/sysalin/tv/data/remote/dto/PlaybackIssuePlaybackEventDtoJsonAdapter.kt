/*
 * Converts PlaybackIssuePlaybackEventDto to and from a JSON object with Moshi. fromJson matches
 * each key to an index through options, decodes its value with a per-type delegate, and skips
 * unknown keys. It then requires timeMs, elapsedMs, name and details and throws if any is absent
 * or null. playbackState, positionMs and bufferedPositionMs may be missing or null. toJson writes
 * all seven properties in a fixed order through the same delegates.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssuePlaybackEventDto>() {
    /**
     * Indices 0 to 6 must line up with the when branches below, for example "details" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeMs", "elapsedMs", "name", "playbackState", "positionMs", "bufferedPositionMs", "details")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "timeMs")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "name")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "playbackState")
    /**
     * Boxed Long so that null is allowed. positionMs and bufferedPositionMs share this delegate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(), "positionMs")
    /**
     * The parameterized Map<String, String> type makes the delegate read a JSON object whose
     * values must be strings. Any other value type fails inside that delegate.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), setOf(), "details")

    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackEventDto {
        reader.beginObject()
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var name: String? = null
        var playbackState: String? = null
        var positionMs: Long? = null
        var bufferedPositionMs: Long? = null
        // Stays null until the "details" key is read. Only then can construction pass.
        var details: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeMs = longAdapter.fromJson(reader)
                    if (timeMs == null) throw Util.unexpectedNull("timeMs", "timeMs", reader)
                }
                1 -> {
                    elapsedMs = longAdapter.fromJson(reader)
                    if (elapsedMs == null) throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> playbackState = nullableStringAdapter.fromJson(reader)
                4 -> positionMs = nullableLongAdapter.fromJson(reader)
                // For example, {"bufferedPositionMs":null} leaves the field null, and an absent
                // key does the same.
                5 -> bufferedPositionMs = nullableLongAdapter.fromJson(reader)
                6 -> {
                    details = mapOfStringStringAdapter.fromJson(reader)
                    // "details": null throws here, while {} is accepted and gives an empty map.
                    if (details == null) throw Util.unexpectedNull("details", "details", reader)
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order. For example, a body with timeMs, elapsedMs and name but no
        // details fails with missingProperty for details.
        return PlaybackIssuePlaybackEventDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            playbackState = playbackState,
            positionMs = positionMs,
            bufferedPositionMs = bufferedPositionMs,
            details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackEventDto?) {
        // The top-level value must be non-null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value_.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("playbackState")
        nullableStringAdapter.toJson(writer, value_.playbackState)
        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value_.positionMs)
        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value_.bufferedPositionMs)
        writer.name("details")
        // The map is written as a nested JSON object through the delegate.
        mapOfStringStringAdapter.toJson(writer, value_.details)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackIssuePlaybackEventDto)"
}
