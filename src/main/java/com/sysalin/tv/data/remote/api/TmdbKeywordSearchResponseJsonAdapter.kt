/*
 * Converts JSON objects to and from TmdbKeywordSearchResponse with Moshi. One nullable Int adapter
 * is reused for page and total_pages, and a list adapter handles results. While reading, one mask
 * bit is cleared for each key seen. If all three keys appeared, the object is built directly;
 * otherwise it is built through a cached default-arguments constructor found by reflection.
 * Writing names page, results and total_pages in that order, and whether null values appear is
 * left to the writer's settings.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbKeywordSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbKeywordSearchResponse>() {

    /**
     * Index 0 is page, 1 is results and 2 is total_pages; selectName returns -1 for any key not in
     * this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("page", "results", "total_pages")

    /**
     * The boxed Integer type lets a JSON null come back as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "page",
    )

    private val nullableListOfTmdbKeywordSearchResultAdapter: JsonAdapter<List<TmdbKeywordSearchResult>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TmdbKeywordSearchResult::class.java),
            emptySet(),
            "results",
        )

    /**
     * Caches the constructor that was looked up for the first object missing a key, and volatile
     * publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbKeywordSearchResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbKeywordSearchResponse {
        reader.beginObject()
        var page: Int? = null
        var results: List<TmdbKeywordSearchResult>? = null
        var totalPages: Int? = null
        // Each cleared bit marks a property present in the JSON; set bits use the default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still clears the bit, so the property stays null rather
                    // than taking its default.
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    results = nullableListOfTmdbKeywordSearchResultAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    totalPages = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Skipping the whole value, including any nested object, keeps the reader
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 has bits 0 to 2 cleared, meaning every key was present. For {"page":1,"results":[]},
        // mask0 goes from -1 to -2 to -4 and stops short of -8, so the reflective constructor runs
        // and bit 2 makes totalPages default.
        if (mask0 == -8) {
            return TmdbKeywordSearchResponse(
                page = page,
                results = results,
                totalPages = totalPages,
            )
        } else {
            // The parameter types must match the generated constructor exactly: boxed Integer for
            // each nullable Int, then the int mask and the marker class.
            val localConstructor: Constructor<TmdbKeywordSearchResponse> =
                this.constructorRef ?: TmdbKeywordSearchResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                page,
                results,
                totalPages,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TmdbKeywordSearchResponse?) {
        // A null value throws IllegalStateException unless the adapter is wrapped with nullSafe.
        if (value_ == null) {
            error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("page")
        nullableIntAdapter.toJson(writer, value_.page)
        writer.name("results")
        nullableListOfTmdbKeywordSearchResultAdapter.toJson(writer, value_.results)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPages)
        writer.endObject()
    }

    /**
     * 47 is the exact result length: 21 characters for the prefix, 25 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TmdbKeywordSearchResponse").append(')')
    }
}
