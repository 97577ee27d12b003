/*
 * Reads and writes TraktCommentUserStatsDto as a JSON object using the same scheme as the user
 * adapter. A three-bit mask records which of rating, play_count and completed_count were read.
 * That mask decides between the primary constructor and a cached reflective constructor that fills
 * in defaults.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktCommentUserStatsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCommentUserStatsDto>() {
  /**
   * Positions 0 to 2 are the selectName results handled in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rating", "play_count",
      "completed_count")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rating")

  @Volatile
  private var constructorRef: Constructor<TraktCommentUserStatsDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TraktCommentUserStatsDto").append(')') }

  override fun fromJson(reader: JsonReader): TraktCommentUserStatsDto {
    var rating: Int? = null
    var playCount: Int? = null
    var completedCount: Int? = null
    // Bits 1, 2 and 4 are cleared as rating, play_count and completed_count are read; a JSON null
    // still clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rating = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          playCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          completedCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all three keys appeared. Example: with only rating present the mask is
    // 0xfffffffe, so play_count and completed_count take their null defaults through the else
    // branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return TraktCommentUserStatsDto(
        rating = rating,
        playCount = playCount,
        completedCount = completedCount
      )
    } else {
      // Cached after the first lookup. Its parameters are the three boxed Ints, then the mask,
      // then the marker, which is passed as null.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<TraktCommentUserStatsDto> = this.constructorRef ?:
          TraktCommentUserStatsDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        rating,
        playCount,
        completedCount,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TraktCommentUserStatsDto?) {
    if (value_ == null) {
      // A null DTO is rejected here; only the three fields inside it may be null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rating")
    nullableIntAdapter.toJson(writer, value_.rating)
    writer.name("play_count")
    nullableIntAdapter.toJson(writer, value_.playCount)
    writer.name("completed_count")
    nullableIntAdapter.toJson(writer, value_.completedCount)
    writer.endObject()
  }
}
