/*
 * Converts TmdbCompanySearchResponse to and from JSON with Moshi. Each field is handed to a nested
 * adapter that is built once from the Moshi instance. fromJson accepts the keys in any order, and
 * toJson writes the three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TmdbCompanySearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCompanySearchResponse>() {

    /**
     * selectName returns a name's position in this table, so the 0, 1 and 2 branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("page", "results", "total_pages")

    /**
     * One adapter serves both page and total_pages, and the boxed Int class lets a JSON null read
     * as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "page")

    private val nullableListOfTmdbCompanySearchResultAdapter: JsonAdapter<List<TmdbCompanySearchResult>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TmdbCompanySearchResult::class.java), emptySet(), "results")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbCompanySearchResponse)"
    }


    override fun fromJson(reader: JsonReader): TmdbCompanySearchResponse {
        var page: Int? = null
        var results: List<TmdbCompanySearchResult>? = null
        var totalPages: Int? = null
        reader.beginObject()


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { page = nullableIntAdapter.fromJson(reader) }
                1 -> { results = nullableListOfTmdbCompanySearchResultAdapter.fromJson(reader) }
                2 -> { totalPages = nullableIntAdapter.fromJson(reader) }
                -1 -> {
                    // An unknown key is skipped together with its value, so the reader stays lined
                    // up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key absent from the JSON leaves its field null, so an empty object gives a response
        // whose fields are all null.
        return TmdbCompanySearchResponse(
            page=page,
            results=results,
            totalPages=totalPages
        )
    }



    override fun toJson(writer: JsonWriter, value_: TmdbCompanySearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("results")
        nullableListOfTmdbCompanySearchResultAdapter.toJson(writer, value_.results)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPages)
        writer.endObject()
    }

}
