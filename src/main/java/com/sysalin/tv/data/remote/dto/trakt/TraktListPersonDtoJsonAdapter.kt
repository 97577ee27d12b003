/*
 * Maps TraktListPersonDto to and from JSON with Moshi, reading name as a nullable string and ids
 * through a nullable TraktIdsDto adapter obtained from the given Moshi instance. Parsing records
 * present keys in a mask. It then builds the object directly, or through a defaults constructor
 * looked up once and cached. Writing emits name and ids in that order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListPersonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListPersonDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ids")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Nested ids objects are parsed by whatever adapter Moshi resolves for TraktIdsDto, so that
     * adapter's rules apply inside this object.
     */
    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> = moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktListPersonDto>? = null

    override fun fromJson(reader: JsonReader): TraktListPersonDto {
        var name: String? = null
        var ids: TraktIdsDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both low bits clear only when name and ids both appeared; for instance a body with only
        // name yields 0xfffffffd, routing to the reflective path with ids defaulted to null.
        if (mask0 == 0xfffffffc.toInt()) {
            return TraktListPersonDto(name,
            ids)
        } else {
            val localConstructor: Constructor<TraktListPersonDto> = run {
                var tmp = constructorRef
                if (tmp == null) {
                    tmp = TraktListPersonDto::class.java.getDeclaredConstructor(String::class.java, TraktIdsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    constructorRef = tmp
                }
                return@run tmp
            }
            // mask0 tells the constructor which arguments to replace with defaults; the final null
            // fills the marker parameter.
            return localConstructor.newInstance(name,
            ids,
            mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktListPersonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TraktListPersonDto)"
    }
}
