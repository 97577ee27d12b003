/*
 * Converts SeriesGraphSeasonRatingsDto to and from JSON and hands the episodes array to a list
 * adapter obtained from the supplied Moshi instance. fromJson walks the object's keys and records
 * in a bit mask whether "episodes" appeared. It then builds the result with the primary
 * constructor, or, if the key was absent, with a constructor found by reflection that applies
 * defaults. That constructor is looked up once and cached in a field that all later reads share.
 * toJson writes the single key back from the value's list.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeriesGraphSeasonRatingsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesGraphSeasonRatingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("episodes")

    private val nullableListOfSeriesGraphEpisodeRatingDtoAdapter:
            JsonAdapter<List<SeriesGraphEpisodeRatingDto>?> =
        moshi.adapter<List<SeriesGraphEpisodeRatingDto>?>(
            Types.newParameterizedType(
                List::class.java,
                SeriesGraphEpisodeRatingDto::class.java
            ),
            emptySet(), "episodes"
        )

    @Volatile
    private var constructorRef: Constructor<SeriesGraphSeasonRatingsDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SeriesGraphSeasonRatingsDto)"

    override fun fromJson(reader: JsonReader): SeriesGraphSeasonRatingsDto {
        var episodes: List<SeriesGraphEpisodeRatingDto>? = null
        // Every bit starts set, and reading a known key clears that key's bit. After the loop, any
        // set bit marks a parameter that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names select -1 and are skipped together with their values, so extra fields
            // in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    episodes = nullableListOfSeriesGraphEpisodeRatingDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Here only the low bit has been cleared, so "episodes" was read, even if as a JSON null,
        // and the plain constructor is enough. An empty object leaves the mask at -1 and takes the
        // reflective path instead.
        if (mask0 == 0xfffffffe.toInt()) {
            return SeriesGraphSeasonRatingsDto(episodes)
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef =
                    SeriesGraphSeasonRatingsDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructorRef
            }
            return localConstructorRef.newInstance(episodes, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SeriesGraphSeasonRatingsDto?) {
        // Null is handled only by a nullSafe() wrapper. This method always writes an object.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("episodes")
        nullableListOfSeriesGraphEpisodeRatingDtoAdapter.toJson(writer, value.episodes)
        writer.endObject()
    }
}
