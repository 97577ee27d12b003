/*
 * Reads and writes TmdbAggregateRole as a JSON object with keys character and episode_count.
 * fromJson skips unknown keys and records the keys it sees in a two-bit mask. A complete object
 * goes through the plain constructor and a partial one through a cached reflective defaults
 * constructor. toJson always writes both keys and rejects a null value.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbAggregateRoleJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbAggregateRole>() {

    /**
     * Index 0 is character and index 1 is episode_count; the when branches in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "character", "episode_count"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "character")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "episodeCount")

    /**
     * Looked up lazily on the first object missing a key; volatile publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbAggregateRole>? = null

    override fun fromJson(reader: JsonReader): TmdbAggregateRole {
        var character: String? = null
        var episodeCount: Int? = null
        // A set bit means the property was absent and takes its default value
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unlisted names and their values are skipped; a repeated known key replaces the
            // earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    character = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    episodeCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both keys were present, including any that held
        // JSON null.
        if (mask == -4) {
            return TmdbAggregateRole(character, episodeCount)
        }
        var localConstructor: Constructor<TmdbAggregateRole>? = constructorRef
        if (localConstructor == null) {
            // The parameters are both properties, then the int bitmask, then the marker type of
            // the default-argument constructor.
            localConstructor = TmdbAggregateRole::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
        }
        // For example, if only episode_count is present, bit 1 is cleared and the mask is -3, so
        // character falls back to its default.
        return localConstructor.newInstance(character, episodeCount, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TmdbAggregateRole?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null values are handed to the writer too; whether they appear depends on its
        // serializeNulls setting.
        writer.beginObject()
        writer.name("character")
        nullableStringAdapter.toJson(writer, value.character)
        writer.name("episode_count")
        nullableIntAdapter.toJson(writer, value.episodeCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbAggregateRole)"
}
