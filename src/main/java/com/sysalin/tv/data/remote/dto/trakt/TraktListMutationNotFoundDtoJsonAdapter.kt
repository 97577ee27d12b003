/*
 * Converts JSON objects to and from TraktListMutationNotFoundDto with Moshi, handing each of the
 * five list fields to a list adapter obtained from the supplied Moshi instance. fromJson walks the
 * object's keys and records which known keys appeared in a bit mask. If every key appeared it
 * calls the plain constructor; otherwise it calls a reflective defaults constructor cached in a
 * volatile field. toJson writes the five names in a fixed order and rejects a null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListMutationNotFoundDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListMutationNotFoundDto>() {
    /**
     * Key order here fixes the indexes selectName returns: movies 0, shows 1, seasons 2, episodes
     * 3, people 4, matching the when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "seasons", "episodes", "people")
    private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java), emptySet(), "movies")
    private val nullableListOfTraktShowDtoAdapter: JsonAdapter<List<TraktShowDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktShowDto::class.java), emptySet(), "shows")
    private val nullableListOfTraktListSeasonDtoAdapter: JsonAdapter<List<TraktListSeasonDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktListSeasonDto::class.java), emptySet(), "seasons")
    private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java), emptySet(), "episodes")
    private val nullableListOfTraktListPersonDtoAdapter: JsonAdapter<List<TraktListPersonDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktListPersonDto::class.java), emptySet(), "people")

    /**
     * Cached on first use by fromJson; volatile so other threads see the stored reference, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TraktListMutationNotFoundDto>? = null

    override fun fromJson(reader: JsonReader): TraktListMutationNotFoundDto {
        var movies: List<TraktMovieDto>? = null
        var shows: List<TraktShowDto>? = null
        var seasons: List<TraktListSeasonDto>? = null
        var episodes: List<TraktEpisodeDto>? = null
        var people: List<TraktListPersonDto>? = null
        // Starts with every bit set; each known key read clears its bit, bit 0 for movies up to
        // bit 4 for people, so a bit still set marks a parameter that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, including nested objects, are skipped rather
                    // than failing the read.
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
                    seasons = nullableListOfTraktListSeasonDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    people = nullableListOfTraktListPersonDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when all five keys appeared, even with explicit null values, since the low
        // five bits are then clear; a body with just movies leaves 0xfffffffe, so the other branch
        // runs.
        if (mask0 == 0xffffffe0.toInt()) {
            return TraktListMutationNotFoundDto(movies, shows, seasons, episodes, people)
        } else {
            val localConstructor: Constructor<TraktListMutationNotFoundDto> = run {
                var tmp = constructorRef
                if (tmp == null) {
                    // Looks up the constructor Kotlin emits for default arguments: the five lists,
                    // then an int mask, then a marker parameter.
                    tmp = TraktListMutationNotFoundDto::class.java.getDeclaredConstructor(List::class.java, List::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    constructorRef = tmp
                }
                return@run tmp
            }
            // A set mask bit makes the constructor use that parameter's default, which is null
            // here, so the null placeholders in those slots are ignored; the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(movies,
            shows,
            seasons,
            episodes,
            people,
            mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktListMutationNotFoundDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even for null lists; whether a null pair actually appears depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktMovieDtoAdapter.toJson(writer, value_.movies)
        writer.name("shows")
        nullableListOfTraktShowDtoAdapter.toJson(writer, value_.shows)
        writer.name("seasons")
        nullableListOfTraktListSeasonDtoAdapter.toJson(writer, value_.seasons)
        writer.name("episodes")
        nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value_.episodes)
        writer.name("people")
        nullableListOfTraktListPersonDtoAdapter.toJson(writer, value_.people)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TraktListMutationNotFoundDto)"
    }
}
