/*
 * Reads and writes TraktWatchedShowSeasonDto as a JSON object, handing each field's value to an
 * adapter obtained from Moshi. fromJson loops over the object's names and matches each against the
 * options table, filling one local variable per field. Fields absent from the input stay null, and
 * unknown names are skipped. toJson writes number then episodes and rejects a null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TraktWatchedShowSeasonDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktWatchedShowSeasonDto>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is number and 1 is
     * episodes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "episodes")

    /**
     * The boxed Integer type is used so that a JSON null can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    private val nullableListOfTraktWatchedShowEpisodeDtoAdapter: JsonAdapter<List<TraktWatchedShowEpisodeDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TraktWatchedShowEpisodeDto::class.java), emptySet(), "episodes")

    override fun fromJson(reader: JsonReader): TraktWatchedShowSeasonDto {
        var number: Int? = null
        var episodes: List<TraktWatchedShowEpisodeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = nullableIntAdapter.fromJson(reader)
                1 -> episodes = nullableListOfTraktWatchedShowEpisodeDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards nested objects or arrays whole, so the loop resumes
                    // at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktWatchedShowSeasonDto(
            number = number,
            episodes = episodes,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedShowSeasonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("episodes")
        nullableListOfTraktWatchedShowEpisodeDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TraktWatchedShowSeasonDto").append(')')
    }
}
