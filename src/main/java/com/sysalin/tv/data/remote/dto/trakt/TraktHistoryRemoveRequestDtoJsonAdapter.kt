/*
 * Converts TraktHistoryRemoveRequestDto to and from JSON with Moshi, covering the keys movies,
 * shows and episodes. fromJson reads each known key through a list adapter from the Moshi instance
 * and clears one bit of mask0 for each key it sees. With all three keys present it calls the
 * constructor directly. Otherwise it hands the mask to Kotlin's default-arguments constructor, so
 * each absent key keeps its null default. toJson emits the three keys in the same order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryRemoveRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveRequestDto>() {
    /**
     * The order fixes the index selectName returns: 0 for movies, 1 for shows and 2 for episodes,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "episodes")

    private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java), emptySet(),
            "movies")

    private val nullableListOfTraktHistoryShowRemoveDtoAdapter:
            JsonAdapter<List<TraktHistoryShowRemoveDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TraktHistoryShowRemoveDto::class.java), emptySet(), "shows")

    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java), emptySet(),
            "episodes")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryRemoveRequestDto>? = null

    /**
     * A capacity of 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("TraktHistoryRemoveRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): TraktHistoryRemoveRequestDto {
        var movies: List<TraktMovieDto>? = null
        var shows: List<TraktHistoryShowRemoveDto>? = null
        var episodes: List<TraktEpisodeDto>? = null
        // Starting at -1 sets all bits, and each key found clears bit 0, 1 or 2, whether its value
        // is a list or JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    shows = nullableListOfTraktHistoryShowRemoveDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared. Example: a body with only "episodes"
        // leaves mask0 at 0xfffffffb, so the reflective path runs and movies and shows get their
        // null defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return TraktHistoryRemoveRequestDto(
                movies = movies,
                shows = shows,
                episodes = episodes,
            )
        } else {
            // The constructor is looked up once and then reused from constructorRef. Its trailing
            // Int and marker parameters are the ones Kotlin's default-arguments constructor takes,
            // and null is passed for the marker.
            val localConstructor: Constructor<TraktHistoryRemoveRequestDto> =
                this.constructorRef ?:
                    TraktHistoryRemoveRequestDto::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                movies,
                shows,
                episodes,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TraktHistoryRemoveRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written even for null lists, and the writer's serializeNulls setting
        // decides whether those null entries appear.
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktMovieDtoAdapter.toJson(writer, value.movies)
        writer.name("shows")
        nullableListOfTraktHistoryShowRemoveDtoAdapter.toJson(writer, value.shows)
        writer.name("episodes")
        nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value.episodes)
        writer.endObject()
    }
}
