/*
 * Reads and writes the JSON reply to a list reorder: an optional updated count and an optional
 * list of skipped ids. fromJson records in a bit mask which of the two keys appeared and uses the
 * primary constructor only when both did. Otherwise it calls the defaults constructor, which is
 * looked up by reflection once and kept in constructorRef. toJson always passes both keys to the
 * writer, so whether a null property shows up in the output depends on how the writer handles
 * nulls.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktReorderListsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktReorderListsResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updated", "skipped_ids")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "updated")

    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(),
        "skippedIds"
    )

    @Volatile
    private var constructorRef: Constructor<TraktReorderListsResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TraktReorderListsResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktReorderListsResponseDto {
        reader.beginObject()
        var updated: Int? = null
        var skippedIds: List<Long>? = null
        // Bit 0 stands for updated and bit 1 for skipped_ids; a key clears its bit even when its
        // value is JSON null, so an explicit null is passed on rather than replaced by the
        // default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updated = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    skippedIds = nullableListOfLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only updated leaves mask at 0xFFFFFFFE, not 0xFFFFFFFC, so
        // the defaults constructor fills in skippedIds; an empty object keeps -1 and defaults both
        // fields.
        return if (mask == 0xFFFFFFFC.toInt()) {
            TraktReorderListsResponseDto(updated, skippedIds)
        } else {
            val localConstructor = constructorRef ?: TraktReorderListsResponseDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter that the synthetic defaults constructor
            // requires.
            localConstructor.newInstance(updated, skippedIds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktReorderListsResponseDto?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("updated")
        nullableIntAdapter.toJson(writer, value.updated)
        writer.name("skipped_ids")
        nullableListOfLongAdapter.toJson(writer, value.skippedIds)
        writer.endObject()
    }
}
