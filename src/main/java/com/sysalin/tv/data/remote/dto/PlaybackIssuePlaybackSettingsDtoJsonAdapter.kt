/*
 * Converts PlaybackIssuePlaybackSettingsDto to and from one flat JSON object of 77 keys, using
 * Moshi's streaming reader and writer. The options table fixes a key-to-index mapping, and the
 * when branches in fromJson must follow it. Five delegate adapters, looked up once from the Moshi
 * instance, read and write the String, nullable String, Boolean, Int and Float values. fromJson
 * fills nullable locals and skips unknown keys, then builds the DTO after the closing brace,
 * throwing for any required key that never appeared. toJson writes every property back under the
 * same names and in the same order as the options table.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Keeps no state that changes after construction: the options table and the delegate adapters are
 * created once and are only read afterwards by fromJson and toJson. The moshi parameter is used
 * only while those fields are initialised and is not stored as a field.
 */
class PlaybackIssuePlaybackSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaybackIssuePlaybackSettingsDto>() {

    /**
     * The position of a name in this list is the value selectName returns for a matching key, and
     * the when in fromJson branches on exactly these indices. The order here and the branch
     * numbers must therefore change together; inserting a name at position 5 means renumbering
     * every later branch. For example, "playerPreference" maps to 0, "forceOpticalPassthrough" to
     * 13 and "streamReuseLastLinkCacheHours" to 76, the last of 77 entries. Options.of prepares
     * the names in advance so the reader can match incoming keys against them efficiently.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "playerPreference",
            "internalPlayerEngine",
            "resolvedInternalPlayerEngine",
            "autoSwitchInternalPlayerOnError",
            "decoderPriority",
            "decoderPriorityName",
            "effectiveDecoderPriority",
            "effectiveDecoderPriorityName",
            "downmixEnabled",
            "audioOutputChannels",
            "maintainOriginalAudioOnDownmix",
            "tunnelingEnabled",
            "tunnelingEffective",
            "forceOpticalPassthrough",
            "skipSilence",
            "audioAmplificationDb",
            "centerMixLevelDb",
            "persistAudioAmplification",
            "rememberAudioDelayPerDevice",
            "preferredAudioLanguage",
            "secondaryPreferredAudioLanguage",
            "preferredSubtitleLanguage",
            "secondaryPreferredSubtitleLanguage",
            "useForcedSubtitles",
            "showOnlyPreferredSubtitleLanguages",
            "useLibass",
            "activePlayerUsesLibass",
            "libassRenderType",
            "addonSubtitleStartupMode",
            "externalPlayerForwardSubtitles",
            "subtitleOrganizationMode",
            "loadingOverlayEnabled",
            "showPlayerLoadingStatus",
            "playbackIssueReportsEnabled",
            "dv5ToDv81Enabled",
            "dv7ToDv81PreserveMappingEnabled",
            "dv7HandlingMode",
            "dv7LibdoviModeOverride",
            "stripHdr10PlusSei",
            "mpvHardwareDecodeMode",
            "frameRateMatchingMode",
            "resolutionMatchingEnabled",
            "resizeMode",
            "aspectMode",
            "bufferEngineEnabled",
            "minBufferMs",
            "maxBufferMs",
            "bufferForPlaybackMs",
            "bufferForPlaybackAfterRebufferMs",
            "targetBufferSizeMb",
            "backBufferDurationMs",
            "effectiveBackBufferDurationMs",
            "retainBackBufferFromKeyframe",
            "parallelNetworkEnabled",
            "bufferBudgetManaged",
            "allowLargeTargetBuffer",
            "vodCacheEnabled",
            "vodCacheSizeMode",
            "vodCacheSizeMb",
            "useParallelConnections",
            "parallelConnectionCount",
            "parallelChunkSizeMb",
            "enableHttp2",
            "sysalinPerformanceModeEnabled",
            "streamAutoPlayMode",
            "streamAutoPlaySource",
            "streamAutoPlayNextEpisodeEnabled",
            "streamAutoPlayPreferBingeGroupForNextEpisode",
            "streamAutoPlayReuseBingeGroup",
            "streamAutoPlayTimeoutSeconds",
            "stillWatchingEnabled",
            "stillWatchingEpisodeThreshold",
            "nextEpisodeThresholdMode",
            "nextEpisodeThresholdPercent",
            "nextEpisodeThresholdMinutesBeforeEnd",
            "streamReuseLastLinkEnabled",
            "streamReuseLastLinkCacheHours",
        )

    /**
     * Delegate for every non-null String property, shared by all of them; the last argument only
     * labels this lookup for Moshi's error reporting and does not tie the adapter to
     * playerPreference. With Moshi's built-in String adapter, a JSON null comes back as null,
     * which fromJson then turns into an unexpected-null error.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "playerPreference")
    /**
     * Requested for the primitive boolean class, so Moshi hands back its adapter for unboxed
     * values; javaPrimitiveType is never null for Boolean, so the !! cannot throw. That built-in
     * adapter reads with nextBoolean, which already throws on a JSON null, so the null checks in
     * fromJson act as a second guard.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "autoSwitchInternalPlayerOnError")
    /**
     * Reads with nextInt, so a number that is fractional or outside the Int range, such as 1.5 or
     * 3000000000, is rejected with a JsonDataException instead of being truncated. One instance
     * serves every Int property, from the decoder priorities to the buffer durations and counts.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "decoderPriority")
    /**
     * Same String type as stringAdapter, but used only for the two properties whose DTO type
     * allows null. fromJson stores its result without a null check, so both an explicit JSON null
     * and an absent key leave the field null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "secondaryPreferredAudioLanguage")
    /**
     * Used only for the two next-episode threshold values, the only fractional properties. Moshi's
     * float adapter reads a double and narrows it, so precision beyond Float is lost: 0.123456789
     * comes back as about 0.12345679.
     */
    private val floatAdapter = moshi.adapter<Float>(Float::class.javaPrimitiveType!!, emptySet(), "nextEpisodeThresholdPercent")

    /**
     * Reads one JSON object in a single pass and returns a new DTO. The reader must be positioned
     * at the start of an object, because beginObject throws otherwise, and on return it sits just
     * past the matching closing brace. Keys may arrive in any order. A type mismatch inside a
     * delegate, an explicit null for a required key, or a required key that never appears each
     * ends in an exception, and no partial DTO is returned.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackSettingsDto {
        // Each property starts as a nullable local holding null, meaning "not seen yet"; the
        // constructor step relies on this to tell a missing key from a present one. That is why
        // even the Boolean, Int and Float slots are declared nullable.
        var playerPreference: String? = null
        var internalPlayerEngine: String? = null
        var resolvedInternalPlayerEngine: String? = null
        var autoSwitchInternalPlayerOnError: Boolean? = null
        var decoderPriority: Int? = null
        var decoderPriorityName: String? = null
        var effectiveDecoderPriority: Int? = null
        var effectiveDecoderPriorityName: String? = null
        var downmixEnabled: Boolean? = null
        var audioOutputChannels: String? = null
        var maintainOriginalAudioOnDownmix: Boolean? = null
        var tunnelingEnabled: Boolean? = null
        var tunnelingEffective: Boolean? = null
        var forceOpticalPassthrough: Boolean? = null
        var skipSilence: Boolean? = null
        var audioAmplificationDb: Int? = null
        var centerMixLevelDb: Int? = null
        var persistAudioAmplification: Boolean? = null
        var rememberAudioDelayPerDevice: Boolean? = null
        var preferredAudioLanguage: String? = null
        // One of only two locals allowed to stay null. No branch checks it, and the constructor
        // call passes it straight through, so an absent key and a JSON null both end as null in
        // the DTO.
        var secondaryPreferredAudioLanguage: String? = null
        var preferredSubtitleLanguage: String? = null
        var secondaryPreferredSubtitleLanguage: String? = null
        var useForcedSubtitles: Boolean? = null
        var showOnlyPreferredSubtitleLanguages: Boolean? = null
        var useLibass: Boolean? = null
        var activePlayerUsesLibass: Boolean? = null
        var libassRenderType: String? = null
        var addonSubtitleStartupMode: String? = null
        var externalPlayerForwardSubtitles: Boolean? = null
        var subtitleOrganizationMode: String? = null
        var loadingOverlayEnabled: Boolean? = null
        var showPlayerLoadingStatus: Boolean? = null
        var playbackIssueReportsEnabled: Boolean? = null
        var dv5ToDv81Enabled: Boolean? = null
        var dv7ToDv81PreserveMappingEnabled: Boolean? = null
        var dv7HandlingMode: String? = null
        var dv7LibdoviModeOverride: Int? = null
        var stripHdr10PlusSei: Boolean? = null
        var mpvHardwareDecodeMode: String? = null
        var frameRateMatchingMode: String? = null
        var resolutionMatchingEnabled: Boolean? = null
        var resizeMode: Int? = null
        var aspectMode: String? = null
        var bufferEngineEnabled: Boolean? = null
        var minBufferMs: Int? = null
        var maxBufferMs: Int? = null
        var bufferForPlaybackMs: Int? = null
        var bufferForPlaybackAfterRebufferMs: Int? = null
        var targetBufferSizeMb: Int? = null
        var backBufferDurationMs: Int? = null
        var effectiveBackBufferDurationMs: Int? = null
        var retainBackBufferFromKeyframe: Boolean? = null
        var parallelNetworkEnabled: Boolean? = null
        var bufferBudgetManaged: Boolean? = null
        var allowLargeTargetBuffer: Boolean? = null
        var vodCacheEnabled: Boolean? = null
        var vodCacheSizeMode: String? = null
        var vodCacheSizeMb: Int? = null
        var useParallelConnections: Boolean? = null
        var parallelConnectionCount: Int? = null
        var parallelChunkSizeMb: Int? = null
        var enableHttp2: Boolean? = null
        var sysalinPerformanceModeEnabled: Boolean? = null
        var streamAutoPlayMode: String? = null
        var streamAutoPlaySource: String? = null
        var streamAutoPlayNextEpisodeEnabled: Boolean? = null
        var streamAutoPlayPreferBingeGroupForNextEpisode: Boolean? = null
        var streamAutoPlayReuseBingeGroup: Boolean? = null
        var streamAutoPlayTimeoutSeconds: Int? = null
        var stillWatchingEnabled: Boolean? = null
        var stillWatchingEpisodeThreshold: Int? = null
        var nextEpisodeThresholdMode: String? = null
        // Float rather than Int, like the local after it: both thresholds are read through
        // floatAdapter, so a JSON integer such as 90 is accepted and stored as 90.0f.
        var nextEpisodeThresholdPercent: Float? = null
        var nextEpisodeThresholdMinutesBeforeEnd: Float? = null
        var streamReuseLastLinkEnabled: Boolean? = null
        var streamReuseLastLinkCacheHours: Int? = null

        // Consumes the opening brace. The endObject after the loop must follow before the reader
        // can continue with whatever comes after this object, such as the next element of an
        // enclosing array.
        reader.beginObject()
        // Runs once per key-value pair until the closing brace. Every branch must consume exactly
        // one value; a branch that read nothing would leave the value as the next token, and the
        // following selectName would find a value where a name is expected.
        while (reader.hasNext()) {
            // selectName compares the next key with the options table. On a match it consumes the
            // name and returns the index; otherwise it returns -1 and leaves the name unread. A
            // key repeated within one object hits its branch again and overwrites the earlier
            // value, so the last occurrence wins: "skipSilence":true followed later by
            // "skipSilence":false yields false.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // The name has to be skipped first because selectName did not consume it.
                    // skipValue then discards the whole value in one call, including nested
                    // structures, so "extra":{"a":[1,2]} is passed over entirely.
                    reader.skipValue()
                }
                // The usual required-String branch, repeated for every non-null String property:
                // read through the shared delegate, then reject null at once. The check happens
                // here, while the reader's path still points at this key, so the error can name
                // the spot, for example $.playerPreference.
                0 -> {
                    playerPreference = stringAdapter.fromJson(reader)
                    // Util.unexpectedNull builds a JsonDataException from the property name, the
                    // JSON key and the reader's path; the first two are the same text here because
                    // no property is stored under a different key.
                    if (playerPreference == null) throw Util.unexpectedNull("playerPreference", "playerPreference", reader)
                }
                1 -> {
                    internalPlayerEngine = stringAdapter.fromJson(reader)
                    if (internalPlayerEngine == null) throw Util.unexpectedNull("internalPlayerEngine", "internalPlayerEngine", reader)
                }
                2 -> {
                    resolvedInternalPlayerEngine = stringAdapter.fromJson(reader)
                    if (resolvedInternalPlayerEngine == null) throw Util.unexpectedNull("resolvedInternalPlayerEngine", "resolvedInternalPlayerEngine", reader)
                }
                // For Boolean keys the value token must be a JSON literal true or false; Moshi's
                // boolean reading rejects a quoted "true" instead of converting it.
                3 -> {
                    autoSwitchInternalPlayerOnError = booleanAdapter.fromJson(reader)
                    if (autoSwitchInternalPlayerOnError == null) throw Util.unexpectedNull("autoSwitchInternalPlayerOnError", "autoSwitchInternalPlayerOnError", reader)
                }
                // decoderPriority and decoderPriorityName, like the effective pair at indices 6
                // and 7, are read independently. Nothing checks that the number and its name
                // agree, so a priority of 2 paired with any name string is stored as sent.
                4 -> {
                    decoderPriority = intAdapter.fromJson(reader)
                    if (decoderPriority == null) throw Util.unexpectedNull("decoderPriority", "decoderPriority", reader)
                }
                5 -> {
                    decoderPriorityName = stringAdapter.fromJson(reader)
                    if (decoderPriorityName == null) throw Util.unexpectedNull("decoderPriorityName", "decoderPriorityName", reader)
                }
                6 -> {
                    effectiveDecoderPriority = intAdapter.fromJson(reader)
                    if (effectiveDecoderPriority == null) throw Util.unexpectedNull("effectiveDecoderPriority", "effectiveDecoderPriority", reader)
                }
                7 -> {
                    effectiveDecoderPriorityName = stringAdapter.fromJson(reader)
                    if (effectiveDecoderPriorityName == null) throw Util.unexpectedNull("effectiveDecoderPriorityName", "effectiveDecoderPriorityName", reader)
                }
                8 -> {
                    downmixEnabled = booleanAdapter.fromJson(reader)
                    if (downmixEnabled == null) throw Util.unexpectedNull("downmixEnabled", "downmixEnabled", reader)
                }
                9 -> {
                    // audioOutputChannels is a String property. Moshi's string reading also
                    // accepts a bare JSON number and returns its text, so both 6 and "6" produce
                    // the string 6.
                    audioOutputChannels = stringAdapter.fromJson(reader)
                    if (audioOutputChannels == null) throw Util.unexpectedNull("audioOutputChannels", "audioOutputChannels", reader)
                }
                10 -> {
                    maintainOriginalAudioOnDownmix = booleanAdapter.fromJson(reader)
                    if (maintainOriginalAudioOnDownmix == null) throw Util.unexpectedNull("maintainOriginalAudioOnDownmix", "maintainOriginalAudioOnDownmix", reader)
                }
                11 -> {
                    tunnelingEnabled = booleanAdapter.fromJson(reader)
                    if (tunnelingEnabled == null) throw Util.unexpectedNull("tunnelingEnabled", "tunnelingEnabled", reader)
                }
                // Like useLibass and activePlayerUsesLibass at indices 25 and 26, and the
                // back-buffer pair at 50 and 51, tunnelingEnabled and tunnelingEffective are
                // separate required keys. The adapter never derives one from the other, so each
                // must be present in the JSON even when both hold the same value.
                12 -> {
                    tunnelingEffective = booleanAdapter.fromJson(reader)
                    if (tunnelingEffective == null) throw Util.unexpectedNull("tunnelingEffective", "tunnelingEffective", reader)
                }
                // Written as a let expression instead of a block, but it behaves like its
                // neighbours: a null result throws the unexpected-null error, and otherwise the
                // value is assigned. Either form works when editing; only the branch number 13 and
                // the matching options entry must stay in step.
                13 -> forceOpticalPassthrough = booleanAdapter.fromJson(reader).let {
                    if (it == null) throw Util.unexpectedNull("forceOpticalPassthrough", "forceOpticalPassthrough", reader) else it
                }
                14 -> {
                    skipSilence = booleanAdapter.fromJson(reader)
                    if (skipSilence == null) throw Util.unexpectedNull("skipSilence", "skipSilence", reader)
                }
                // Decibel values arrive as whole numbers through intAdapter, so a fractional gain
                // like 1.5 is rejected by the reader rather than rounded. Negative values such as
                // -6 are accepted unchanged, because no range check is applied here.
                15 -> {
                    audioAmplificationDb = intAdapter.fromJson(reader)
                    if (audioAmplificationDb == null) throw Util.unexpectedNull("audioAmplificationDb", "audioAmplificationDb", reader)
                }
                16 -> {
                    centerMixLevelDb = intAdapter.fromJson(reader)
                    if (centerMixLevelDb == null) throw Util.unexpectedNull("centerMixLevelDb", "centerMixLevelDb", reader)
                }
                17 -> {
                    persistAudioAmplification = booleanAdapter.fromJson(reader)
                    if (persistAudioAmplification == null) throw Util.unexpectedNull("persistAudioAmplification", "persistAudioAmplification", reader)
                }
                18 -> {
                    rememberAudioDelayPerDevice = booleanAdapter.fromJson(reader)
                    if (rememberAudioDelayPerDevice == null) throw Util.unexpectedNull("rememberAudioDelayPerDevice", "rememberAudioDelayPerDevice", reader)
                }
                19 -> {
                    preferredAudioLanguage = stringAdapter.fromJson(reader)
                    if (preferredAudioLanguage == null) throw Util.unexpectedNull("preferredAudioLanguage", "preferredAudioLanguage", reader)
                }
                // No null check and no block: a JSON null is stored as null and is a legal final
                // value, unlike the required preferredAudioLanguage read in branch 19 just above.
                20 -> secondaryPreferredAudioLanguage = nullableStringAdapter.fromJson(reader)
                21 -> {
                    preferredSubtitleLanguage = stringAdapter.fromJson(reader)
                    if (preferredSubtitleLanguage == null) throw Util.unexpectedNull("preferredSubtitleLanguage", "preferredSubtitleLanguage", reader)
                }
                // Mirrors branch 20 for subtitles. Indices 20 and 22 are the only ones whose value
                // may end up null in the constructed DTO.
                22 -> secondaryPreferredSubtitleLanguage = nullableStringAdapter.fromJson(reader)
                23 -> {
                    useForcedSubtitles = booleanAdapter.fromJson(reader)
                    if (useForcedSubtitles == null) throw Util.unexpectedNull("useForcedSubtitles", "useForcedSubtitles", reader)
                }
                24 -> {
                    showOnlyPreferredSubtitleLanguages = booleanAdapter.fromJson(reader)
                    if (showOnlyPreferredSubtitleLanguages == null) throw Util.unexpectedNull("showOnlyPreferredSubtitleLanguages", "showOnlyPreferredSubtitleLanguages", reader)
                }
                25 -> {
                    useLibass = booleanAdapter.fromJson(reader)
                    if (useLibass == null) throw Util.unexpectedNull("useLibass", "useLibass", reader)
                }
                26 -> {
                    activePlayerUsesLibass = booleanAdapter.fromJson(reader)
                    if (activePlayerUsesLibass == null) throw Util.unexpectedNull("activePlayerUsesLibass", "activePlayerUsesLibass", reader)
                }
                27 -> {
                    libassRenderType = stringAdapter.fromJson(reader)
                    if (libassRenderType == null) throw Util.unexpectedNull("libassRenderType", "libassRenderType", reader)
                }
                28 -> {
                    addonSubtitleStartupMode = stringAdapter.fromJson(reader)
                    if (addonSubtitleStartupMode == null) throw Util.unexpectedNull("addonSubtitleStartupMode", "addonSubtitleStartupMode", reader)
                }
                29 -> {
                    externalPlayerForwardSubtitles = booleanAdapter.fromJson(reader)
                    if (externalPlayerForwardSubtitles == null) throw Util.unexpectedNull("externalPlayerForwardSubtitles", "externalPlayerForwardSubtitles", reader)
                }
                30 -> {
                    subtitleOrganizationMode = stringAdapter.fromJson(reader)
                    if (subtitleOrganizationMode == null) throw Util.unexpectedNull("subtitleOrganizationMode", "subtitleOrganizationMode", reader)
                }
                31 -> {
                    loadingOverlayEnabled = booleanAdapter.fromJson(reader)
                    if (loadingOverlayEnabled == null) throw Util.unexpectedNull("loadingOverlayEnabled", "loadingOverlayEnabled", reader)
                }
                32 -> {
                    showPlayerLoadingStatus = booleanAdapter.fromJson(reader)
                    if (showPlayerLoadingStatus == null) throw Util.unexpectedNull("showPlayerLoadingStatus", "showPlayerLoadingStatus", reader)
                }
                33 -> {
                    playbackIssueReportsEnabled = booleanAdapter.fromJson(reader)
                    if (playbackIssueReportsEnabled == null) throw Util.unexpectedNull("playbackIssueReportsEnabled", "playbackIssueReportsEnabled", reader)
                }
                34 -> {
                    dv5ToDv81Enabled = booleanAdapter.fromJson(reader)
                    if (dv5ToDv81Enabled == null) throw Util.unexpectedNull("dv5ToDv81Enabled", "dv5ToDv81Enabled", reader)
                }
                35 -> {
                    dv7ToDv81PreserveMappingEnabled = booleanAdapter.fromJson(reader)
                    if (dv7ToDv81PreserveMappingEnabled == null) throw Util.unexpectedNull("dv7ToDv81PreserveMappingEnabled", "dv7ToDv81PreserveMappingEnabled", reader)
                }
                36 -> {
                    dv7HandlingMode = stringAdapter.fromJson(reader)
                    if (dv7HandlingMode == null) throw Util.unexpectedNull("dv7HandlingMode", "dv7HandlingMode", reader)
                }
                37 -> {
                    dv7LibdoviModeOverride = intAdapter.fromJson(reader)
                    if (dv7LibdoviModeOverride == null) throw Util.unexpectedNull("dv7LibdoviModeOverride", "dv7LibdoviModeOverride", reader)
                }
                38 -> {
                    stripHdr10PlusSei = booleanAdapter.fromJson(reader)
                    if (stripHdr10PlusSei == null) throw Util.unexpectedNull("stripHdr10PlusSei", "stripHdr10PlusSei", reader)
                }
                39 -> {
                    // mpvHardwareDecodeMode, like the other mode properties such as
                    // frameRateMatchingMode and aspectMode, is an unconstrained String. The
                    // adapter checks only that a value is present and not null, not that it
                    // belongs to any known set, so unrecognised text is stored as sent.
                    mpvHardwareDecodeMode = stringAdapter.fromJson(reader)
                    if (mpvHardwareDecodeMode == null) throw Util.unexpectedNull("mpvHardwareDecodeMode", "mpvHardwareDecodeMode", reader)
                }
                40 -> {
                    frameRateMatchingMode = stringAdapter.fromJson(reader)
                    if (frameRateMatchingMode == null) throw Util.unexpectedNull("frameRateMatchingMode", "frameRateMatchingMode", reader)
                }
                41 -> {
                    resolutionMatchingEnabled = booleanAdapter.fromJson(reader)
                    if (resolutionMatchingEnabled == null) throw Util.unexpectedNull("resolutionMatchingEnabled", "resolutionMatchingEnabled", reader)
                }
                42 -> {
                    resizeMode = intAdapter.fromJson(reader)
                    if (resizeMode == null) throw Util.unexpectedNull("resizeMode", "resizeMode", reader)
                }
                43 -> {
                    aspectMode = stringAdapter.fromJson(reader)
                    if (aspectMode == null) throw Util.unexpectedNull("aspectMode", "aspectMode", reader)
                }
                44 -> {
                    bufferEngineEnabled = booleanAdapter.fromJson(reader)
                    if (bufferEngineEnabled == null) throw Util.unexpectedNull("bufferEngineEnabled", "bufferEngineEnabled", reader)
                }
                // The buffer values in branches 45 to 51 are independent Ints. No ordering between
                // them is enforced here, so a payload with minBufferMs 50000 and maxBufferMs 30000
                // is accepted and stored exactly as sent.
                45 -> {
                    minBufferMs = intAdapter.fromJson(reader)
                    if (minBufferMs == null) throw Util.unexpectedNull("minBufferMs", "minBufferMs", reader)
                }
                46 -> {
                    maxBufferMs = intAdapter.fromJson(reader)
                    if (maxBufferMs == null) throw Util.unexpectedNull("maxBufferMs", "maxBufferMs", reader)
                }
                47 -> {
                    bufferForPlaybackMs = intAdapter.fromJson(reader)
                    if (bufferForPlaybackMs == null) throw Util.unexpectedNull("bufferForPlaybackMs", "bufferForPlaybackMs", reader)
                }
                48 -> {
                    bufferForPlaybackAfterRebufferMs = intAdapter.fromJson(reader)
                    if (bufferForPlaybackAfterRebufferMs == null) throw Util.unexpectedNull("bufferForPlaybackAfterRebufferMs", "bufferForPlaybackAfterRebufferMs", reader)
                }
                49 -> {
                    targetBufferSizeMb = intAdapter.fromJson(reader)
                    if (targetBufferSizeMb == null) throw Util.unexpectedNull("targetBufferSizeMb", "targetBufferSizeMb", reader)
                }
                50 -> {
                    backBufferDurationMs = intAdapter.fromJson(reader)
                    if (backBufferDurationMs == null) throw Util.unexpectedNull("backBufferDurationMs", "backBufferDurationMs", reader)
                }
                51 -> {
                    effectiveBackBufferDurationMs = intAdapter.fromJson(reader)
                    if (effectiveBackBufferDurationMs == null) throw Util.unexpectedNull("effectiveBackBufferDurationMs", "effectiveBackBufferDurationMs", reader)
                }
                52 -> {
                    retainBackBufferFromKeyframe = booleanAdapter.fromJson(reader)
                    if (retainBackBufferFromKeyframe == null) throw Util.unexpectedNull("retainBackBufferFromKeyframe", "retainBackBufferFromKeyframe", reader)
                }
                53 -> {
                    parallelNetworkEnabled = booleanAdapter.fromJson(reader)
                    if (parallelNetworkEnabled == null) throw Util.unexpectedNull("parallelNetworkEnabled", "parallelNetworkEnabled", reader)
                }
                54 -> {
                    bufferBudgetManaged = booleanAdapter.fromJson(reader)
                    if (bufferBudgetManaged == null) throw Util.unexpectedNull("bufferBudgetManaged", "bufferBudgetManaged", reader)
                }
                55 -> {
                    allowLargeTargetBuffer = booleanAdapter.fromJson(reader)
                    if (allowLargeTargetBuffer == null) throw Util.unexpectedNull("allowLargeTargetBuffer", "allowLargeTargetBuffer", reader)
                }
                56 -> {
                    // vodCacheEnabled, vodCacheSizeMode and vodCacheSizeMb are each required on
                    // their own. The adapter has no conditional requirements, so the size in
                    // megabytes must appear even when the flag is false.
                    vodCacheEnabled = booleanAdapter.fromJson(reader)
                    if (vodCacheEnabled == null) throw Util.unexpectedNull("vodCacheEnabled", "vodCacheEnabled", reader)
                }
                57 -> {
                    vodCacheSizeMode = stringAdapter.fromJson(reader)
                    if (vodCacheSizeMode == null) throw Util.unexpectedNull("vodCacheSizeMode", "vodCacheSizeMode", reader)
                }
                58 -> {
                    vodCacheSizeMb = intAdapter.fromJson(reader)
                    if (vodCacheSizeMb == null) throw Util.unexpectedNull("vodCacheSizeMb", "vodCacheSizeMb", reader)
                }
                59 -> {
                    useParallelConnections = booleanAdapter.fromJson(reader)
                    if (useParallelConnections == null) throw Util.unexpectedNull("useParallelConnections", "useParallelConnections", reader)
                }
                // Counts and sizes such as parallelConnectionCount and parallelChunkSizeMb take
                // any Int the reader accepts, including 0 and negative numbers; the adapter
                // applies no bounds.
                60 -> {
                    parallelConnectionCount = intAdapter.fromJson(reader)
                    if (parallelConnectionCount == null) throw Util.unexpectedNull("parallelConnectionCount", "parallelConnectionCount", reader)
                }
                61 -> {
                    parallelChunkSizeMb = intAdapter.fromJson(reader)
                    if (parallelChunkSizeMb == null) throw Util.unexpectedNull("parallelChunkSizeMb", "parallelChunkSizeMb", reader)
                }
                62 -> {
                    enableHttp2 = booleanAdapter.fromJson(reader)
                    if (enableHttp2 == null) throw Util.unexpectedNull("enableHttp2", "enableHttp2", reader)
                }
                63 -> {
                    sysalinPerformanceModeEnabled = booleanAdapter.fromJson(reader)
                    if (sysalinPerformanceModeEnabled == null) throw Util.unexpectedNull("sysalinPerformanceModeEnabled", "sysalinPerformanceModeEnabled", reader)
                }
                64 -> {
                    streamAutoPlayMode = stringAdapter.fromJson(reader)
                    if (streamAutoPlayMode == null) throw Util.unexpectedNull("streamAutoPlayMode", "streamAutoPlayMode", reader)
                }
                65 -> {
                    streamAutoPlaySource = stringAdapter.fromJson(reader)
                    if (streamAutoPlaySource == null) throw Util.unexpectedNull("streamAutoPlaySource", "streamAutoPlaySource", reader)
                }
                66 -> {
                    streamAutoPlayNextEpisodeEnabled = booleanAdapter.fromJson(reader)
                    if (streamAutoPlayNextEpisodeEnabled == null) throw Util.unexpectedNull("streamAutoPlayNextEpisodeEnabled", "streamAutoPlayNextEpisodeEnabled", reader)
                }
                67 -> {
                    streamAutoPlayPreferBingeGroupForNextEpisode = booleanAdapter.fromJson(reader)
                    if (streamAutoPlayPreferBingeGroupForNextEpisode == null) throw Util.unexpectedNull("streamAutoPlayPreferBingeGroupForNextEpisode", "streamAutoPlayPreferBingeGroupForNextEpisode", reader)
                }
                68 -> {
                    streamAutoPlayReuseBingeGroup = booleanAdapter.fromJson(reader)
                    if (streamAutoPlayReuseBingeGroup == null) throw Util.unexpectedNull("streamAutoPlayReuseBingeGroup", "streamAutoPlayReuseBingeGroup", reader)
                }
                69 -> {
                    streamAutoPlayTimeoutSeconds = intAdapter.fromJson(reader)
                    if (streamAutoPlayTimeoutSeconds == null) throw Util.unexpectedNull("streamAutoPlayTimeoutSeconds", "streamAutoPlayTimeoutSeconds", reader)
                }
                70 -> {
                    stillWatchingEnabled = booleanAdapter.fromJson(reader)
                    if (stillWatchingEnabled == null) throw Util.unexpectedNull("stillWatchingEnabled", "stillWatchingEnabled", reader)
                }
                71 -> {
                    stillWatchingEpisodeThreshold = intAdapter.fromJson(reader)
                    if (stillWatchingEpisodeThreshold == null) throw Util.unexpectedNull("stillWatchingEpisodeThreshold", "stillWatchingEpisodeThreshold", reader)
                }
                72 -> {
                    nextEpisodeThresholdMode = stringAdapter.fromJson(reader)
                    if (nextEpisodeThresholdMode == null) throw Util.unexpectedNull("nextEpisodeThresholdMode", "nextEpisodeThresholdMode", reader)
                }
                73 -> {
                    // Branches 73 and 74 are the only users of floatAdapter. With a non-lenient
                    // reader, a value too large for Float, such as 1e39, becomes infinite when
                    // narrowed and is rejected, while a JSON integer like 90 is accepted.
                    nextEpisodeThresholdPercent = floatAdapter.fromJson(reader)
                    if (nextEpisodeThresholdPercent == null) throw Util.unexpectedNull("nextEpisodeThresholdPercent", "nextEpisodeThresholdPercent", reader)
                }
                74 -> {
                    nextEpisodeThresholdMinutesBeforeEnd = floatAdapter.fromJson(reader)
                    if (nextEpisodeThresholdMinutesBeforeEnd == null) throw Util.unexpectedNull("nextEpisodeThresholdMinutesBeforeEnd", "nextEpisodeThresholdMinutesBeforeEnd", reader)
                }
                75 -> {
                    streamReuseLastLinkEnabled = booleanAdapter.fromJson(reader)
                    if (streamReuseLastLinkEnabled == null) throw Util.unexpectedNull("streamReuseLastLinkEnabled", "streamReuseLastLinkEnabled", reader)
                }
                // The last index, 76, matches the 77th and final options entry. A property
                // appended to the table would take index 77 and needs a branch here, a local
                // above, a constructor argument below and a write in toJson.
                76 -> {
                    streamReuseLastLinkCacheHours = intAdapter.fromJson(reader)
                    if (streamReuseLastLinkCacheHours == null) throw Util.unexpectedNull("streamReuseLastLinkCacheHours", "streamReuseLastLinkCacheHours", reader)
                }
            }
        }
        // Consumes the closing brace. Only after this are missing keys detected, so an absent
        // required key is reported once the whole object has been read, when the reader's path no
        // longer points at a key inside it.
        reader.endObject()

        // Each required argument uses the elvis operator to turn a still-null local into a
        // JsonDataException from Util.missingProperty. Arguments are evaluated top to bottom, so
        // if several keys are missing only the first in this order is reported: a payload lacking
        // both decoderPriority and skipSilence fails naming decoderPriority. The two nullable
        // language fields are passed through without this check.
        return PlaybackIssuePlaybackSettingsDto(
            playerPreference = playerPreference ?: throw Util.missingProperty("playerPreference", "playerPreference", reader),
            internalPlayerEngine = internalPlayerEngine ?: throw Util.missingProperty("internalPlayerEngine", "internalPlayerEngine", reader),
            resolvedInternalPlayerEngine = resolvedInternalPlayerEngine ?: throw Util.missingProperty("resolvedInternalPlayerEngine", "resolvedInternalPlayerEngine", reader),
            autoSwitchInternalPlayerOnError = autoSwitchInternalPlayerOnError ?: throw Util.missingProperty("autoSwitchInternalPlayerOnError", "autoSwitchInternalPlayerOnError", reader),
            decoderPriority = decoderPriority ?: throw Util.missingProperty("decoderPriority", "decoderPriority", reader),
            decoderPriorityName = decoderPriorityName ?: throw Util.missingProperty("decoderPriorityName", "decoderPriorityName", reader),
            effectiveDecoderPriority = effectiveDecoderPriority ?: throw Util.missingProperty("effectiveDecoderPriority", "effectiveDecoderPriority", reader),
            effectiveDecoderPriorityName = effectiveDecoderPriorityName ?: throw Util.missingProperty("effectiveDecoderPriorityName", "effectiveDecoderPriorityName", reader),
            downmixEnabled = downmixEnabled ?: throw Util.missingProperty("downmixEnabled", "downmixEnabled", reader),
            audioOutputChannels = audioOutputChannels ?: throw Util.missingProperty("audioOutputChannels", "audioOutputChannels", reader),
            maintainOriginalAudioOnDownmix = maintainOriginalAudioOnDownmix ?: throw Util.missingProperty("maintainOriginalAudioOnDownmix", "maintainOriginalAudioOnDownmix", reader),
            tunnelingEnabled = tunnelingEnabled ?: throw Util.missingProperty("tunnelingEnabled", "tunnelingEnabled", reader),
            tunnelingEffective = tunnelingEffective ?: throw Util.missingProperty("tunnelingEffective", "tunnelingEffective", reader),
            forceOpticalPassthrough = forceOpticalPassthrough ?: throw Util.missingProperty("forceOpticalPassthrough", "forceOpticalPassthrough", reader),
            skipSilence = skipSilence ?: throw Util.missingProperty("skipSilence", "skipSilence", reader),
            audioAmplificationDb = audioAmplificationDb ?: throw Util.missingProperty("audioAmplificationDb", "audioAmplificationDb", reader),
            centerMixLevelDb = centerMixLevelDb ?: throw Util.missingProperty("centerMixLevelDb", "centerMixLevelDb", reader),
            persistAudioAmplification = persistAudioAmplification ?: throw Util.missingProperty("persistAudioAmplification", "persistAudioAmplification", reader),
            rememberAudioDelayPerDevice = rememberAudioDelayPerDevice ?: throw Util.missingProperty("rememberAudioDelayPerDevice", "rememberAudioDelayPerDevice", reader),
            preferredAudioLanguage = preferredAudioLanguage ?: throw Util.missingProperty("preferredAudioLanguage", "preferredAudioLanguage", reader),
            secondaryPreferredAudioLanguage = secondaryPreferredAudioLanguage,
            preferredSubtitleLanguage = preferredSubtitleLanguage ?: throw Util.missingProperty("preferredSubtitleLanguage", "preferredSubtitleLanguage", reader),
            secondaryPreferredSubtitleLanguage = secondaryPreferredSubtitleLanguage,
            useForcedSubtitles = useForcedSubtitles ?: throw Util.missingProperty("useForcedSubtitles", "useForcedSubtitles", reader),
            showOnlyPreferredSubtitleLanguages = showOnlyPreferredSubtitleLanguages ?: throw Util.missingProperty("showOnlyPreferredSubtitleLanguages", "showOnlyPreferredSubtitleLanguages", reader),
            useLibass = useLibass ?: throw Util.missingProperty("useLibass", "useLibass", reader),
            activePlayerUsesLibass = activePlayerUsesLibass ?: throw Util.missingProperty("activePlayerUsesLibass", "activePlayerUsesLibass", reader),
            libassRenderType = libassRenderType ?: throw Util.missingProperty("libassRenderType", "libassRenderType", reader),
            addonSubtitleStartupMode = addonSubtitleStartupMode ?: throw Util.missingProperty("addonSubtitleStartupMode", "addonSubtitleStartupMode", reader),
            externalPlayerForwardSubtitles = externalPlayerForwardSubtitles ?: throw Util.missingProperty("externalPlayerForwardSubtitles", "externalPlayerForwardSubtitles", reader),
            subtitleOrganizationMode = subtitleOrganizationMode ?: throw Util.missingProperty("subtitleOrganizationMode", "subtitleOrganizationMode", reader),
            loadingOverlayEnabled = loadingOverlayEnabled ?: throw Util.missingProperty("loadingOverlayEnabled", "loadingOverlayEnabled", reader),
            showPlayerLoadingStatus = showPlayerLoadingStatus ?: throw Util.missingProperty("showPlayerLoadingStatus", "showPlayerLoadingStatus", reader),
            playbackIssueReportsEnabled = playbackIssueReportsEnabled ?: throw Util.missingProperty("playbackIssueReportsEnabled", "playbackIssueReportsEnabled", reader),
            dv5ToDv81Enabled = dv5ToDv81Enabled ?: throw Util.missingProperty("dv5ToDv81Enabled", "dv5ToDv81Enabled", reader),
            dv7ToDv81PreserveMappingEnabled = dv7ToDv81PreserveMappingEnabled ?: throw Util.missingProperty("dv7ToDv81PreserveMappingEnabled", "dv7ToDv81PreserveMappingEnabled", reader),
            dv7HandlingMode = dv7HandlingMode ?: throw Util.missingProperty("dv7HandlingMode", "dv7HandlingMode", reader),
            dv7LibdoviModeOverride = dv7LibdoviModeOverride ?: throw Util.missingProperty("dv7LibdoviModeOverride", "dv7LibdoviModeOverride", reader),
            stripHdr10PlusSei = stripHdr10PlusSei ?: throw Util.missingProperty("stripHdr10PlusSei", "stripHdr10PlusSei", reader),
            mpvHardwareDecodeMode = mpvHardwareDecodeMode ?: throw Util.missingProperty("mpvHardwareDecodeMode", "mpvHardwareDecodeMode", reader),
            frameRateMatchingMode = frameRateMatchingMode ?: throw Util.missingProperty("frameRateMatchingMode", "frameRateMatchingMode", reader),
            resolutionMatchingEnabled = resolutionMatchingEnabled ?: throw Util.missingProperty("resolutionMatchingEnabled", "resolutionMatchingEnabled", reader),
            resizeMode = resizeMode ?: throw Util.missingProperty("resizeMode", "resizeMode", reader),
            aspectMode = aspectMode ?: throw Util.missingProperty("aspectMode", "aspectMode", reader),
            bufferEngineEnabled = bufferEngineEnabled ?: throw Util.missingProperty("bufferEngineEnabled", "bufferEngineEnabled", reader),
            minBufferMs = minBufferMs ?: throw Util.missingProperty("minBufferMs", "minBufferMs", reader),
            maxBufferMs = maxBufferMs ?: throw Util.missingProperty("maxBufferMs", "maxBufferMs", reader),
            bufferForPlaybackMs = bufferForPlaybackMs ?: throw Util.missingProperty("bufferForPlaybackMs", "bufferForPlaybackMs", reader),
            bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs ?: throw Util.missingProperty("bufferForPlaybackAfterRebufferMs", "bufferForPlaybackAfterRebufferMs", reader),
            targetBufferSizeMb = targetBufferSizeMb ?: throw Util.missingProperty("targetBufferSizeMb", "targetBufferSizeMb", reader),
            backBufferDurationMs = backBufferDurationMs ?: throw Util.missingProperty("backBufferDurationMs", "backBufferDurationMs", reader),
            effectiveBackBufferDurationMs = effectiveBackBufferDurationMs ?: throw Util.missingProperty("effectiveBackBufferDurationMs", "effectiveBackBufferDurationMs", reader),
            retainBackBufferFromKeyframe = retainBackBufferFromKeyframe ?: throw Util.missingProperty("retainBackBufferFromKeyframe", "retainBackBufferFromKeyframe", reader),
            parallelNetworkEnabled = parallelNetworkEnabled ?: throw Util.missingProperty("parallelNetworkEnabled", "parallelNetworkEnabled", reader),
            bufferBudgetManaged = bufferBudgetManaged ?: throw Util.missingProperty("bufferBudgetManaged", "bufferBudgetManaged", reader),
            allowLargeTargetBuffer = allowLargeTargetBuffer ?: throw Util.missingProperty("allowLargeTargetBuffer", "allowLargeTargetBuffer", reader),
            vodCacheEnabled = vodCacheEnabled ?: throw Util.missingProperty("vodCacheEnabled", "vodCacheEnabled", reader),
            vodCacheSizeMode = vodCacheSizeMode ?: throw Util.missingProperty("vodCacheSizeMode", "vodCacheSizeMode", reader),
            vodCacheSizeMb = vodCacheSizeMb ?: throw Util.missingProperty("vodCacheSizeMb", "vodCacheSizeMb", reader),
            useParallelConnections = useParallelConnections ?: throw Util.missingProperty("useParallelConnections", "useParallelConnections", reader),
            parallelConnectionCount = parallelConnectionCount ?: throw Util.missingProperty("parallelConnectionCount", "parallelConnectionCount", reader),
            parallelChunkSizeMb = parallelChunkSizeMb ?: throw Util.missingProperty("parallelChunkSizeMb", "parallelChunkSizeMb", reader),
            enableHttp2 = enableHttp2 ?: throw Util.missingProperty("enableHttp2", "enableHttp2", reader),
            sysalinPerformanceModeEnabled = sysalinPerformanceModeEnabled ?: throw Util.missingProperty("sysalinPerformanceModeEnabled", "sysalinPerformanceModeEnabled", reader),
            streamAutoPlayMode = streamAutoPlayMode ?: throw Util.missingProperty("streamAutoPlayMode", "streamAutoPlayMode", reader),
            streamAutoPlaySource = streamAutoPlaySource ?: throw Util.missingProperty("streamAutoPlaySource", "streamAutoPlaySource", reader),
            streamAutoPlayNextEpisodeEnabled = streamAutoPlayNextEpisodeEnabled ?: throw Util.missingProperty("streamAutoPlayNextEpisodeEnabled", "streamAutoPlayNextEpisodeEnabled", reader),
            streamAutoPlayPreferBingeGroupForNextEpisode = streamAutoPlayPreferBingeGroupForNextEpisode ?: throw Util.missingProperty("streamAutoPlayPreferBingeGroupForNextEpisode", "streamAutoPlayPreferBingeGroupForNextEpisode", reader),
            streamAutoPlayReuseBingeGroup = streamAutoPlayReuseBingeGroup ?: throw Util.missingProperty("streamAutoPlayReuseBingeGroup", "streamAutoPlayReuseBingeGroup", reader),
            streamAutoPlayTimeoutSeconds = streamAutoPlayTimeoutSeconds ?: throw Util.missingProperty("streamAutoPlayTimeoutSeconds", "streamAutoPlayTimeoutSeconds", reader),
            stillWatchingEnabled = stillWatchingEnabled ?: throw Util.missingProperty("stillWatchingEnabled", "stillWatchingEnabled", reader),
            stillWatchingEpisodeThreshold = stillWatchingEpisodeThreshold ?: throw Util.missingProperty("stillWatchingEpisodeThreshold", "stillWatchingEpisodeThreshold", reader),
            nextEpisodeThresholdMode = nextEpisodeThresholdMode ?: throw Util.missingProperty("nextEpisodeThresholdMode", "nextEpisodeThresholdMode", reader),
            nextEpisodeThresholdPercent = nextEpisodeThresholdPercent ?: throw Util.missingProperty("nextEpisodeThresholdPercent", "nextEpisodeThresholdPercent", reader),
            nextEpisodeThresholdMinutesBeforeEnd = nextEpisodeThresholdMinutesBeforeEnd ?: throw Util.missingProperty("nextEpisodeThresholdMinutesBeforeEnd", "nextEpisodeThresholdMinutesBeforeEnd", reader),
            streamReuseLastLinkEnabled = streamReuseLastLinkEnabled ?: throw Util.missingProperty("streamReuseLastLinkEnabled", "streamReuseLastLinkEnabled", reader),
            streamReuseLastLinkCacheHours = streamReuseLastLinkCacheHours ?: throw Util.missingProperty("streamReuseLastLinkCacheHours", "streamReuseLastLinkCacheHours", reader),
        )
    }

    /**
     * Writes value as one JSON object containing all 77 keys, in the same order as the options
     * table. No field is omitted for default or zero values, so a reader on the other side finds
     * every key that fromJson requires.
     */
    override fun toJson(writer: JsonWriter, value: PlaybackIssuePlaybackSettingsDto?) {
        // A null DTO is refused outright. Callers that need a JSON null in place of a missing DTO
        // wrap this adapter with nullSafe(), which handles null before this method is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // This beginObject and the endObject at the end must stay paired. Each name call between
        // them must be followed by exactly one value write, or the writer throws on the next name.
        writer.beginObject()
        // Each line writes the key and then hands the value to the adapter for that property's
        // type, the same delegate fromJson uses, so a written value reads back through the same
        // conversion.
        writer.name("playerPreference"); stringAdapter.toJson(writer, value.playerPreference)
        writer.name("internalPlayerEngine"); stringAdapter.toJson(writer, value.internalPlayerEngine)
        writer.name("resolvedInternalPlayerEngine"); stringAdapter.toJson(writer, value.resolvedInternalPlayerEngine)
        writer.name("autoSwitchInternalPlayerOnError"); booleanAdapter.toJson(writer, value.autoSwitchInternalPlayerOnError)
        writer.name("decoderPriority"); intAdapter.toJson(writer, value.decoderPriority)
        writer.name("decoderPriorityName"); stringAdapter.toJson(writer, value.decoderPriorityName)
        writer.name("effectiveDecoderPriority"); intAdapter.toJson(writer, value.effectiveDecoderPriority)
        writer.name("effectiveDecoderPriorityName"); stringAdapter.toJson(writer, value.effectiveDecoderPriorityName)
        writer.name("downmixEnabled"); booleanAdapter.toJson(writer, value.downmixEnabled)
        writer.name("audioOutputChannels"); stringAdapter.toJson(writer, value.audioOutputChannels)
        writer.name("maintainOriginalAudioOnDownmix"); booleanAdapter.toJson(writer, value.maintainOriginalAudioOnDownmix)
        writer.name("tunnelingEnabled"); booleanAdapter.toJson(writer, value.tunnelingEnabled)
        writer.name("tunnelingEffective"); booleanAdapter.toJson(writer, value.tunnelingEffective)
        writer.name("forceOpticalPassthrough"); booleanAdapter.toJson(writer, value.forceOpticalPassthrough)
        writer.name("skipSilence"); booleanAdapter.toJson(writer, value.skipSilence)
        writer.name("audioAmplificationDb"); intAdapter.toJson(writer, value.audioAmplificationDb)
        writer.name("centerMixLevelDb"); intAdapter.toJson(writer, value.centerMixLevelDb)
        writer.name("persistAudioAmplification"); booleanAdapter.toJson(writer, value.persistAudioAmplification)
        writer.name("rememberAudioDelayPerDevice"); booleanAdapter.toJson(writer, value.rememberAudioDelayPerDevice)
        writer.name("preferredAudioLanguage"); stringAdapter.toJson(writer, value.preferredAudioLanguage)
        // Null can occur only for this key and secondaryPreferredSubtitleLanguage. The nullable
        // adapter then writes a JSON null, which Moshi's JsonWriter drops together with its name
        // unless serializeNulls is enabled; either way fromJson reads it back as null.
        writer.name("secondaryPreferredAudioLanguage"); nullableStringAdapter.toJson(writer, value.secondaryPreferredAudioLanguage)
        writer.name("preferredSubtitleLanguage"); stringAdapter.toJson(writer, value.preferredSubtitleLanguage)
        writer.name("secondaryPreferredSubtitleLanguage"); nullableStringAdapter.toJson(writer, value.secondaryPreferredSubtitleLanguage)
        writer.name("useForcedSubtitles"); booleanAdapter.toJson(writer, value.useForcedSubtitles)
        writer.name("showOnlyPreferredSubtitleLanguages"); booleanAdapter.toJson(writer, value.showOnlyPreferredSubtitleLanguages)
        writer.name("useLibass"); booleanAdapter.toJson(writer, value.useLibass)
        writer.name("activePlayerUsesLibass"); booleanAdapter.toJson(writer, value.activePlayerUsesLibass)
        writer.name("libassRenderType"); stringAdapter.toJson(writer, value.libassRenderType)
        writer.name("addonSubtitleStartupMode"); stringAdapter.toJson(writer, value.addonSubtitleStartupMode)
        writer.name("externalPlayerForwardSubtitles"); booleanAdapter.toJson(writer, value.externalPlayerForwardSubtitles)
        writer.name("subtitleOrganizationMode"); stringAdapter.toJson(writer, value.subtitleOrganizationMode)
        writer.name("loadingOverlayEnabled"); booleanAdapter.toJson(writer, value.loadingOverlayEnabled)
        writer.name("showPlayerLoadingStatus"); booleanAdapter.toJson(writer, value.showPlayerLoadingStatus)
        writer.name("playbackIssueReportsEnabled"); booleanAdapter.toJson(writer, value.playbackIssueReportsEnabled)
        writer.name("dv5ToDv81Enabled"); booleanAdapter.toJson(writer, value.dv5ToDv81Enabled)
        writer.name("dv7ToDv81PreserveMappingEnabled"); booleanAdapter.toJson(writer, value.dv7ToDv81PreserveMappingEnabled)
        writer.name("dv7HandlingMode"); stringAdapter.toJson(writer, value.dv7HandlingMode)
        writer.name("dv7LibdoviModeOverride"); intAdapter.toJson(writer, value.dv7LibdoviModeOverride)
        writer.name("stripHdr10PlusSei"); booleanAdapter.toJson(writer, value.stripHdr10PlusSei)
        writer.name("mpvHardwareDecodeMode"); stringAdapter.toJson(writer, value.mpvHardwareDecodeMode)
        writer.name("frameRateMatchingMode"); stringAdapter.toJson(writer, value.frameRateMatchingMode)
        writer.name("resolutionMatchingEnabled"); booleanAdapter.toJson(writer, value.resolutionMatchingEnabled)
        writer.name("resizeMode"); intAdapter.toJson(writer, value.resizeMode)
        writer.name("aspectMode"); stringAdapter.toJson(writer, value.aspectMode)
        writer.name("bufferEngineEnabled"); booleanAdapter.toJson(writer, value.bufferEngineEnabled)
        // Ints are written as bare JSON integers, so a maxBufferMs of 50000 appears as 50000
        // without quotes, the form nextInt reads back directly.
        writer.name("minBufferMs"); intAdapter.toJson(writer, value.minBufferMs)
        writer.name("maxBufferMs"); intAdapter.toJson(writer, value.maxBufferMs)
        writer.name("bufferForPlaybackMs"); intAdapter.toJson(writer, value.bufferForPlaybackMs)
        writer.name("bufferForPlaybackAfterRebufferMs"); intAdapter.toJson(writer, value.bufferForPlaybackAfterRebufferMs)
        writer.name("targetBufferSizeMb"); intAdapter.toJson(writer, value.targetBufferSizeMb)
        writer.name("backBufferDurationMs"); intAdapter.toJson(writer, value.backBufferDurationMs)
        writer.name("effectiveBackBufferDurationMs"); intAdapter.toJson(writer, value.effectiveBackBufferDurationMs)
        writer.name("retainBackBufferFromKeyframe"); booleanAdapter.toJson(writer, value.retainBackBufferFromKeyframe)
        writer.name("parallelNetworkEnabled"); booleanAdapter.toJson(writer, value.parallelNetworkEnabled)
        writer.name("bufferBudgetManaged"); booleanAdapter.toJson(writer, value.bufferBudgetManaged)
        writer.name("allowLargeTargetBuffer"); booleanAdapter.toJson(writer, value.allowLargeTargetBuffer)
        writer.name("vodCacheEnabled"); booleanAdapter.toJson(writer, value.vodCacheEnabled)
        writer.name("vodCacheSizeMode"); stringAdapter.toJson(writer, value.vodCacheSizeMode)
        writer.name("vodCacheSizeMb"); intAdapter.toJson(writer, value.vodCacheSizeMb)
        writer.name("useParallelConnections"); booleanAdapter.toJson(writer, value.useParallelConnections)
        writer.name("parallelConnectionCount"); intAdapter.toJson(writer, value.parallelConnectionCount)
        writer.name("parallelChunkSizeMb"); intAdapter.toJson(writer, value.parallelChunkSizeMb)
        writer.name("enableHttp2"); booleanAdapter.toJson(writer, value.enableHttp2)
        writer.name("sysalinPerformanceModeEnabled"); booleanAdapter.toJson(writer, value.sysalinPerformanceModeEnabled)
        writer.name("streamAutoPlayMode"); stringAdapter.toJson(writer, value.streamAutoPlayMode)
        writer.name("streamAutoPlaySource"); stringAdapter.toJson(writer, value.streamAutoPlaySource)
        writer.name("streamAutoPlayNextEpisodeEnabled"); booleanAdapter.toJson(writer, value.streamAutoPlayNextEpisodeEnabled)
        writer.name("streamAutoPlayPreferBingeGroupForNextEpisode"); booleanAdapter.toJson(writer, value.streamAutoPlayPreferBingeGroupForNextEpisode)
        writer.name("streamAutoPlayReuseBingeGroup"); booleanAdapter.toJson(writer, value.streamAutoPlayReuseBingeGroup)
        writer.name("streamAutoPlayTimeoutSeconds"); intAdapter.toJson(writer, value.streamAutoPlayTimeoutSeconds)
        writer.name("stillWatchingEnabled"); booleanAdapter.toJson(writer, value.stillWatchingEnabled)
        writer.name("stillWatchingEpisodeThreshold"); intAdapter.toJson(writer, value.stillWatchingEpisodeThreshold)
        writer.name("nextEpisodeThresholdMode"); stringAdapter.toJson(writer, value.nextEpisodeThresholdMode)
        // Floats go through floatAdapter, so 90.0f is written in decimal form as 90.0, which
        // fromJson accepts just as it accepts a plain 90. A NaN or infinite value is refused by a
        // non-lenient writer.
        writer.name("nextEpisodeThresholdPercent"); floatAdapter.toJson(writer, value.nextEpisodeThresholdPercent)
        writer.name("nextEpisodeThresholdMinutesBeforeEnd"); floatAdapter.toJson(writer, value.nextEpisodeThresholdMinutesBeforeEnd)
        writer.name("streamReuseLastLinkEnabled"); booleanAdapter.toJson(writer, value.streamReuseLastLinkEnabled)
        // The last write. Keep it in line with the final options entry and branch 76 so that
        // writing and reading agree on the full key set.
        writer.name("streamReuseLastLinkCacheHours"); intAdapter.toJson(writer, value.streamReuseLastLinkCacheHours)
        // Closes the object and returns the writer to the enclosing level, ready for any following
        // sibling value.
        writer.endObject()
    }

    /**
     * The capacity of 54 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 32 for the DTO name and 1 for the closing parenthesis, so the
     * builder never needs to grow.
     */
    override fun toString(): String = buildString(54) {
        // Produces GeneratedJsonAdapter(PlaybackIssuePlaybackSettingsDto), the text shown whenever
        // this adapter is printed or logged.
        append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackSettingsDto").append(')')
    }
}
