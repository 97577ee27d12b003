/*
 * Reads and writes TraktCommentUserDto as a JSON object. fromJson matches keys through the options
 * table and records in a bit mask which of the six fields appeared. It then calls the primary
 * constructor if all six appeared, or a cached reflective constructor that supplies defaults for
 * the rest. toJson writes all six names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktCommentUserDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCommentUserDto>() {
  /**
   * The position of each name in this list is the index selectName returns, so the order must
   * match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "name", "private",
      "vip", "vip_ep", "ids")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "username")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrivate")

  private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
      moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

  /**
   * Looked up on the first object that lacks some key, then cached; concurrent first calls may
   * each look it up, and the last store wins.
   */
  @Volatile
  private var constructorRef: Constructor<TraktCommentUserDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TraktCommentUserDto").append(')') }

  override fun fromJson(reader: JsonReader): TraktCommentUserDto {
    var username: String? = null
    var name: String? = null
    var isPrivate: Boolean? = null
    var vip: Boolean? = null
    var vipEp: Boolean? = null
    var ids: TraktIdsDto? = null
    // All bits start set, and each key read clears its own bit (username 1, name 2, private 4, vip
    // 8, vip_ep 16, ids 32), even when its JSON value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          username = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          isPrivate = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          vip = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          vipEp = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          ids = nullableTraktIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the next selectName would land on the
          // stray value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all six low bits are cleared, meaning every key was present. Example: with
    // only username and ids present the mask is 0xffffffde, so bits 2, 4, 8 and 16 stay set and
    // the else branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return TraktCommentUserDto(
        username = username,
        name = name,
        isPrivate = isPrivate,
        vip = vip,
        vipEp = vipEp,
        ids = ids
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<TraktCommentUserDto> = this.constructorRef ?:
          TraktCommentUserDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, TraktIdsDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor reads each set bit as "use the default" for that parameter, and the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
        username,
        name,
        isPrivate,
        vip,
        vipEp,
        ids,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TraktCommentUserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether a null value is written or dropped along with its name depends on the writer's
    // serializeNulls setting.
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("private")
    nullableBooleanAdapter.toJson(writer, value_.isPrivate)
    writer.name("vip")
    nullableBooleanAdapter.toJson(writer, value_.vip)
    writer.name("vip_ep")
    nullableBooleanAdapter.toJson(writer, value_.vipEp)
    writer.name("ids")
    nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }
}
