/*
 * Converts JSON objects with optional name, size and hash keys to and from TorboxCachedItemDto.
 * For each key it sees, fromJson clears one mask bit: bit 0 for name, bit 1 for size and bit 2 for
 * hash. Only when all three keys appear does it call the plain constructor. Otherwise it passes
 * the mask to a defaults constructor found by reflection and cached in constructorRef. No key is
 * required, and each one accepts JSON null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UnnecessaryOptInAnnotation")
@OptIn(ExperimentalStdlibApi::class)
class TorboxCachedItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorboxCachedItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "size", "hash")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * The boxed Long type lets a JSON null for size decode to null instead of failing as a
     * primitive would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<TorboxCachedItemDto>? = null
    
    /**
     * 41 is the exact length: 21 prefix characters, 19 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TorboxCachedItemDto").append(')') }

    override fun fromJson(reader: JsonReader): TorboxCachedItemDto {
        var name: String? = null
        var size: Long? = null
        var hash: String? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              name = nullableStringAdapter.fromJson(reader)
              mask = mask and 0xfffffffe.toInt()
            }

            1 -> {
              size = nullableLongAdapter.fromJson(reader)
              // 0xfffffffd clears only bit 1, leaving the other bits untouched.
              mask = mask and 0xfffffffd.toInt()
            }

            2 -> {
              hash = nullableStringAdapter.fromJson(reader)
              mask = mask and 0xfffffffb.toInt()
            }

            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared. Example: {"hash":"h"} ends at 0xfffffffb, so
        // name and size take their defaults through the reflective path.
        if (mask == 0xfffffff8.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return TorboxCachedItemDto(
              name = name,
              size = size,
              hash = hash
          )
        } else {
          // Reflectively invoke the synthetic defaults constructor, with the mask telling which
          // parameters are actually set.
          @Suppress("DEPRECATION")
          val localConstructor: Constructor<TorboxCachedItemDto> = this.constructorRef ?:
              TorboxCachedItemDto::class.java.getDeclaredConstructor(String::class.java,
              Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          // Arguments follow the looked-up signature: name, size, hash, the mask, then null for
          // the marker parameter.
          return localConstructor.newInstance(
              name,
              size,
              hash,
              mask,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TorboxCachedItemDto?) {
        // A null object is rejected; callers that need null wrap the adapter with nullSafe().
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("size")
        // A null size is written or dropped according to the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.size)

        writer.name("hash")
        nullableStringAdapter.toJson(writer, value_.hash)

        writer.endObject()
    }
}
