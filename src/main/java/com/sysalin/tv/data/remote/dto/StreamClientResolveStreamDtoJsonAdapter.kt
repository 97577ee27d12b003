/*
 * Converts StreamClientResolveStreamDto to and from a JSON object with a single key, raw, and
 * hands the nested value to Moshi's adapter for StreamClientResolveRawDto. fromJson records in a
 * bitmask whether raw was seen. If it was, fromJson calls the primary constructor directly. If
 * not, it looks up the defaults constructor by reflection once and caches it in constructorRef.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamClientResolveStreamDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamClientResolveStreamDto>() {

    /**
     * selectName returns index 0 for the key "raw" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("raw")

    private val nullableStreamClientResolveRawDtoAdapter: JsonAdapter<StreamClientResolveRawDto?> =
        moshi.adapter(StreamClientResolveRawDto::class.java, emptySet(), "raw")

    /**
     * Volatile makes a constructor cached by one thread visible to the others. If two threads
     * race, both look up and store the same constructor, which does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<StreamClientResolveStreamDto>? = null

    override fun fromJson(reader: JsonReader): StreamClientResolveStreamDto {
        var streamClientResolveRawDtoFromJson: StreamClientResolveRawDto? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    streamClientResolveRawDtoFromJson = nullableStreamClientResolveRawDtoAdapter.fromJson(reader)
                    // This clears only bit 0, so -1 (all ones) becomes 0xfffffffe. A raw key that
                    // is present counts as set even when its value is JSON null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When every bit except bit 0 is set, raw was read and no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            return StreamClientResolveStreamDto(streamClientResolveRawDtoFromJson)
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<StreamClientResolveStreamDto> = this.constructorRef
            ?: StreamClientResolveStreamDto::class.java.getDeclaredConstructor(
                StreamClientResolveRawDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With raw absent, mask0 stays -1 and bit 0 is still set, so the constructor gives raw its
        // default of null. The trailing null fills the marker parameter.
        return localConstructor.newInstance(streamClientResolveRawDtoFromJson, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: StreamClientResolveStreamDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("raw")
        // The raw name is always emitted. Whether a null raw shows up as an explicit null depends
        // on the writer's serializeNulls setting.
        nullableStreamClientResolveRawDtoAdapter.toJson(writer, value_.raw)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreamClientResolveStreamDto)"
}
