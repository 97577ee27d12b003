/*
 * Maps a playback issue report object to and from JSON using Moshi. fromJson reads keys in any
 * order, hands each value to a delegate adapter built once from the Moshi instance, and tracks
 * which of the two optional properties appeared in a bit mask. If both appeared, it calls the
 * primary constructor. Otherwise it calls a reflectively found synthetic constructor, cached
 * across calls, which fills in the missing defaults. toJson always writes all twelve keys in a
 * fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackIssueReportRequestDtoJsonAdapter (
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueReportRequestDto>() {
    /**
     * Indexes returned by selectName follow this list's order, so the when branches in fromJson
     * depend on it: "schemaVersion" is 0 and "playbackAnalytics" is 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("schemaVersion", "createdAtMs",
        "app", "device", "content", "stream", "player", "loading", "error", "diagnostics",
        "playbackSettings", "playbackAnalytics")

    /**
     * All delegate adapters are resolved once here, so each fromJson and toJson call reuses them
     * without looking anything up in Moshi again.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "schemaVersion")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createdAtMs")

    private val playbackIssueAppDtoAdapter: JsonAdapter<PlaybackIssueAppDto> =
        moshi.adapter(PlaybackIssueAppDto::class.java, emptySet(), "app")

    private val playbackIssueDeviceDtoAdapter: JsonAdapter<PlaybackIssueDeviceDto> =
        moshi.adapter(PlaybackIssueDeviceDto::class.java, emptySet(), "device")

    private val playbackIssueContentDtoAdapter: JsonAdapter<PlaybackIssueContentDto> =
        moshi.adapter(PlaybackIssueContentDto::class.java, emptySet(), "content")

    private val playbackIssueStreamDtoAdapter: JsonAdapter<PlaybackIssueStreamDto> =
        moshi.adapter(PlaybackIssueStreamDto::class.java, emptySet(), "stream")

    private val playbackIssuePlayerDtoAdapter: JsonAdapter<PlaybackIssuePlayerDto> =
        moshi.adapter(PlaybackIssuePlayerDto::class.java, emptySet(), "player")

    private val playbackIssueLoadingDtoAdapter: JsonAdapter<PlaybackIssueLoadingDto> =
        moshi.adapter(PlaybackIssueLoadingDto::class.java, emptySet(), "loading")

    private val playbackIssueErrorDtoAdapter: JsonAdapter<PlaybackIssueErrorDto> =
        moshi.adapter(PlaybackIssueErrorDto::class.java, emptySet(), "error")

    private val playbackIssueDiagnosticsDtoAdapter: JsonAdapter<PlaybackIssueDiagnosticsDto> =
        moshi.adapter(PlaybackIssueDiagnosticsDto::class.java, emptySet(), "diagnostics")

    /**
     * Unlike the ten required adapters above, the two nullable ones accept a JSON null, and
     * fromJson stores it without throwing.
     */
    private val nullablePlaybackIssuePlaybackSettingsDtoAdapter:
        JsonAdapter<PlaybackIssuePlaybackSettingsDto?> =
        moshi.adapter(PlaybackIssuePlaybackSettingsDto::class.java, emptySet(), "playbackSettings")

    private val nullablePlaybackIssuePlaybackAnalyticsDtoAdapter:
        JsonAdapter<PlaybackIssuePlaybackAnalyticsDto?> =
        moshi.adapter(PlaybackIssuePlaybackAnalyticsDto::class.java, emptySet(), "playbackAnalytics")

    /**
     * Filled lazily by the first fromJson call that needs the defaults constructor. Volatile lets
     * other threads see the stored reference; two threads may both look it up, and either one's
     * result ends up stored.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackIssueReportRequestDto>? = null

    override fun fromJson(reader: JsonReader): PlaybackIssueReportRequestDto? {
        var schemaVersion: Int? = null
        var createdAtMs: Long? = null
        var app: PlaybackIssueAppDto? = null
        var device: PlaybackIssueDeviceDto? = null
        var content: PlaybackIssueContentDto? = null
        var stream: PlaybackIssueStreamDto? = null
        var player: PlaybackIssuePlayerDto? = null
        var loading: PlaybackIssueLoadingDto? = null
        var error: PlaybackIssueErrorDto? = null
        var diagnostics: PlaybackIssueDiagnosticsDto? = null
        var playbackSettings: PlaybackIssuePlaybackSettingsDto? = null
        var playbackAnalytics: PlaybackIssuePlaybackAnalyticsDto? = null
        // Starts with every bit set. Bit 10 stands for playbackSettings and bit 11 for
        // playbackAnalytics, and each bit is cleared when its key is read. A set bit tells the
        // synthetic constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here with unexpectedNull. A key that
                // never appears fails later with missingProperty. If a key repeats, the last value
                // wins.
                0 -> schemaVersion = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("schemaVersion", "schemaVersion", reader)
                1 -> createdAtMs = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
                2 -> app = playbackIssueAppDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("app", "app", reader)
                3 -> device = playbackIssueDeviceDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("device", "device", reader)
                4 -> content = playbackIssueContentDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("content", "content", reader)
                5 -> stream = playbackIssueStreamDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stream", "stream", reader)
                6 -> player = playbackIssuePlayerDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("player", "player", reader)
                7 -> loading = playbackIssueLoadingDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("loading", "loading", reader)
                8 -> error = playbackIssueErrorDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("error", "error", reader)
                9 -> diagnostics = playbackIssueDiagnosticsDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("diagnostics", "diagnostics", reader)
                10 -> {
                    playbackSettings = nullablePlaybackIssuePlaybackSettingsDtoAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed through as null instead of being replaced by the default.
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    playbackAnalytics = nullablePlaybackIssuePlaybackAnalyticsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were present, so the primary constructor can be used.
        if (mask0 == -3073) {
            // -1 with 0x400 and 0x800 cleared is -1 - 3072 = -3073. Any other mask means at least
            // one optional key was absent. Required properties are still checked one by one in
            // argument order, so the first missing one is the one reported.
            return PlaybackIssueReportRequestDto(
                schemaVersion = schemaVersion ?: throw Util.missingProperty("schemaVersion",
                    "schemaVersion", reader),
                createdAtMs = createdAtMs ?: throw Util.missingProperty("createdAtMs", "createdAtMs",
                    reader),
                app = app ?: throw Util.missingProperty("app", "app", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                stream = stream ?: throw Util.missingProperty("stream", "stream", reader),
                player = player ?: throw Util.missingProperty("player", "player", reader),
                loading = loading ?: throw Util.missingProperty("loading", "loading", reader),
                error = error ?: throw Util.missingProperty("error", "error", reader),
                diagnostics = diagnostics ?: throw Util.missingProperty("diagnostics", "diagnostics",
                        reader),
                playbackSettings = playbackSettings,
                playbackAnalytics = playbackAnalytics
            )
        }
        // Otherwise go through the synthetic defaults constructor with the presence mask.
        val localConstructor: Constructor<PlaybackIssueReportRequestDto> = this.constructorRef
            ?: PlaybackIssueReportRequestDto::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                PlaybackIssueAppDto::class.java,
                PlaybackIssueDeviceDto::class.java,
                PlaybackIssueContentDto::class.java,
                PlaybackIssueStreamDto::class.java,
                PlaybackIssuePlayerDto::class.java,
                PlaybackIssueLoadingDto::class.java,
                PlaybackIssueErrorDto::class.java,
                PlaybackIssueDiagnosticsDto::class.java,
                PlaybackIssuePlaybackSettingsDto::class.java,
                PlaybackIssuePlaybackAnalyticsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared parameter list: the twelve properties, then the mask, then
        // null for the marker slot. Example: if only "playbackSettings" was present, mask0 is -1 &
        // ~0x400 = -1025. Bit 11 is still set, so playbackAnalytics takes its default. If a
        // property is added to the DTO, both this call and the getDeclaredConstructor list must
        // change with it.
        return localConstructor.newInstance(
            schemaVersion ?: throw Util.missingProperty("schemaVersion", "schemaVersion", reader),
            createdAtMs ?: throw Util.missingProperty("createdAtMs", "createdAtMs", reader),
            app ?: throw Util.missingProperty("app", "app", reader),
            device ?: throw Util.missingProperty("device", "device", reader),
            content ?: throw Util.missingProperty("content", "content", reader),
            stream ?: throw Util.missingProperty("stream", "stream", reader),
            player ?: throw Util.missingProperty("player", "player", reader),
            loading ?: throw Util.missingProperty("loading", "loading", reader),
            error ?: throw Util.missingProperty("error", "error", reader),
            diagnostics ?: throw Util.missingProperty("diagnostics", "diagnostics", reader),
            playbackSettings,
            playbackAnalytics,
            mask0,
            null
        )
    }

    /**
     * A null value is rejected with NullPointerException rather than written as JSON null; the
     * message points to nullSafe() for callers that need nulls.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueReportRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, one name call followed by one value write
        // for each property.
        writer.beginObject()
        writer.name("schemaVersion")
        intAdapter.toJson(writer, value_.schemaVersion)
        writer.name("createdAtMs")
        longAdapter.toJson(writer, value_.createdAtMs)
        writer.name("app")
        playbackIssueAppDtoAdapter.toJson(writer, value_.app)
        writer.name("device")
        playbackIssueDeviceDtoAdapter.toJson(writer, value_.device)
        writer.name("content")
        playbackIssueContentDtoAdapter.toJson(writer, value_.content)
        writer.name("stream")
        playbackIssueStreamDtoAdapter.toJson(writer, value_.stream)
        writer.name("player")
        playbackIssuePlayerDtoAdapter.toJson(writer, value_.player)
        writer.name("loading")
        playbackIssueLoadingDtoAdapter.toJson(writer, value_.loading)
        writer.name("error")
        playbackIssueErrorDtoAdapter.toJson(writer, value_.error)
        writer.name("diagnostics")
        playbackIssueDiagnosticsDtoAdapter.toJson(writer, value_.diagnostics)
        // The two optional keys are written even when their value is null; whether a null value is
        // kept in the output is decided by the writer.
        writer.name("playbackSettings")
        nullablePlaybackIssuePlaybackSettingsDtoAdapter.toJson(writer, value_.playbackSettings)
        writer.name("playbackAnalytics")
        nullablePlaybackIssuePlaybackAnalyticsDtoAdapter.toJson(writer, value_.playbackAnalytics)
        writer.endObject()
    }

    /**
     * Capacity 51 is the exact length of "GeneratedJsonAdapter(" (21) plus
     * "PlaybackIssueReportRequestDto" (29) plus ")" (1).
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("PlaybackIssueReportRequestDto")
        append(')')
    }
}
