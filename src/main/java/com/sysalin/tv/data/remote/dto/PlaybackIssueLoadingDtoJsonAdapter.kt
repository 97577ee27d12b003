/*
 * Converts PlaybackIssueLoadingDto to and from JSON with Moshi. On construction it asks the given
 * Moshi for one delegate adapter per value type. fromJson walks one JSON object, matches each key
 * by its position in options and keeps each decoded value in a local; only after the closing brace
 * does it build the DTO, failing if a required key was absent. toJson writes the same 27 keys in
 * the same order, so its output read back through fromJson maps field for field.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only while the properties below are initialised, to look up delegate
 * adapters; it is not kept as a field.
 */
class PlaybackIssueLoadingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueLoadingDto>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson (0 to
     * 26) depend on this exact order. Inserting or reordering a name without renumbering those
     * branches sends values to the wrong variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "phase",
        "message",
        "progress",
        "elapsedMs",
        "phaseElapsedMs",
        "reportReason",
        "loadingOverlayVisible",
        "loadingStatusVisible",
        "hasRenderedFirstFrame",
        "exoPlayerCreated",
        "exoPlaybackState",
        "exoPlaybackStateName",
        "exoIsLoading",
        "exoPlayWhenReady",
        "mpvAttached",
        "startupRetryCount",
        "errorRetryCount",
        "timeoutRecoveryAttempts",
        "isLoadingAddonSubtitles",
        "addonSubtitlesCount",
        "isLoadingSourceStreams",
        "isLoadingEpisodeStreams",
        "torrentDownloadSpeed",
        "torrentPeers",
        "torrentSeeds",
        "rawEventLines",
        "events",
    )

    /**
     * The third argument is the property name Moshi reports if looking up the delegate fails.
     * Fields of the same type share one delegate, so phase and reportReason both go through this
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "phase")

    /**
     * The same String type as stringAdapter, but typed as nullable and used only for fields the
     * DTO allows to be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * javaObjectType asks for the boxed Float, which admits null. The Long, Boolean and Int
     * adapters built from the primitive class back fields that must not be null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "progress")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "elapsedMs")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "loadingOverlayVisible")

    /**
     * A boxed Int for exoPlaybackState, which may be null, unlike the counts that use intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "exoPlaybackState")

    /**
     * A boxed Boolean for exoIsLoading and exoPlayWhenReady, the only two nullable flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "exoIsLoading")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "startupRetryCount")

    /**
     * Types.newParameterizedType passes List<String> as a full generic type, so Moshi can choose
     * an adapter that decodes each element as a String.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "rawEventLines",
        )

    /**
     * Each element is decoded by whatever adapter Moshi holds for PlaybackIssueLoadingEventDto, so
     * entries in the events array follow that type's rules.
     */
    private val listOfPlaybackIssueLoadingEventDtoAdapter: JsonAdapter<List<PlaybackIssueLoadingEventDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaybackIssueLoadingEventDto::class.java),
            emptySet(),
            "events",
        )

    /**
     * Reads exactly one JSON object. Each field waits in a nullable local so that a missing key
     * can be told apart from a present one. Keys may arrive in any order, and if a key repeats,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueLoadingDto {
        var phase: String? = null
        var message: String? = null
        var progress: Float? = null
        var elapsedMs: Long? = null
        var phaseElapsedMs: Long? = null
        var reportReason: String? = null
        var loadingOverlayVisible: Boolean? = null
        var loadingStatusVisible: Boolean? = null
        var hasRenderedFirstFrame: Boolean? = null
        var exoPlayerCreated: Boolean? = null
        var exoPlaybackState: Int? = null
        var exoPlaybackStateName: String? = null
        var exoIsLoading: Boolean? = null
        var exoPlayWhenReady: Boolean? = null
        var mpvAttached: Boolean? = null
        var startupRetryCount: Int? = null
        var errorRetryCount: Int? = null
        var timeoutRecoveryAttempts: Int? = null
        var isLoadingAddonSubtitles: Boolean? = null
        var addonSubtitlesCount: Int? = null
        var isLoadingSourceStreams: Boolean? = null
        var isLoadingEpisodeStreams: Boolean? = null
        var torrentDownloadSpeed: Long? = null
        var torrentPeers: Int? = null
        var torrentSeeds: Int? = null
        var rawEventLines: List<String>? = null
        var events: List<PlaybackIssueLoadingEventDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the index into options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                // For a required field, an explicit JSON null is rejected at once through
                // Util.unexpectedNull. For example, {"phase":null} fails here, before the rest of
                // the object is read.
                0 -> phase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phase", "phase", reader)
                // Optional fields store null as it comes, so {"message":null} and an object with
                // no message key both end with message = null.
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> progress = nullableFloatAdapter.fromJson(reader)
                3 -> elapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elapsedMs", "elapsedMs", reader)
                4 -> phaseElapsedMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phaseElapsedMs", "phaseElapsedMs", reader)
                5 -> reportReason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportReason", "reportReason", reader)
                6 -> loadingOverlayVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingOverlayVisible", "loadingOverlayVisible", reader)
                7 -> loadingStatusVisible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingStatusVisible", "loadingStatusVisible", reader)
                8 -> hasRenderedFirstFrame = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRenderedFirstFrame", "hasRenderedFirstFrame", reader)
                9 -> exoPlayerCreated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exoPlayerCreated", "exoPlayerCreated", reader)
                10 -> exoPlaybackState = nullableIntAdapter.fromJson(reader)
                11 -> exoPlaybackStateName = nullableStringAdapter.fromJson(reader)
                12 -> exoIsLoading = nullableBooleanAdapter.fromJson(reader)
                13 -> exoPlayWhenReady = nullableBooleanAdapter.fromJson(reader)
                14 -> mpvAttached = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mpvAttached", "mpvAttached", reader)
                15 -> startupRetryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startupRetryCount", "startupRetryCount", reader)
                16 -> errorRetryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorRetryCount", "errorRetryCount", reader)
                17 -> timeoutRecoveryAttempts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeoutRecoveryAttempts", "timeoutRecoveryAttempts", reader)
                18 -> isLoadingAddonSubtitles = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoadingAddonSubtitles", "isLoadingAddonSubtitles", reader)
                19 -> addonSubtitlesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addonSubtitlesCount", "addonSubtitlesCount", reader)
                20 -> isLoadingSourceStreams = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoadingSourceStreams", "isLoadingSourceStreams", reader)
                21 -> isLoadingEpisodeStreams = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoadingEpisodeStreams", "isLoadingEpisodeStreams", reader)
                22 -> torrentDownloadSpeed = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("torrentDownloadSpeed", "torrentDownloadSpeed", reader)
                23 -> torrentPeers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("torrentPeers", "torrentPeers", reader)
                24 -> torrentSeeds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("torrentSeeds", "torrentSeeds", reader)
                25 -> rawEventLines = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rawEventLines", "rawEventLines", reader)
                26 -> events = listOfPlaybackIssueLoadingEventDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events", reader)
                -1 -> {
                    // On -1, selectName leaves the name unread, so the name must be skipped before
                    // skipValue discards the value, nested objects or arrays included. Without
                    // this, the loop would keep meeting the same unknown key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. A required key that never appeared is detected only after
        // this point.
        reader.endObject()

        // A required local that is still null means its key was absent, and Util.missingProperty
        // fails with that name. For example, an object lacking elapsedMs has every other key
        // parsed and then throws here.
        return PlaybackIssueLoadingDto(
            phase = phase ?: throw Util.missingProperty("phase", "phase", reader),
            message = message,
            progress = progress,
            elapsedMs = elapsedMs ?: throw Util.missingProperty("elapsedMs", "elapsedMs", reader),
            phaseElapsedMs = phaseElapsedMs ?: throw Util.missingProperty("phaseElapsedMs", "phaseElapsedMs", reader),
            reportReason = reportReason ?: throw Util.missingProperty("reportReason", "reportReason", reader),
            loadingOverlayVisible = loadingOverlayVisible ?: throw Util.missingProperty("loadingOverlayVisible", "loadingOverlayVisible", reader),
            loadingStatusVisible = loadingStatusVisible ?: throw Util.missingProperty("loadingStatusVisible", "loadingStatusVisible", reader),
            hasRenderedFirstFrame = hasRenderedFirstFrame ?: throw Util.missingProperty("hasRenderedFirstFrame", "hasRenderedFirstFrame", reader),
            exoPlayerCreated = exoPlayerCreated ?: throw Util.missingProperty("exoPlayerCreated", "exoPlayerCreated", reader),
            exoPlaybackState = exoPlaybackState,
            exoPlaybackStateName = exoPlaybackStateName,
            exoIsLoading = exoIsLoading,
            exoPlayWhenReady = exoPlayWhenReady,
            mpvAttached = mpvAttached ?: throw Util.missingProperty("mpvAttached", "mpvAttached", reader),
            startupRetryCount = startupRetryCount ?: throw Util.missingProperty("startupRetryCount", "startupRetryCount", reader),
            errorRetryCount = errorRetryCount ?: throw Util.missingProperty("errorRetryCount", "errorRetryCount", reader),
            timeoutRecoveryAttempts = timeoutRecoveryAttempts ?: throw Util.missingProperty("timeoutRecoveryAttempts", "timeoutRecoveryAttempts", reader),
            isLoadingAddonSubtitles = isLoadingAddonSubtitles ?: throw Util.missingProperty("isLoadingAddonSubtitles", "isLoadingAddonSubtitles", reader),
            addonSubtitlesCount = addonSubtitlesCount ?: throw Util.missingProperty("addonSubtitlesCount", "addonSubtitlesCount", reader),
            isLoadingSourceStreams = isLoadingSourceStreams ?: throw Util.missingProperty("isLoadingSourceStreams", "isLoadingSourceStreams", reader),
            isLoadingEpisodeStreams = isLoadingEpisodeStreams ?: throw Util.missingProperty("isLoadingEpisodeStreams", "isLoadingEpisodeStreams", reader),
            torrentDownloadSpeed = torrentDownloadSpeed ?: throw Util.missingProperty("torrentDownloadSpeed", "torrentDownloadSpeed", reader),
            torrentPeers = torrentPeers ?: throw Util.missingProperty("torrentPeers", "torrentPeers", reader),
            torrentSeeds = torrentSeeds ?: throw Util.missingProperty("torrentSeeds", "torrentSeeds", reader),
            rawEventLines = rawEventLines ?: throw Util.missingProperty("rawEventLines", "rawEventLines", reader),
            events = events ?: throw Util.missingProperty("events", "events", reader),
        )
    }

    /**
     * Writes every property under the same names fromJson reads. A null DTO is refused with
     * NullPointerException; callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueLoadingDto?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("phase")
        stringAdapter.toJson(writer, value.phase)
        // For a nullable field holding null, the pair appears as "message":null only when the
        // writer serializes nulls; otherwise JsonWriter drops both the name and the value.
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("progress")
        nullableFloatAdapter.toJson(writer, value.progress)
        writer.name("elapsedMs")
        longAdapter.toJson(writer, value.elapsedMs)
        writer.name("phaseElapsedMs")
        longAdapter.toJson(writer, value.phaseElapsedMs)
        writer.name("reportReason")
        stringAdapter.toJson(writer, value.reportReason)
        writer.name("loadingOverlayVisible")
        booleanAdapter.toJson(writer, value.loadingOverlayVisible)
        writer.name("loadingStatusVisible")
        booleanAdapter.toJson(writer, value.loadingStatusVisible)
        writer.name("hasRenderedFirstFrame")
        booleanAdapter.toJson(writer, value.hasRenderedFirstFrame)
        writer.name("exoPlayerCreated")
        booleanAdapter.toJson(writer, value.exoPlayerCreated)
        writer.name("exoPlaybackState")
        nullableIntAdapter.toJson(writer, value.exoPlaybackState)
        writer.name("exoPlaybackStateName")
        nullableStringAdapter.toJson(writer, value.exoPlaybackStateName)
        writer.name("exoIsLoading")
        nullableBooleanAdapter.toJson(writer, value.exoIsLoading)
        writer.name("exoPlayWhenReady")
        nullableBooleanAdapter.toJson(writer, value.exoPlayWhenReady)
        writer.name("mpvAttached")
        booleanAdapter.toJson(writer, value.mpvAttached)
        writer.name("startupRetryCount")
        intAdapter.toJson(writer, value.startupRetryCount)
        writer.name("errorRetryCount")
        intAdapter.toJson(writer, value.errorRetryCount)
        writer.name("timeoutRecoveryAttempts")
        intAdapter.toJson(writer, value.timeoutRecoveryAttempts)
        writer.name("isLoadingAddonSubtitles")
        booleanAdapter.toJson(writer, value.isLoadingAddonSubtitles)
        writer.name("addonSubtitlesCount")
        intAdapter.toJson(writer, value.addonSubtitlesCount)
        writer.name("isLoadingSourceStreams")
        booleanAdapter.toJson(writer, value.isLoadingSourceStreams)
        writer.name("isLoadingEpisodeStreams")
        booleanAdapter.toJson(writer, value.isLoadingEpisodeStreams)
        writer.name("torrentDownloadSpeed")
        longAdapter.toJson(writer, value.torrentDownloadSpeed)
        writer.name("torrentPeers")
        intAdapter.toJson(writer, value.torrentPeers)
        writer.name("torrentSeeds")
        intAdapter.toJson(writer, value.torrentSeeds)
        writer.name("rawEventLines")
        listOfStringAdapter.toJson(writer, value.rawEventLines)
        writer.name("events")
        // Each event is written through Moshi's adapter for PlaybackIssueLoadingEventDto, one
        // object per list element.
        listOfPlaybackIssueLoadingEventDtoAdapter.toJson(writer, value.events)
        writer.endObject()
    }

    /**
     * A fixed label naming the DTO, shown whenever this adapter is printed.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(PlaybackIssueLoadingDto)"
}
