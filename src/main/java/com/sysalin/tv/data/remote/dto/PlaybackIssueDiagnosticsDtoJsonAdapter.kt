/*
 * Converts PlaybackIssueDiagnosticsDto to and from JSON with Moshi's streaming reader and writer.
 * fromJson gathers each key into a nullable local while walking the object, then builds the DTO
 * once the object is closed. It throws when a required field is missing or is an explicit null.
 * toJson writes every field in a fixed order. Both directions share delegate adapters that Moshi
 * supplies while this adapter is being constructed.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All five delegate properties are initialised from the given Moshi instance during construction,
 * so an instance that cannot supply Long, String, Boolean or Int adapters fails here rather than
 * at parse time.
 */
class PlaybackIssueDiagnosticsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueDiagnosticsDto>() {
  /**
   * selectName returns a name's index in this list, or -1 for a name it does not contain, and
   * fromJson branches on that index. For example, "firstFrameMs" sits at index 16 and is handled
   * by branch 16. Adding, removing or reordering a name therefore needs the same change to the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timestampMs", "host",
      "hdrCapsKnown", "displayDv", "displayHdr10", "displayHdr10Plus", "codecDv7Supported",
      "dv81DecoderName", "bridgeReady", "bridgeVersion", "bridgeReason", "dv7ModeRequested",
      "dv7ModeEffective", "dv7AutoDecision", "bufferEngineEnabled", "parallelNetworkEnabled",
      "firstFrameMs", "dv7DoviCalls", "dv7DoviSuccess", "dv7DoviSignalRewrites",
      "dvSourceProfile", "videoResolution", "videoCodec", "videoHdrType", "rebufferCount",
      "rebufferTotalMs", "result")

  /**
   * One Long adapter serves timestampMs, firstFrameMs and rebufferTotalMs; the trailing name is
   * only the first field it was looked up for.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestampMs")

  /**
   * Shared by the required strings host, dv7ModeRequested, dv7ModeEffective and result; a null it
   * returns is turned into an error by the caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "host")

  /**
   * Shared by all eight Boolean fields, each of which is required.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hdrCapsKnown")

  /**
   * Same String class as stringAdapter but typed String?, so its null results are stored as they
   * are for the eight optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dv81DecoderName")

  /**
   * Shared by dv7DoviCalls, dv7DoviSuccess, dv7DoviSignalRewrites and rebufferCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "dv7DoviCalls")

  /**
   * The capacity of 49 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 27 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PlaybackIssueDiagnosticsDto").append(')') }

  /**
   * A null local means the key has not been seen yet. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): PlaybackIssueDiagnosticsDto {
    var timestampMs: Long? = null
    var host: String? = null
    var hdrCapsKnown: Boolean? = null
    var displayDv: Boolean? = null
    var displayHdr10: Boolean? = null
    var displayHdr10Plus: Boolean? = null
    var codecDv7Supported: Boolean? = null
    var dv81DecoderName: String? = null
    var bridgeReady: Boolean? = null
    var bridgeVersion: String? = null
    var bridgeReason: String? = null
    var dv7ModeRequested: String? = null
    var dv7ModeEffective: String? = null
    var dv7AutoDecision: String? = null
    var bufferEngineEnabled: Boolean? = null
    var parallelNetworkEnabled: Boolean? = null
    var firstFrameMs: Long? = null
    var dv7DoviCalls: Int? = null
    var dv7DoviSuccess: Int? = null
    var dv7DoviSignalRewrites: Int? = null
    var dvSourceProfile: String? = null
    var videoResolution: String? = null
    var videoCodec: String? = null
    var videoHdrType: String? = null
    var rebufferCount: Int? = null
    var rebufferTotalMs: Long? = null
    var result: String? = null
    // The body must be a JSON object. The loop consumes one name-value pair per pass until hasNext
    // reports that the object has ended.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails immediately, before the rest of the
        // object is read. A missing key is only detected after the loop.
        0 -> timestampMs = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestampMs", "timestampMs", reader)
        1 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host",
            "host", reader)
        2 -> hdrCapsKnown = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hdrCapsKnown", "hdrCapsKnown", reader)
        3 -> displayDv = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayDv", "displayDv", reader)
        4 -> displayHdr10 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayHdr10", "displayHdr10", reader)
        5 -> displayHdr10Plus = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("displayHdr10Plus", "displayHdr10Plus", reader)
        6 -> codecDv7Supported = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("codecDv7Supported", "codecDv7Supported", reader)
        // There is no null check here, so an explicit null and an absent key both leave
        // dv81DecoderName null. The same applies to every nullableStringAdapter branch.
        7 -> dv81DecoderName = nullableStringAdapter.fromJson(reader)
        8 -> bridgeReady = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bridgeReady", "bridgeReady", reader)
        9 -> bridgeVersion = nullableStringAdapter.fromJson(reader)
        10 -> bridgeReason = nullableStringAdapter.fromJson(reader)
        11 -> dv7ModeRequested = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dv7ModeRequested", "dv7ModeRequested", reader)
        12 -> dv7ModeEffective = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dv7ModeEffective", "dv7ModeEffective", reader)
        13 -> dv7AutoDecision = nullableStringAdapter.fromJson(reader)
        14 -> bufferEngineEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bufferEngineEnabled", "bufferEngineEnabled", reader)
        15 -> parallelNetworkEnabled = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("parallelNetworkEnabled", "parallelNetworkEnabled", reader)
        16 -> firstFrameMs = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("firstFrameMs", "firstFrameMs", reader)
        17 -> dv7DoviCalls = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dv7DoviCalls", "dv7DoviCalls", reader)
        18 -> dv7DoviSuccess = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dv7DoviSuccess", "dv7DoviSuccess", reader)
        19 -> dv7DoviSignalRewrites = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("dv7DoviSignalRewrites", "dv7DoviSignalRewrites", reader)
        20 -> dvSourceProfile = nullableStringAdapter.fromJson(reader)
        21 -> videoResolution = nullableStringAdapter.fromJson(reader)
        22 -> videoCodec = nullableStringAdapter.fromJson(reader)
        23 -> videoHdrType = nullableStringAdapter.fromJson(reader)
        24 -> rebufferCount = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rebufferCount", "rebufferCount", reader)
        25 -> rebufferTotalMs = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("rebufferTotalMs", "rebufferTotalMs", reader)
        // result is required even though it is the last key listed, so a body without it fails at
        // construction.
        26 -> result = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // After a -1 from selectName the name is still unread. skipName consumes it and
          // skipValue discards its whole value, nested arrays or objects included. Unknown keys
          // are therefore ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object when control
    // returns to the caller.
    reader.endObject()
    // Named arguments are evaluated in the order they are written, so the first required field
    // still null decides the error. Example: {"timestampMs":1,"host":"h"} passes the first two
    // fields and throws missingProperty for hdrCapsKnown. The optional string fields pass through
    // as null.
    return PlaybackIssueDiagnosticsDto(
        timestampMs = timestampMs ?: throw Util.missingProperty("timestampMs",
            "timestampMs", reader),
        host = host ?: throw Util.missingProperty("host", "host", reader),
        hdrCapsKnown = hdrCapsKnown ?: throw Util.missingProperty("hdrCapsKnown",
            "hdrCapsKnown", reader),
        displayDv = displayDv ?: throw Util.missingProperty("displayDv", "displayDv", reader),
        displayHdr10 = displayHdr10 ?: throw Util.missingProperty("displayHdr10",
            "displayHdr10", reader),
        displayHdr10Plus = displayHdr10Plus ?: throw
            Util.missingProperty("displayHdr10Plus", "displayHdr10Plus", reader),
        codecDv7Supported = codecDv7Supported ?: throw
            Util.missingProperty("codecDv7Supported", "codecDv7Supported", reader),
        dv81DecoderName = dv81DecoderName,
        bridgeReady = bridgeReady ?: throw Util.missingProperty("bridgeReady", "bridgeReady",
            reader),
        bridgeVersion = bridgeVersion,
        bridgeReason = bridgeReason,
        dv7ModeRequested = dv7ModeRequested ?: throw
            Util.missingProperty("dv7ModeRequested", "dv7ModeRequested", reader),
        dv7ModeEffective = dv7ModeEffective ?: throw
            Util.missingProperty("dv7ModeEffective", "dv7ModeEffective", reader),
        dv7AutoDecision = dv7AutoDecision,
        bufferEngineEnabled = bufferEngineEnabled ?: throw
            Util.missingProperty("bufferEngineEnabled", "bufferEngineEnabled", reader),
        parallelNetworkEnabled = parallelNetworkEnabled ?: throw
            Util.missingProperty("parallelNetworkEnabled", "parallelNetworkEnabled", reader),
        firstFrameMs = firstFrameMs ?: throw Util.missingProperty("firstFrameMs", "firstFrameMs",
            reader),
        dv7DoviCalls = dv7DoviCalls ?: throw Util.missingProperty("dv7DoviCalls", "dv7DoviCalls",
            reader),
        dv7DoviSuccess = dv7DoviSuccess ?: throw Util.missingProperty("dv7DoviSuccess",
            "dv7DoviSuccess", reader),
        dv7DoviSignalRewrites = dv7DoviSignalRewrites ?: throw
            Util.missingProperty("dv7DoviSignalRewrites", "dv7DoviSignalRewrites", reader),
        dvSourceProfile = dvSourceProfile,
        videoResolution = videoResolution,
        videoCodec = videoCodec,
        videoHdrType = videoHdrType,
        rebufferCount = rebufferCount ?: throw Util.missingProperty("rebufferCount",
            "rebufferCount", reader),
        rebufferTotalMs = rebufferTotalMs ?: throw Util.missingProperty("rebufferTotalMs",
            "rebufferTotalMs", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  /**
   * Only non-null values are accepted. A nullable DTO must be written through a nullSafe wrapper,
   * which handles the null before this method runs.
   */
  override fun toJson(writer: JsonWriter, value_: PlaybackIssueDiagnosticsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written with the same spelling as the options table, so output from toJson can be
    // read back by fromJson. For the optional strings, the nullable adapter writes a null value;
    // whether that appears as a JSON null or the pair is dropped depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("timestampMs")
    longAdapter.toJson(writer, value_.timestampMs)
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("hdrCapsKnown")
    booleanAdapter.toJson(writer, value_.hdrCapsKnown)
    writer.name("displayDv")
    booleanAdapter.toJson(writer, value_.displayDv)
    writer.name("displayHdr10")
    booleanAdapter.toJson(writer, value_.displayHdr10)
    writer.name("displayHdr10Plus")
    booleanAdapter.toJson(writer, value_.displayHdr10Plus)
    writer.name("codecDv7Supported")
    booleanAdapter.toJson(writer, value_.codecDv7Supported)
    writer.name("dv81DecoderName")
    nullableStringAdapter.toJson(writer, value_.dv81DecoderName)
    writer.name("bridgeReady")
    booleanAdapter.toJson(writer, value_.bridgeReady)
    writer.name("bridgeVersion")
    nullableStringAdapter.toJson(writer, value_.bridgeVersion)
    writer.name("bridgeReason")
    nullableStringAdapter.toJson(writer, value_.bridgeReason)
    writer.name("dv7ModeRequested")
    stringAdapter.toJson(writer, value_.dv7ModeRequested)
    writer.name("dv7ModeEffective")
    stringAdapter.toJson(writer, value_.dv7ModeEffective)
    writer.name("dv7AutoDecision")
    nullableStringAdapter.toJson(writer, value_.dv7AutoDecision)
    writer.name("bufferEngineEnabled")
    booleanAdapter.toJson(writer, value_.bufferEngineEnabled)
    writer.name("parallelNetworkEnabled")
    booleanAdapter.toJson(writer, value_.parallelNetworkEnabled)
    writer.name("firstFrameMs")
    longAdapter.toJson(writer, value_.firstFrameMs)
    writer.name("dv7DoviCalls")
    // The three dv7Dovi counters and rebufferCount go through the Int adapter, matching their Int
    // fields in fromJson.
    intAdapter.toJson(writer, value_.dv7DoviCalls)
    writer.name("dv7DoviSuccess")
    intAdapter.toJson(writer, value_.dv7DoviSuccess)
    writer.name("dv7DoviSignalRewrites")
    intAdapter.toJson(writer, value_.dv7DoviSignalRewrites)
    writer.name("dvSourceProfile")
    nullableStringAdapter.toJson(writer, value_.dvSourceProfile)
    writer.name("videoResolution")
    nullableStringAdapter.toJson(writer, value_.videoResolution)
    writer.name("videoCodec")
    nullableStringAdapter.toJson(writer, value_.videoCodec)
    writer.name("videoHdrType")
    nullableStringAdapter.toJson(writer, value_.videoHdrType)
    writer.name("rebufferCount")
    intAdapter.toJson(writer, value_.rebufferCount)
    writer.name("rebufferTotalMs")
    longAdapter.toJson(writer, value_.rebufferTotalMs)
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    // Closes the object opened above. Each field is written exactly once regardless of its value.
    writer.endObject()
  }
}
