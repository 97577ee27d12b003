/*
 * Reads and writes MetaResponseDto as a JSON object with one key, meta, whose value is passed to
 * the MetaDto adapter obtained from Moshi. fromJson records in a bit mask whether meta appeared.
 * It then builds the object directly when meta was seen, or through the Kotlin defaults
 * constructor, looked up once and cached, when it was not. toJson always writes the meta name
 * followed by the nested value.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaResponseDto>() {

    /**
     * selectName returns the index of a matching name in this list, so meta is 0 and any other key
     * is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta")

    private val nullableMetaDtoAdapter: JsonAdapter<MetaDto?> =
        moshi.adapter(MetaDto::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<MetaResponseDto>? = null

    override fun fromJson(reader: JsonReader): MetaResponseDto {
        // A bit still set means the constructor default is used for that parameter
        var localMask = -1

        var meta: MetaDto? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meta = nullableMetaDtoAdapter.fromJson(reader)
                    // This clears bit 0 even when meta is JSON null, turning -1 into -2, so an
                    // explicit null is passed instead of the default.
                    localMask = localMask and 1.inv()
                }
            }
        }

        reader.endObject()

        return if (localMask == -2) {
            MetaResponseDto(
                meta = meta
            )
        } else {
            // Racing threads may each look the constructor up, and either stored result works.
            val localConstructor = constructorRef
                ?: MetaResponseDto::class.java.getDeclaredConstructor(
                    MetaDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            localConstructor.newInstance(
                meta,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaResponseDto?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("meta")
        nullableMetaDtoAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MetaResponseDto").append(')')
    }
}
