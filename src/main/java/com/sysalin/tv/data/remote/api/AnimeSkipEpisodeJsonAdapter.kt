/*
 * Converts between Moshi JSON objects and AnimeSkipEpisode. One nullable string adapter serves
 * both season and number, and a list adapter handles timestamps. fromJson clears one mask bit for
 * each key it meets and falls back to the cached synthetic defaults constructor when any key was
 * absent. toJson always emits all three names in the same order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnimeSkipEpisodeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnimeSkipEpisode>() {
    /**
     * Indexes 0, 1 and 2 from selectName correspond to season, number and timestamps, so the when
     * branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("season", "number", "timestamps")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "season"
    )

    private val nullableListOfAnimeSkipTimestampAdapter: JsonAdapter<List<AnimeSkipTimestamp>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AnimeSkipTimestamp::class.java),
            emptySet(),
            "timestamps"
        )

    /**
     * Holds the reflectively found defaults constructor, so the lookup happens only on the first
     * incomplete object.
     */
    @Volatile
    private var constructorRef: Constructor<AnimeSkipEpisode>? = null

    override fun fromJson(reader: JsonReader): AnimeSkipEpisode {
        var season: String? = null
        var number: String? = null
        var timestamps: List<AnimeSkipTimestamp>? = null
        // Bit 0 stands for season, bit 1 for number and bit 2 for timestamps. A key that is
        // present clears its bit even when its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    season = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    timestamps = nullableListOfAnimeSkipTimestampAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with all three bits cleared. For example, input with only season and timestamps
        // gives -1 & ~1 & ~4 = -6, so number falls back to its declared default, null.
        if (mask == -8) {
            return AnimeSkipEpisode(season, number, timestamps)
        } else {
            val localConstructor = constructorRef ?: AnimeSkipEpisode::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(season, number, timestamps, mask, null)
        }
    }

    /**
     * A null value throws rather than writing JSON null. Whether null properties reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AnimeSkipEpisode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("season")
        nullableStringAdapter.toJson(writer, value_.season)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("timestamps")
        nullableListOfAnimeSkipTimestampAdapter.toJson(writer, value_.timestamps)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnimeSkipEpisode)"
}
