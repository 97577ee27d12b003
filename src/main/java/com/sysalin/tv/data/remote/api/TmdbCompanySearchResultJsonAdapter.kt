/*
 * Converts TmdbCompanySearchResult to and from JSON with Moshi. One Int adapter handles id, and
 * one nullable String adapter is shared by the three text fields. fromJson gathers the fields into
 * local variables and then builds the result, failing if id was null or never seen. toJson writes
 * the four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TmdbCompanySearchResultJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCompanySearchResult>() {

    /**
     * selectName returns an index into this table, and the when branches in fromJson rely on that
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logo_path", "origin_country")

    /**
     * This is a non-null Int adapter for id, and fromJson turns a null or absent id into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbCompanySearchResult)"
    }


    override fun fromJson(reader: JsonReader): TmdbCompanySearchResult {
        // id is held as Int? so that an id not yet seen can be told apart until the object ends.
        var id: Int? = null
        var name: String? = null
        var logoPath: String? = null
        var originCountry: String? = null
        reader.beginObject()


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> { name = nullableStringAdapter.fromJson(reader) }
                2 -> { logoPath = nullableStringAdapter.fromJson(reader) }
                3 -> { originCountry = nullableStringAdapter.fromJson(reader) }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no id key, for example {"name":"X"}, fails here with a missing-property
        // error, while absent text fields just stay null.
        return TmdbCompanySearchResult(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name=name,
            logoPath=logoPath,
            originCountry=originCountry
        )
    }



    override fun toJson(writer: JsonWriter, value_: TmdbCompanySearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("logo_path")
        nullableStringAdapter.toJson(writer, value_.logoPath)
        writer.name("origin_country")
        nullableStringAdapter.toJson(writer, value_.originCountry)
        writer.endObject()
    }

}
