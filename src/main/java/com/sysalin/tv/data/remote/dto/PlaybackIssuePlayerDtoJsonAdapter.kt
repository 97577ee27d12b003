/*
 * Converts PlaybackIssuePlayerDto to and from JSON with Moshi. The name table and the four
 * delegate adapters are built once in the constructor and shared by both directions. fromJson
 * reads keys in any order into nullable locals and builds the DTO only after the object closes,
 * failing if engine or isTorrentStream is null or absent. toJson writes all seven keys in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssuePlayerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssuePlayerDto>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches in fromJson, where 0 is engine and 6 is isTorrentStream.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "engine",
        "positionMs",
        "durationMs",
        "bufferedPositionMs",
        "audioTrack",
        "subtitleTrack",
        "isTorrentStream",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "engine")

    /**
     * A single nullable Long adapter serves positionMs, durationMs and bufferedPositionMs.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "positionMs")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audioTrack")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTorrentStream")

    override fun fromJson(reader: JsonReader): PlaybackIssuePlayerDto {
        // Every local starts as null, so a required field that is still null after the loop means
        // its key never appeared.
        var engine: String? = null
        var positionMs: Long? = null
        var durationMs: Long? = null
        var bufferedPositionMs: Long? = null
        var audioTrack: String? = null
        var subtitleTrack: String? = null
        var isTorrentStream: Boolean? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one in its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for engine fails here at once with unexpectedNull,
                    // while a missing key fails only after the object closes, through
                    // missingProperty.
                    engine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "engine",
                        "engine",
                        reader,
                    )
                }
                // For the Long and track fields, a JSON null and a missing key both leave the
                // value null.
                1 -> positionMs = nullableLongAdapter.fromJson(reader)
                2 -> durationMs = nullableLongAdapter.fromJson(reader)
                3 -> bufferedPositionMs = nullableLongAdapter.fromJson(reader)
                4 -> audioTrack = nullableStringAdapter.fromJson(reader)
                5 -> subtitleTrack = nullableStringAdapter.fromJson(reader)
                6 -> {
                    isTorrentStream = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isTorrentStream",
                        "isTorrentStream",
                        reader,
                    )
                }
                -1 -> {
                    // selectName returned -1 because the name is not in options, so the name and
                    // its value are both skipped and extra keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"engine":"x"} leaves isTorrentStream null, so building the DTO throws
        // missingProperty for that key.
        return PlaybackIssuePlayerDto(
            engine = engine ?: throw Util.missingProperty("engine", "engine", reader),
            positionMs = positionMs,
            durationMs = durationMs,
            bufferedPositionMs = bufferedPositionMs,
            audioTrack = audioTrack,
            subtitleTrack = subtitleTrack,
            isTorrentStream = isTorrentStream ?: throw Util.missingProperty("isTorrentStream", "isTorrentStream", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackIssuePlayerDto?) {
        // A null value is rejected outright, so callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("engine")
        stringAdapter.toJson(writer, value.engine)

        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value.positionMs)

        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value.durationMs)

        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value.bufferedPositionMs)

        writer.name("audioTrack")
        nullableStringAdapter.toJson(writer, value.audioTrack)

        writer.name("subtitleTrack")
        nullableStringAdapter.toJson(writer, value.subtitleTrack)

        writer.name("isTorrentStream")
        booleanAdapter.toJson(writer, value.isTorrentStream)

        writer.endObject()
    }

    /**
     * The capacity of 44 only pre-sizes the builder for the fixed label.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlayerDto").append(')')
    }
}
