/*
 * Reads and writes the five per-type counts of TraktListMutationCountDto as a JSON object with
 * Moshi. All five values are nullable integers, so a single Int adapter handles every field.
 * Unknown keys are skipped on read, and all five names are written in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListMutationCountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMutationCountDto>() {

    /**
     * Indices 0 to 4 from selectName map, in this order, to movies, shows, seasons, episodes and
     * people.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "seasons", "episodes", "people")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "movies")

    /**
     * Given {"shows": 2, "movies": 1}, the loop sets shows to 2 and then movies to 1, because keys
     * match by name rather than position; seasons, episodes and people remain null.
     */
    override fun fromJson(reader: JsonReader): TraktListMutationCountDto {
        reader.beginObject()
        var movies: Int? = null
        var shows: Int? = null
        var seasons: Int? = null
        var episodes: Int? = null
        var people: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> movies = nullableIntAdapter.fromJson(reader)
                1 -> shows = nullableIntAdapter.fromJson(reader)
                2 -> seasons = nullableIntAdapter.fromJson(reader)
                3 -> episodes = nullableIntAdapter.fromJson(reader)
                4 -> people = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListMutationCountDto(
            movies = movies,
            shows = shows,
            seasons = seasons,
            episodes = episodes,
            people = people,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktListMutationCountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movies")
        nullableIntAdapter.toJson(writer, value_.movies)
        writer.name("shows")
        nullableIntAdapter.toJson(writer, value_.shows)
        writer.name("seasons")
        nullableIntAdapter.toJson(writer, value_.seasons)
        writer.name("episodes")
        nullableIntAdapter.toJson(writer, value_.episodes)
        writer.name("people")
        nullableIntAdapter.toJson(writer, value_.people)
        writer.endObject()
    }

    /**
     * The capacity of 47 equals the length of the appended text.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(TraktListMutationCountDto)") }
}
