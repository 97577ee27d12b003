/*
 * Maps a movie request item with title, year and ids between JSON and
 * TraktListMovieRequestItemDto, using one Moshi adapter per value type. Reading accepts keys in
 * any order and ignores unknown ones. Writing emits the three names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListMovieRequestItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMovieRequestItemDto>() {

    /**
     * Positions 0 to 2 returned by selectName correspond to these names and to the matching
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "year", "ids")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * javaObjectType requests the boxed Integer type, so the adapter can carry a null year rather
     * than a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> = moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    /**
     * For {"year": 2010, "rating": 8}, year becomes 2010, the rating pair is skipped because
     * selectName gives -1, and title and ids stay null.
     */
    override fun fromJson(reader: JsonReader): TraktListMovieRequestItemDto {
        reader.beginObject()
        var title: String? = null
        var year: Int? = null
        var ids: TraktIdsDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> year = nullableIntAdapter.fromJson(reader)
                2 -> ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListMovieRequestItemDto(
            title = title,
            year = year,
            ids = ids,
        )
    }

    /**
     * A null value throws here, so a nullable item must be written through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TraktListMovieRequestItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(TraktListMovieRequestItemDto)") }
}
