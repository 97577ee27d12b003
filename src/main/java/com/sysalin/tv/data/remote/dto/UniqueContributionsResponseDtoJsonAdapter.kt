/*
 * Reads and writes UniqueContributionsResponseDto as a JSON object with one key, contributors,
 * whose array goes through a list adapter for UniqueContributorDto. Unknown keys are skipped. A
 * contributors key that is present must hold a non-null array. An absent key leaves the mask bit
 * set, so the reflective constructor supplies the empty-list default. toJson writes the list back
 * under the same key.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UniqueContributionsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UniqueContributionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contributors")

  /**
   * Built from a parameterized List type so that each array element is read through Moshi's
   * adapter for UniqueContributorDto.
   */
  private val listOfUniqueContributorDtoAdapter:
      JsonAdapter<List<UniqueContributorDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      UniqueContributorDto::class.java), emptySet(), "contributors")

  @Volatile
  private var constructorRef: Constructor<UniqueContributionsResponseDto>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("UniqueContributionsResponseDto").append(')')
      }

  public override
      fun fromJson(reader: JsonReader): UniqueContributionsResponseDto?
      {
          reader.beginObject()
          var contributors: List<UniqueContributorDto>? = null
          var mask0 = -1
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                  0 -> {
                      // An explicit null is rejected with the exception built by
                      // Util.unexpectedNull, because the property is a non-null list. Only a
                      // missing key falls back to the default.
                      contributors =
                          listOfUniqueContributorDtoAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("contributors", "contributors", reader)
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
          // Reaching this branch means the key was read, and the throw above guarantees the list
          // is non-null, so the !! cannot fail.
          return if (mask0 == 0xfffffffe.toInt()) {
              // All parameters with defaults are set, invoke the constructor directly
              UniqueContributionsResponseDto(
                  contributors = contributors!!
              )
          } else {
              // Reflectively invoke the synthetic defaults constructor
              @Suppress("UNCHECKED_CAST")
              val localConstructor: Constructor<UniqueContributionsResponseDto> =
                  this.constructorRef ?:
                      UniqueContributionsResponseDto::class.java.getDeclaredConstructor(List::class.java,
                      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                      this.constructorRef = it }
              // When the key is absent, contributors is still null here, and the set mask bit
              // makes the constructor use emptyList instead.
              localConstructor.newInstance(
                  contributors,
                  mask0,
                  null
              )
          }
      }

  public override fun toJson(writer: JsonWriter, value_: UniqueContributionsResponseDto?): Unit {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("contributors")
      listOfUniqueContributorDtoAdapter.toJson(writer, value_.contributors)
      writer.endObject()
  }
}
