/*
 * Converts PlaybackIssueLoadingEventDto to and from a JSON object with Moshi. fromJson walks the
 * object's keys, maps each key to an index through options, and decodes its value with a delegate
 * adapter for that type. It then builds the DTO and throws if timeMs, elapsedMs or phase is absent
 * or null. toJson writes the six properties in a fixed order through the same delegates.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueLoadingEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssueLoadingEventDto>() {
    /**
     * Indices here must match the when branches in fromJson ("timeMs" is 0, "detail" is 5).
     * Reordering names without renumbering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeMs", "elapsedMs", "phase", "message", "progress", "detail")
    /**
     * One Long delegate serves both timeMs and elapsedMs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "timeMs")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "phase")
    /**
     * Same String type as stringAdapter, but message and detail share this one, so a JSON null
     * becomes Kotlin null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "message")
    /**
     * javaObjectType asks for boxed Float so progress can hold null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, setOf(), "progress")

    override fun fromJson(reader: JsonReader): PlaybackIssueLoadingEventDto {
        reader.beginObject()
        // Every local starts null so that, after the loop, a key that never appeared can be told
        // apart and reported through missingProperty.
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var phase: String? = null
        var message: String? = null
        var progress: Float? = null
        var detail: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    timeMs = longAdapter.fromJson(reader)
                    // A key that is present with an explicit null fails here with unexpectedNull.
                    // This is separate from an absent key, which fails later with missingProperty.
                    if (timeMs == null) throw Util.unexpectedNull("timeMs", "timeMs", reader)
                }
                1 -> {
                    elapsedMs = longAdapter.fromJson(reader)
                    if (elapsedMs == null) throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                }
                2 -> {
                    phase = stringAdapter.fromJson(reader)
                    if (phase == null) throw Util.unexpectedNull("phase", "phase", reader)
                }
                // Optional fields accept explicit null. If a key repeats, the last value wins.
                3 -> message = nullableStringAdapter.fromJson(reader)
                4 -> progress = nullableFloatAdapter.fromJson(reader)
                5 -> detail = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, both the name and its value, so {"extra":1} is
                    // ignored and the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reached once hasNext reports no more keys, which closes the object before construction.
        reader.endObject()
        // Required values are checked in argument order. For example, {"timeMs":5,"phase":"x"}
        // throws missingProperty for elapsedMs.
        return PlaybackIssueLoadingEventDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            phase = phase ?: throw Util.missingProperty("phase", "phase", reader),
            message = message,
            progress = progress,
            detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackIssueLoadingEventDto?) {
        // A null top-level value is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value_.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value_.elapsedMs)
        writer.name("phase")
        stringAdapter.toJson(writer, value_.phase)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("progress")
        nullableFloatAdapter.toJson(writer, value_.progress)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackIssueLoadingEventDto)"
}
