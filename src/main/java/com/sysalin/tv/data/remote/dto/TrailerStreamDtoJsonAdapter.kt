/*
 * Reads and writes TrailerStreamDto as a JSON object with the single key ytId and skips any other
 * key. fromJson tracks in a one-bit mask whether ytId appeared. If it did, the plain constructor
 * is used; otherwise a cached reflective constructor applies the default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TrailerStreamDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrailerStreamDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ytId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ytId")

  @Volatile
  private var constructorRef: Constructor<TrailerStreamDto>? = null

  /**
   * The capacity of 38 is the prefix's 21 characters, the type name's 16 and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TrailerStreamDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): TrailerStreamDto?
      {
          reader.beginObject()
          var ytId: String? = null
          // Bit 0x1 stays set until ytId is read, and an explicit JSON null still clears it.
          var mask0 = -1
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                  0 -> {
                      ytId = nullableStringAdapter.fromJson(reader)
                      mask0 = mask0 and 0x1.inv()
                  }
                  -1 -> {
                      // Unknown name, skip it.
                      reader.skipName()
                      reader.skipValue()
                  }
              }
          }
          reader.endObject()
          // 0xfffffffe is -1 with bit 0x1 cleared, which means ytId was present. An object without
          // ytId keeps mask0 at -1 and takes the reflective path.
          return if (mask0 == 0xfffffffe.toInt()) {
              // All parameters with defaults are set, invoke the constructor directly
              TrailerStreamDto(
                  ytId = ytId
              )
          } else {
              // Reflectively invoke the synthetic defaults constructor
              @Suppress("UNCHECKED_CAST")
              val localConstructor: Constructor<TrailerStreamDto> =
                  this.constructorRef ?:
                      TrailerStreamDto::class.java.getDeclaredConstructor(String::class.java,
                      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it }
              localConstructor.newInstance(
                  ytId,
                  mask0,
                  null
              )
          }
      }

  /**
   * The ytId key is always written, and a null ytId is passed to the writer as a null value.
   */
  public override fun toJson(writer: JsonWriter, value_: TrailerStreamDto?): Unit {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("ytId")
      nullableStringAdapter.toJson(writer, value_.ytId)
      writer.endObject()
  }
}
