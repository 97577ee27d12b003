/*
 * Converts PlaybackIssueStreamDto to and from JSON objects with Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter per value type from the given Moshi instance.
 * fromJson matches each key against a prebuilt options table, passes the value to the matching
 * delegate, and builds the DTO once the object closes. toJson writes all thirteen keys in a fixed
 * order. Nullable fields accept a JSON null or a missing key, but both header-name lists must be
 * present and non-null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PlaybackIssueStreamDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueStreamDto>() {
  /**
   * Each name's position here is its case label in fromJson, so reordering or inserting a name
   * means renumbering every branch. selectName returns -1 for keys not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "scheme", "port", "urlHash",
      "urlWithoutQueryHash", "fileExtension", "mimeType", "streamName", "addonName", "videoHash",
      "videoSize", "requestHeaderNames", "responseHeaderNames")

  /**
   * One adapter serves all nine string properties. The last argument only names a field for lookup
   * error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "host")

  /**
   * The boxed Int type lets a JSON null decode to null instead of failing. The Long adapter below
   * does the same for videoSize.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "port")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "videoSize")

  /**
   * One List<String> adapter serves both header-name lists. It can still return null for a JSON
   * null, which fromJson rejects.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "requestHeaderNames")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PlaybackIssueStreamDto").append(')') }

  public override fun fromJson(reader: JsonReader): PlaybackIssueStreamDto {
    // Locals start as null so a key that never appears can be told apart after the loop. For
    // example, an object holding only {"host":"a"} leaves requestHeaderNames null, which fails at
    // construction.
    var host: String? = null
    var scheme: String? = null
    var port: Int? = null
    var urlHash: String? = null
    var urlWithoutQueryHash: String? = null
    var fileExtension: String? = null
    var mimeType: String? = null
    var streamName: String? = null
    var addonName: String? = null
    var videoHash: String? = null
    var videoSize: Long? = null
    var requestHeaderNames: List<String>? = null
    var responseHeaderNames: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A matching name is consumed and its index picks the branch; "port", for example, yields 2.
      // A duplicate key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> host = nullableStringAdapter.fromJson(reader)
        1 -> scheme = nullableStringAdapter.fromJson(reader)
        2 -> port = nullableIntAdapter.fromJson(reader)
        3 -> urlHash = nullableStringAdapter.fromJson(reader)
        4 -> urlWithoutQueryHash = nullableStringAdapter.fromJson(reader)
        5 -> fileExtension = nullableStringAdapter.fromJson(reader)
        6 -> mimeType = nullableStringAdapter.fromJson(reader)
        7 -> streamName = nullableStringAdapter.fromJson(reader)
        8 -> addonName = nullableStringAdapter.fromJson(reader)
        9 -> videoHash = nullableStringAdapter.fromJson(reader)
        10 -> videoSize = nullableLongAdapter.fromJson(reader)
        // An explicit null list fails here with the reader's path, which is a different error from
        // the missing-key one raised at construction.
        11 -> requestHeaderNames = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestHeaderNames", "requestHeaderNames", reader)
        12 -> responseHeaderNames = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("responseHeaderNames", "responseHeaderNames", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the pending name and its value keeps the reader aligned on the next key,
          // so unknown keys are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nullable fields pass through as they were read. The two lists are checked here because a key
    // that never appeared leaves its local null.
    return PlaybackIssueStreamDto(
        host = host,
        scheme = scheme,
        port = port,
        urlHash = urlHash,
        urlWithoutQueryHash = urlWithoutQueryHash,
        fileExtension = fileExtension,
        mimeType = mimeType,
        streamName = streamName,
        addonName = addonName,
        videoHash = videoHash,
        videoSize = videoSize,
        requestHeaderNames = requestHeaderNames ?: throw Util.missingProperty("requestHeaderNames",
        "requestHeaderNames", reader),
        responseHeaderNames = responseHeaderNames ?: throw Util.missingProperty("responseHeaderNames",
        "responseHeaderNames", reader)
    )
  }

  /**
   * Writes every key even when its value is null. The writer's serializeNulls setting decides
   * whether such a pair is emitted or dropped.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaybackIssueStreamDto?) {
    // A null DTO is refused outright, so callers must wrap this adapter to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    nullableStringAdapter.toJson(writer, value_.host)
    writer.name("scheme")
    nullableStringAdapter.toJson(writer, value_.scheme)
    writer.name("port")
    nullableIntAdapter.toJson(writer, value_.port)
    writer.name("urlHash")
    nullableStringAdapter.toJson(writer, value_.urlHash)
    writer.name("urlWithoutQueryHash")
    nullableStringAdapter.toJson(writer, value_.urlWithoutQueryHash)
    writer.name("fileExtension")
    nullableStringAdapter.toJson(writer, value_.fileExtension)
    writer.name("mimeType")
    nullableStringAdapter.toJson(writer, value_.mimeType)
    writer.name("streamName")
    nullableStringAdapter.toJson(writer, value_.streamName)
    writer.name("addonName")
    nullableStringAdapter.toJson(writer, value_.addonName)
    writer.name("videoHash")
    nullableStringAdapter.toJson(writer, value_.videoHash)
    writer.name("videoSize")
    nullableLongAdapter.toJson(writer, value_.videoSize)
    writer.name("requestHeaderNames")
    listOfStringAdapter.toJson(writer, value_.requestHeaderNames)
    writer.name("responseHeaderNames")
    listOfStringAdapter.toJson(writer, value_.responseHeaderNames)
    // The output key order matches the options table, but fromJson matches keys by name, so
    // reading does not depend on that order.
    writer.endObject()
  }
}
