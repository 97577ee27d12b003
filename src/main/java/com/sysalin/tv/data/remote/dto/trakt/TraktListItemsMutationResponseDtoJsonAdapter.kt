/*
 * Converts a JSON object with five optional keys to TraktListItemsMutationResponseDto and back,
 * passing each value to a nested Moshi adapter built once in the constructor. fromJson accepts
 * keys in any order, matches them by index against options and drops keys it does not know. toJson
 * writes the same five names in a fixed order. The three count fields share one adapter.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListItemsMutationResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListItemsMutationResponseDto>() {

    /**
     * selectName returns a name's position in this list, so this order must match the numbered
     * branches in fromJson; the wire key not_found fills the notFound field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("added", "existing", "deleted", "not_found", "list")

    /**
     * Shared by added, existing and deleted, which all hold the same count type.
     */
    private val nullableTraktListMutationCountDtoAdapter: JsonAdapter<TraktListMutationCountDto?> = moshi.adapter(TraktListMutationCountDto::class.java, emptySet(), "added")

    private val nullableTraktListMutationNotFoundDtoAdapter: JsonAdapter<TraktListMutationNotFoundDto?> = moshi.adapter(TraktListMutationNotFoundDto::class.java, emptySet(), "notFound")

    private val nullableTraktListMutationSummaryDtoAdapter: JsonAdapter<TraktListMutationSummaryDto?> = moshi.adapter(TraktListMutationSummaryDto::class.java, emptySet(), "list")

    /**
     * A key missing from the input leaves its field null, so an empty object yields a DTO with all
     * five fields null; if a key repeats, the last value read wins.
     */
    override fun fromJson(reader: JsonReader): TraktListItemsMutationResponseDto {
        reader.beginObject()
        var added: TraktListMutationCountDto? = null
        var existing: TraktListMutationCountDto? = null
        var deleted: TraktListMutationCountDto? = null
        var notFound: TraktListMutationNotFoundDto? = null
        var list: TraktListMutationSummaryDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> added = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                1 -> existing = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                2 -> deleted = nullableTraktListMutationCountDtoAdapter.fromJson(reader)
                3 -> notFound = nullableTraktListMutationNotFoundDtoAdapter.fromJson(reader)
                4 -> list = nullableTraktListMutationSummaryDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListItemsMutationResponseDto(
            added = added,
            existing = existing,
            deleted = deleted,
            notFound = notFound,
            list = list,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktListItemsMutationResponseDto?) {
        if (value_ == null) {
            // This adapter cannot write a null top-level value itself; wrapping it with nullSafe()
            // handles that case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("added")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.added)
        writer.name("existing")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.existing)
        writer.name("deleted")
        nullableTraktListMutationCountDtoAdapter.toJson(writer, value_.deleted)
        writer.name("not_found")
        nullableTraktListMutationNotFoundDtoAdapter.toJson(writer, value_.notFound)
        writer.name("list")
        nullableTraktListMutationSummaryDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * The capacity of 55 equals the length of the appended text.
     */
    override fun toString(): String = buildString(55) { append("GeneratedJsonAdapter(TraktListItemsMutationResponseDto)") }
}
