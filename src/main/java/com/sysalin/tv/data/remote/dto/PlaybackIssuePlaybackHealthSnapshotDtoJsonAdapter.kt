/*
 * Converts PlaybackIssuePlaybackHealthSnapshotDto to and from a JSON object with 22 fixed keys,
 * using one Moshi sub-adapter per value type. fromJson reads the object in one pass. It matches
 * each key against the options table by index and keeps each value in a nullable local. It builds
 * the DTO only after the closing brace, so keys may arrive in any order. Eleven properties are
 * required and fail with unexpectedNull or missingProperty; the other eleven accept absence or
 * null. toJson writes the same keys in the table's order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssuePlaybackHealthSnapshotDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssuePlaybackHealthSnapshotDto>() {

    /**
     * A name's position in this list is the branch number used in fromJson's when; reordering or
     * inserting a name without renumbering those branches would route values into the wrong
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "timeMs",
        "elapsedMs",
        "playbackState",
        "playWhenReady",
        "isPlaying",
        "isLoading",
        "playbackSpeed",
        "playbackPitch",
        "positionMs",
        "bufferedPositionMs",
        "durationMs",
        "bufferedPercentage",
        "droppedFrames",
        "audioUnderrunCount",
        "rebufferCount",
        "rebufferTotalMs",
        "bandwidthEstimateBps",
        "totalBytesLoaded",
        "loadStartedCount",
        "loadCompletedCount",
        "loadCanceledCount",
        "loadErrorCount",
    )

    /**
     * Shared by timeMs, elapsedMs, rebufferTotalMs and totalBytesLoaded; the name argument is just
     * the first property that uses it.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeMs")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "playbackState")

    /**
     * Object types (javaObjectType) are used for the optional properties so that a JSON null can
     * come back as a Kotlin null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "playWhenReady")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "playbackSpeed")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "positionMs")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "bufferedPercentage")

    /**
     * Shared by the seven required Int counters, droppedFrames through loadErrorCount;
     * bufferedPercentage is optional and uses nullableIntAdapter instead.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "droppedFrames")

    /**
     * The capacity 60 equals the result's length: 21 characters for the prefix with its
     * parenthesis, 38 for the DTO name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackHealthSnapshotDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackHealthSnapshotDto {
        // Every local starts null. For required properties, null after the loop means the key
        // never appeared; for optional ones, absence and an explicit null both end as null.
        var timeMs: Long? = null
        var elapsedMs: Long? = null
        var playbackState: String? = null
        var playWhenReady: Boolean? = null
        var isPlaying: Boolean? = null
        var isLoading: Boolean? = null
        var playbackSpeed: Float? = null
        var playbackPitch: Float? = null
        var positionMs: Long? = null
        var bufferedPositionMs: Long? = null
        var durationMs: Long? = null
        var bufferedPercentage: Int? = null
        var droppedFrames: Int? = null
        var audioUnderrunCount: Int? = null
        var rebufferCount: Int? = null
        var rebufferTotalMs: Long? = null
        var bandwidthEstimateBps: Long? = null
        var totalBytesLoaded: Long? = null
        var loadStartedCount: Int? = null
        var loadCompletedCount: Int? = null
        var loadCanceledCount: Int? = null
        var loadErrorCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 for a key not listed.
            // A repeated key simply overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields do not break parsing;
                    // skipping both the name and the value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null from a required property's adapter is rejected here with unexpectedNull,
                // which names the property and key, so it is not confused with a missing key
                // later.
                0 -> timeMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeMs", "timeMs", reader)
                1 -> elapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedMs",
                        "elapsedMs", reader)
                // Optional properties take whatever the nullable adapter yields, including null,
                // with no further check.
                2 -> playbackState = nullableStringAdapter.fromJson(reader)
                3 -> playWhenReady = nullableBooleanAdapter.fromJson(reader)
                4 -> isPlaying = nullableBooleanAdapter.fromJson(reader)
                5 -> isLoading = nullableBooleanAdapter.fromJson(reader)
                6 -> playbackSpeed = nullableFloatAdapter.fromJson(reader)
                7 -> playbackPitch = nullableFloatAdapter.fromJson(reader)
                8 -> positionMs = nullableLongAdapter.fromJson(reader)
                9 -> bufferedPositionMs = nullableLongAdapter.fromJson(reader)
                10 -> durationMs = nullableLongAdapter.fromJson(reader)
                11 -> bufferedPercentage = nullableIntAdapter.fromJson(reader)
                12 -> droppedFrames = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("droppedFrames",
                        "droppedFrames", reader)
                13 -> audioUnderrunCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioUnderrunCount",
                        "audioUnderrunCount", reader)
                14 -> rebufferCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebufferCount",
                        "rebufferCount", reader)
                15 -> rebufferTotalMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rebufferTotalMs",
                        "rebufferTotalMs", reader)
                // bandwidthEstimateBps is the only optional one among these counters and totals;
                // rebufferTotalMs before it and totalBytesLoaded after it are required.
                16 -> bandwidthEstimateBps = nullableLongAdapter.fromJson(reader)
                17 -> totalBytesLoaded = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalBytesLoaded",
                        "totalBytesLoaded", reader)
                18 -> loadStartedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadStartedCount",
                        "loadStartedCount", reader)
                19 -> loadCompletedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadCompletedCount",
                        "loadCompletedCount", reader)
                20 -> loadCanceledCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadCanceledCount",
                        "loadCanceledCount", reader)
                21 -> loadErrorCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadErrorCount",
                        "loadErrorCount", reader)
            }
        }
        // endObject runs before the missing-property checks, so a key anywhere in the object can
        // still satisfy a requirement. For example, an object with elapsedMs but no timeMs gets
        // this far and then throws missingProperty for timeMs.
        reader.endObject()
        // Required locals are unwrapped in argument order, and the first one still null throws
        // missingProperty; an object lacking both timeMs and droppedFrames therefore reports
        // timeMs.
        return PlaybackIssuePlaybackHealthSnapshotDto(
            timeMs = timeMs ?: throw Util.missingProperty("timeMs", "timeMs", reader),
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            playbackState = playbackState,
            playWhenReady = playWhenReady,
            isPlaying = isPlaying,
            isLoading = isLoading,
            playbackSpeed = playbackSpeed,
            playbackPitch = playbackPitch,
            positionMs = positionMs,
            bufferedPositionMs = bufferedPositionMs,
            durationMs = durationMs,
            bufferedPercentage = bufferedPercentage,
            droppedFrames = droppedFrames ?: throw Util.missingProperty("droppedFrames", "droppedFrames", reader),
            audioUnderrunCount = audioUnderrunCount ?: throw Util.missingProperty("audioUnderrunCount",
                    "audioUnderrunCount", reader),
            rebufferCount = rebufferCount ?: throw Util.missingProperty("rebufferCount", "rebufferCount", reader),
            rebufferTotalMs = rebufferTotalMs ?: throw Util.missingProperty("rebufferTotalMs", "rebufferTotalMs",
                    reader),
            bandwidthEstimateBps = bandwidthEstimateBps,
            totalBytesLoaded = totalBytesLoaded ?: throw Util.missingProperty("totalBytesLoaded", "totalBytesLoaded",
                    reader),
            loadStartedCount = loadStartedCount ?: throw Util.missingProperty("loadStartedCount", "loadStartedCount",
                    reader),
            loadCompletedCount = loadCompletedCount ?: throw Util.missingProperty("loadCompletedCount",
                    "loadCompletedCount", reader),
            loadCanceledCount = loadCanceledCount ?: throw Util.missingProperty("loadCanceledCount",
                    "loadCanceledCount", reader),
            loadErrorCount = loadErrorCount ?: throw Util.missingProperty("loadErrorCount", "loadErrorCount", reader)
        )
    }

    /**
     * A null value throws NullPointerException and nothing is written. Callers that need JSON null
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PlaybackIssuePlaybackHealthSnapshotDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is passed to the writer in options order. For a nullable property, a null
        // value goes through its nullable adapter, and whether the key then appears depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("timeMs")
        longAdapter.toJson(writer, value.timeMs)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value.elapsedMs)
        writer.name("playbackState")
        nullableStringAdapter.toJson(writer, value.playbackState)
        writer.name("playWhenReady")
        nullableBooleanAdapter.toJson(writer, value.playWhenReady)
        writer.name("isPlaying")
        nullableBooleanAdapter.toJson(writer, value.isPlaying)
        writer.name("isLoading")
        nullableBooleanAdapter.toJson(writer, value.isLoading)
        writer.name("playbackSpeed")
        nullableFloatAdapter.toJson(writer, value.playbackSpeed)
        writer.name("playbackPitch")
        nullableFloatAdapter.toJson(writer, value.playbackPitch)
        writer.name("positionMs")
        nullableLongAdapter.toJson(writer, value.positionMs)
        writer.name("bufferedPositionMs")
        nullableLongAdapter.toJson(writer, value.bufferedPositionMs)
        writer.name("durationMs")
        nullableLongAdapter.toJson(writer, value.durationMs)
        writer.name("bufferedPercentage")
        nullableIntAdapter.toJson(writer, value.bufferedPercentage)
        writer.name("droppedFrames")
        intAdapter.toJson(writer, value.droppedFrames)
        writer.name("audioUnderrunCount")
        intAdapter.toJson(writer, value.audioUnderrunCount)
        writer.name("rebufferCount")
        intAdapter.toJson(writer, value.rebufferCount)
        writer.name("rebufferTotalMs")
        longAdapter.toJson(writer, value.rebufferTotalMs)
        writer.name("bandwidthEstimateBps")
        nullableLongAdapter.toJson(writer, value.bandwidthEstimateBps)
        writer.name("totalBytesLoaded")
        longAdapter.toJson(writer, value.totalBytesLoaded)
        writer.name("loadStartedCount")
        intAdapter.toJson(writer, value.loadStartedCount)
        writer.name("loadCompletedCount")
        intAdapter.toJson(writer, value.loadCompletedCount)
        writer.name("loadCanceledCount")
        intAdapter.toJson(writer, value.loadCanceledCount)
        writer.name("loadErrorCount")
        intAdapter.toJson(writer, value.loadErrorCount)
        // Output of this method parses back through fromJson: every required key is written with a
        // value, and optional ones are either null or dropped, both of which the reader accepts.
        writer.endObject()
    }
}
