/*
 * Maps the JSON object listing items that a history removal did not find to
 * TraktHistoryRemoveNotFoundDto and back, using Moshi. fromJson walks the object key by key and
 * hands each known key's value to a list adapter taken from the Moshi instance at construction. It
 * records in a bit mask which of the five keys appeared. When all five appeared it calls the
 * constructor directly; otherwise it passes the mask to Kotlin's default-arguments constructor,
 * which it finds by reflection once and caches in constructorRef. toJson writes the same five keys
 * back in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryRemoveNotFoundDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveNotFoundDto>() {
    /**
     * Each name's position is the index selectName returns, so this order must stay in step with
     * the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "seasons",
            "episodes", "ids")

    private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java), emptySet(),
            "movies")

    private val nullableListOfTraktShowDtoAdapter: JsonAdapter<List<TraktShowDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TraktShowDto::class.java), emptySet(),
            "shows")

    /**
     * The value type is requested as Any, so Moshi's standard object handling fills each map, and
     * JSON numbers inside it arrive as Double.
     */
    private val nullableListOfMapOfStringNullableAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "seasons")

    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java), emptySet(),
            "episodes")

    /**
     * Long::class.javaObjectType gives java.lang.Long, because list elements are boxed.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryRemoveNotFoundDto>? = null

    /**
     * A capacity of 51 is the exact output length: 21 characters for the prefix, 29 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("TraktHistoryRemoveNotFoundDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TraktHistoryRemoveNotFoundDto {
        var movies: List<TraktMovieDto>? = null
        var shows: List<TraktShowDto>? = null
        var seasons: List<Map<String, Any?>>? = null
        var episodes: List<TraktEpisodeDto>? = null
        var ids: List<Long>? = null
        // Every bit starts set, and reading a key clears its bit (bit 0 for movies through bit 4
        // for ids). The bit is cleared even when the value is JSON null, so an explicit null is
        // told apart from an absent key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, which leaves the reader
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    shows = nullableListOfTraktShowDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    seasons = nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    ids = nullableListOfLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present. Example:
        // an object holding only "movies" and "ids" leaves mask0 at 0xffffffee, so the reflective
        // path runs and the default-arguments constructor supplies shows, seasons and episodes.
        if (mask0 == 0xffffffe0.toInt()) {
            return TraktHistoryRemoveNotFoundDto(
                movies = movies,
                shows = shows,
                seasons = seasons,
                episodes = episodes,
                ids = ids,
            )
        } else {
            // The parameter types are the five lists, the Int mask and the marker type;
            // newInstance passes null in the marker position.
            val localConstructor: Constructor<TraktHistoryRemoveNotFoundDto> =
                this.constructorRef ?:
                    TraktHistoryRemoveNotFoundDto::class.java.getDeclaredConstructor(List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(
                movies,
                shows,
                seasons,
                episodes,
                ids,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TraktHistoryRemoveNotFoundDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its list is null, and the writer's serializeNulls setting
        // decides whether those null entries reach the output.
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktMovieDtoAdapter.toJson(writer, value.movies)
        writer.name("shows")
        nullableListOfTraktShowDtoAdapter.toJson(writer, value.shows)
        writer.name("seasons")
        nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value.seasons)
        writer.name("episodes")
        nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value.episodes)
        writer.name("ids")
        nullableListOfLongAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
