/*
 * Converts TmdbSeasonResponse to and from a JSON object with "season_number" and "episodes", using
 * a nullable Int adapter and a list adapter for TmdbEpisode elements. fromJson tracks the keys it
 * saw in mask0. When both appeared it calls the constructor directly. Otherwise it uses a cached
 * reflective constructor that takes the mask and applies the data class's null defaults to the
 * missing fields. Unknown keys are skipped, and a repeated key overwrites its earlier value.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbSeasonResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbSeasonResponse>() {
    /**
     * This order fixes the indexes 0 and 1 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("season_number", "episodes")

    /**
     * The boxed Integer type lets a JSON null read as null instead of failing as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "seasonNumber")

    private val nullableListOfTmdbEpisodeAdapter: JsonAdapter<List<TmdbEpisode>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TmdbEpisode::class.java,
            ),
            emptySet(),
            "episodes",
        )

    @Volatile
    private var constructorRef: Constructor<TmdbSeasonResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbSeasonResponse {
        var seasonNumber: Int? = null
        var episodes: List<TmdbEpisode>? = null
        // Bit 0 stands for season_number and bit 1 for episodes, and each read clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // selectName leaves an unmatched name in place, so it must be skipped before
                    // the value.
                    reader.skipValue()
                }

                0 -> {
                    seasonNumber = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    episodes = nullableListOfTmdbEpisodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"season_number": 3} clears only bit 0, leaving 0xfffffffe. That differs from
        // 0xfffffffc, so the else branch runs and episodes takes its default null.
        return if (mask0 == 0xfffffffc.toInt()) {
            TmdbSeasonResponse(
                seasonNumber = seasonNumber,
                episodes = episodes,
            )
        } else {
            // constructorRef is @Volatile so a constructor found on one thread is visible to
            // others. Parallel first calls may each look it up, and every lookup finds the same
            // constructor.
            val localConstructor: Constructor<TmdbSeasonResponse> =
                this.constructorRef ?:
                TmdbSeasonResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(
                seasonNumber,
                episodes,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TmdbSeasonResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("season_number")
        // Both names are always written. A null value goes to writer.nullValue, which drops the
        // name unless the writer serializes nulls.
        nullableIntAdapter.toJson(writer, value_.seasonNumber)
        writer.name("episodes")
        nullableListOfTmdbEpisodeAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TmdbSeasonResponse").append(')')
    }
}
