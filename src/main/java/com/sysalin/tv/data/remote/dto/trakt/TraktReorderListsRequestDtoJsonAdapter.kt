/*
 * Converts TraktReorderListsRequestDto to and from a JSON object with a single rank key that holds
 * an array of numbers. Element conversion goes to a list adapter taken once from Moshi, so this
 * class only handles the surrounding object, unknown keys and required-field errors.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TraktReorderListsRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktReorderListsRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rank")

    /**
     * The element type is boxed Long because Java generic types cannot hold primitives.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "rank"
    )

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TraktReorderListsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktReorderListsRequestDto {
        reader.beginObject()
        var rank: List<Long>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rank = listOfLongAdapter.fromJson(reader)
                    // A JSON null for rank fails here at once, which is a different error from
                    // rank being absent; that case fails only after the object ends.
                    if (rank == null) throw Util.unexpectedNull("rank", "rank", reader)
                }
            }
        }
        reader.endObject()
        if (rank != null) {
            return TraktReorderListsRequestDto(rank)
        }
        // Reached only when no rank key appeared, because a null value already threw inside the
        // loop.
        throw Util.missingProperty("rank", "rank", reader)
    }

    override fun toJson(writer: JsonWriter, value_: TraktReorderListsRequestDto?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("rank")
        // The list is handed on as it is, so an empty list is written as an empty array.
        listOfLongAdapter.toJson(writer, value.rank)
        writer.endObject()
    }
}
