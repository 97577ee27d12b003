/*
 * Converts a show-progress JSON object to and from TraktShowProgressResponseDto. Reading walks the
 * keys by index into the options list, sending the counts to one shared nullable Int adapter and
 * the seasons array to a list adapter, and skipping any other key. Nested season objects go
 * through whatever adapter Moshi holds for TraktShowSeasonProgressDto. Writing always emits all
 * three keys, with null fields written as JSON null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TraktShowProgressResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktShowProgressResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "aired",
        "completed",
        "seasons"
    )

    /**
     * This single adapter reads and writes both aired and completed, since both are nullable Ints.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "aired")

    /**
     * Builds the type List<TraktShowSeasonProgressDto> so Moshi resolves an adapter that converts
     * each array element as a season object.
     */
    private val nullableListOfTraktShowSeasonProgressDtoAdapter:
        JsonAdapter<List<TraktShowSeasonProgressDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        TraktShowSeasonProgressDto::class.java), emptySet(), "seasons")

    override fun fromJson(reader: JsonReader): TraktShowProgressResponseDto {
        var aired: Int? = null
        var completed: Int? = null
        var seasons: List<TraktShowSeasonProgressDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> aired = nullableIntAdapter.fromJson(reader)
                1 -> completed = nullableIntAdapter.fromJson(reader)
                2 -> seasons = nullableListOfTraktShowSeasonProgressDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the value together with its name so that an unexpected nested
                    // structure does not break the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing seasons key gives null rather than an empty list, whereas "seasons":[] gives
        // an empty list.
        return TraktShowProgressResponseDto(
            aired = aired,
            completed = completed,
            seasons = seasons
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktShowProgressResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aired")
        nullableIntAdapter.toJson(writer, value_.aired)
        writer.name("completed")
        nullableIntAdapter.toJson(writer, value_.completed)
        writer.name("seasons")
        // A null seasons list is written as "seasons":null rather than being left out.
        nullableListOfTraktShowSeasonProgressDtoAdapter.toJson(writer, value_.seasons)
        writer.endObject()
    }

    /**
     * The capacity of 50 is 21 for the prefix, 28 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("TraktShowProgressResponseDto").append(')')
        }
}
