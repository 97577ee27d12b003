/*
 * Converts MetaBehaviorHintsDto to and from a JSON object with keys defaultVideoId and
 * hasScheduledVideos. Both are nullable, so explicit nulls and missing keys are accepted. Reading
 * records which keys appeared in a two-bit mask. It then builds the object either directly or
 * through a cached reflective constructor that applies defaults.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaBehaviorHintsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MetaBehaviorHintsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("defaultVideoId",
      "hasScheduledVideos")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultVideoId")

  /**
   * Uses the boxed Boolean type so that a JSON null reads as null rather than raising an error.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasScheduledVideos")

  @Volatile
  private var constructorRef: Constructor<MetaBehaviorHintsDto>? = null

  override fun fromJson(reader: JsonReader): MetaBehaviorHintsDto? {
    var defaultVideoId: String? = null
    var hasScheduledVideos: Boolean? = null
    // Bit 0 tracks defaultVideoId and bit 1 tracks hasScheduledVideos; a bit still set after the
    // loop marks a key that was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultVideoId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hasScheduledVideos = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing both keys leaves 0xfffffffc. Both defaults are null, matching the starting values of
    // the locals, so either branch ends with the same field values.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MetaBehaviorHintsDto(
        defaultVideoId = defaultVideoId,
        hasScheduledVideos = hasScheduledVideos
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MetaBehaviorHintsDto> = this.constructorRef ?:
          MetaBehaviorHintsDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: with only defaultVideoId present the mask is 0xfffffffd, so hasScheduledVideos
      // takes its default.
      return localConstructor.newInstance(defaultVideoId, hasScheduledVideos, mask0, null)
    }
  }

  /**
   * A null value throws, and both keys are always written, even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value: MetaBehaviorHintsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultVideoId")
    nullableStringAdapter.toJson(writer, value.defaultVideoId)
    writer.name("hasScheduledVideos")
    nullableBooleanAdapter.toJson(writer, value.hasScheduledVideos)
    writer.endObject()
  }

  /**
   * The capacity of 42 matches the length of the built text.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MetaBehaviorHintsDto").append(')') }
}
