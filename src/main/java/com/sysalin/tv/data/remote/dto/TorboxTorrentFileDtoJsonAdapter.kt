/*
 * Converts TorboxTorrentFileDto to and from a JSON object with the keys id, name, short_name,
 * absolute_path, mimetype and size. fromJson matches each key against the options table and reads
 * its value through one of three nullable delegate adapters. It also records in a bit mask which
 * keys appeared, and that mask picks between the plain constructor and a reflective one that fills
 * absent fields with their defaults. toJson writes the six keys in a fixed order through the same
 * delegates.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TorboxTorrentFileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TorboxTorrentFileDto>() {
  /**
   * Order matters here: selectName returns the index into this list, so each index must match the
   * when branch that reads that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "short_name",
      "absolute_path", "mimetype", "size")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "id")

  /**
   * One string adapter serves name, short_name, absolute_path and mimetype.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "size")

  /**
   * Holds the constructor after the first reflective lookup, and is volatile so other threads see
   * the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<TorboxTorrentFileDto>? = null

  /**
   * The capacity of 42 is 21 characters for the prefix, 20 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TorboxTorrentFileDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): TorboxTorrentFileDto?
      {
          reader.beginObject()
          var id: Int? = null
          var name: String? = null
          var shortName: String? = null
          var absolutePath: String? = null
          var mimeType: String? = null
          var size: Long? = null
          // Every bit starts set, and each key that is read clears its own bit, from id at 0x1
          // through size at 0x20. A key sent as JSON null still clears its bit, so the null is
          // kept instead of the default.
          var mask0 = -1
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                  0 -> {
                      id = nullableIntAdapter.fromJson(reader)
                      mask0 = mask0 and 0x1.inv()
                  }
                  1 -> {
                      name = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 0x2.inv()
                  }
                  2 -> {
                      shortName = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 0x4.inv()
                  }
                  3 -> {
                      absolutePath = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 0x8.inv()
                  }
                  4 -> {
                      mimeType = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 0x10.inv()
                  }
                  5 -> {
                      size = nullableLongAdapter.fromJson(reader)
                      mask0 = mask0 and 0x20.inv()
                  }
                  -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                  }
              }
          }
          reader.endObject()
          // When all six keys are seen, only the high bits remain: -1 with 0x3F cleared is
          // 0xffffffc0. If only id and size arrive, mask0 is 0xffffffde and the four string bits
          // stay set, so the reflective constructor fills those fields from their defaults.
          return if (mask0 == 0xffffffc0.toInt()) {
              // All parameters with defaults are set, invoke the constructor directly
              TorboxTorrentFileDto(
                  id = id,
                  name = name,
                  shortName = shortName,
                  absolutePath = absolutePath,
                  mimeType = mimeType,
                  size = size
              )
          } else {
              // Reflectively invoke the synthetic defaults constructor
              @Suppress("UNCHECKED_CAST")
              val localConstructor: Constructor<TorboxTorrentFileDto> =
                  this.constructorRef ?:
                      TorboxTorrentFileDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                      String::class.java, String::class.java, String::class.java, String::class.java,
                      Long::class.javaObjectType, Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
              // The trailing Int is the mask, and the null fills the marker slot that this
              // constructor signature requires.
              localConstructor.newInstance(
                  id,
                  name,
                  shortName,
                  absolutePath,
                  mimeType,
                  size,
                  mask0,
                  null
              )
          }
      }

  public override fun toJson(writer: JsonWriter, value_: TorboxTorrentFileDto?): Unit {
      // Null input throws here instead of being written as JSON null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      nullableIntAdapter.toJson(writer, value_.id)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("short_name")
      nullableStringAdapter.toJson(writer, value_.shortName)
      writer.name("absolute_path")
      nullableStringAdapter.toJson(writer, value_.absolutePath)
      writer.name("mimetype")
      nullableStringAdapter.toJson(writer, value_.mimeType)
      writer.name("size")
      nullableLongAdapter.toJson(writer, value_.size)
      writer.endObject()
  }
}
