/*
 * Converts a season-progress JSON object to and from TraktShowSeasonProgressDto. Reading matches
 * the number and episodes keys by index, reads the number with a nullable Int adapter, reads the
 * episodes array through a list adapter for TraktShowEpisodeProgressDto, and skips any other key.
 * Writing always emits both keys, with JSON null for null fields.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TraktShowSeasonProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktShowSeasonProgressDto>() {
    /**
     * Index 0 is number and index 1 is episodes, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "episodes"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "number")

    /**
     * The element adapter Moshi picks for this list type converts each entry in the episodes
     * array.
     */
    private val nullableListOfTraktShowEpisodeProgressDtoAdapter:
        JsonAdapter<List<TraktShowEpisodeProgressDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        TraktShowEpisodeProgressDto::class.java), emptySet(), "episodes")

    override fun fromJson(reader: JsonReader): TraktShowSeasonProgressDto {
        var number: Int? = null
        var episodes: List<TraktShowEpisodeProgressDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = nullableIntAdapter.fromJson(reader)
                1 -> episodes = nullableListOfTraktShowEpisodeProgressDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value so that the reader is positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"number":2} yields number 2 and episodes null.
        return TraktShowSeasonProgressDto(
            number = number,
            episodes = episodes
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktShowSeasonProgressDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("episodes")
        nullableListOfTraktShowEpisodeProgressDtoAdapter.toJson(writer, value_.episodes)
        writer.endObject()
    }

    /**
     * The capacity of 48 is 21 for the prefix, 26 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("TraktShowSeasonProgressDto").append(')')
        }
}
