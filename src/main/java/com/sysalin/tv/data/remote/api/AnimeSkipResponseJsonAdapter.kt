/*
 * Converts between Moshi JSON objects and AnimeSkipResponse, passing the data value to a nullable
 * AnimeSkipData adapter. fromJson ignores every other key and picks the primary or synthetic
 * constructor depending on whether data appeared. toJson writes only the data name.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnimeSkipResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnimeSkipResponse>() {
    /**
     * data is the only recognised key, at index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableAnimeSkipDataAdapter: JsonAdapter<AnimeSkipData?> = moshi.adapter(
        AnimeSkipData::class.java, emptySet(), "data"
    )

    /**
     * The defaults constructor is found by reflection once and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<AnimeSkipResponse>? = null

    override fun fromJson(reader: JsonReader): AnimeSkipResponse {
        var data: AnimeSkipData? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableAnimeSkipDataAdapter.fromJson(reader)
                    // -2 is -1 with bit 0 cleared. An explicit JSON null for data also sets it, so
                    // null goes straight to the primary constructor.
                    mask = -2
                }
            }
        }
        reader.endObject()
        // Without a data key the mask stays at -1, and the synthetic constructor applies the
        // declared default, null.
        if (mask == -2) {
            return AnimeSkipResponse(data)
        } else {
            val localConstructor = constructorRef ?: AnimeSkipResponse::class.java.getDeclaredConstructor(
                AnimeSkipData::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(data, mask, null)
        }
    }

    /**
     * A null value throws, so callers needing JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AnimeSkipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableAnimeSkipDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnimeSkipResponse)"
}
