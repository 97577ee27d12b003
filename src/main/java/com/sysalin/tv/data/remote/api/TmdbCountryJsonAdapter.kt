/*
 * Converts TmdbCountry to and from JSON with Moshi, with one nullable String adapter serving both
 * fields. fromJson accepts keys in any order and skips unknown ones. toJson writes iso_3166_1 and
 * then name.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TmdbCountryJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCountry>() {

    /**
     * The order here fixes the indexes 0 and 1 that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iso_3166_1", "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iso31661")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbCountry)"
    }


    override fun fromJson(reader: JsonReader): TmdbCountry {
        var iso31661: String? = null
        var name: String? = null
        reader.beginObject()


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { iso31661 = nullableStringAdapter.fromJson(reader) }
                1 -> { name = nullableStringAdapter.fromJson(reader) }
                -1 -> {
                    // Skipping both the name and the value of an unknown key keeps the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either field may be missing and is then null, so an empty object yields
        // TmdbCountry(null, null).
        return TmdbCountry(
            iso31661=iso31661,
            name=name
        )
    }



    override fun toJson(writer: JsonWriter, value_: TmdbCountry?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iso_3166_1")
        nullableStringAdapter.toJson(writer, value_.iso31661)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

}
