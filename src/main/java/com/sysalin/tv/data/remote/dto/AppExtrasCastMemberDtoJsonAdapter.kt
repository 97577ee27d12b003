/*
 * Converts AppExtrasCastMemberDto to and from a JSON object for Moshi. fromJson walks the object's
 * keys, matches each against a fixed options table, and hands each value to a String, nullable
 * String or nullable Int adapter taken from the Moshi instance. It builds the DTO only after the
 * whole object is read. toJson writes the four keys in a fixed order and passes null fields to the
 * nullable adapters.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppExtrasCastMemberDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppExtrasCastMemberDto>() {
    /**
     * selectName returns a position in this list, so the order here must match branches 0 to 3 in
     * fromJson.
     */
    private val options = JsonReader.Options.of("name", "character", "photo", "tmdbId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "character")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "tmdbId")

    override fun fromJson(reader: JsonReader): AppExtrasCastMemberDto {
        var name: String? = null
        var character: String? = null
        var photo: String? = null
        var tmdbId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A name key that is present but null fails at once, while the optional fields
                // simply keep null.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> character = nullableStringAdapter.fromJson(reader)
                2 -> photo = nullableStringAdapter.fromJson(reader)
                3 -> tmdbId = nullableIntAdapter.fromJson(reader)
                else -> {
                    // Unknown keys are skipped along with their values, so extra JSON fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If the name key never appeared, parsing fails here, after the whole object has been
        // read.
        return AppExtrasCastMemberDto(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            character = character,
            photo = photo,
            tmdbId = tmdbId
        )
    }

    override fun toJson(writer: JsonWriter, value: AppExtrasCastMemberDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("character")
        nullableStringAdapter.toJson(writer, value.character)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.name("tmdbId")
        nullableIntAdapter.toJson(writer, value.tmdbId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppExtrasCastMemberDto)"
}
