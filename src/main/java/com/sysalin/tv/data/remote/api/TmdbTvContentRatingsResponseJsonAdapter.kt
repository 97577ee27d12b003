/*
 * Reads and writes TmdbTvContentRatingsResponse as a JSON object whose only known key, "results",
 * holds an array of TmdbTvContentRatingItem read by a list adapter. fromJson skips every other key
 * and clears bit 0 of its mask when "results" appears. If the key was seen it calls the
 * constructor directly. If not, a cached reflective constructor receives the mask and applies the
 * class's null default. toJson writes the one key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbTvContentRatingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbTvContentRatingsResponse>() {
    /**
     * Index 0 must match the `0 ->` branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val nullableListOfTmdbTvContentRatingItemAdapter:
            JsonAdapter<List<TmdbTvContentRatingItem>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TmdbTvContentRatingItem::class.java,
            ),
            emptySet(),
            "results",
        )

    @Volatile
    private var constructorRef: Constructor<TmdbTvContentRatingsResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbTvContentRatingsResponse {
        var results: List<TmdbTvContentRatingItem>? = null
        // Starting at -1 sets every bit. 0xfffffffe afterwards means "results" was read, even as
        // JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name in place, so it is skipped before the
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    results = nullableListOfTmdbTvContentRatingItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: an object with only "page" leaves the mask at -1, so the reflective constructor
        // runs and results takes its default null.
        return if (mask0 == 0xfffffffe.toInt()) {
            TmdbTvContentRatingsResponse(
                results = results,
            )
        } else {
            // constructorRef is @Volatile and filled on first need. Concurrent first calls may
            // each look it up, and every lookup finds the same constructor.
            val localConstructor: Constructor<TmdbTvContentRatingsResponse> =
                this.constructorRef ?:
                TmdbTvContentRatingsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                results,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TmdbTvContentRatingsResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        // A null list goes to writer.nullValue, which drops the name unless the writer serializes
        // nulls.
        nullableListOfTmdbTvContentRatingItemAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TmdbTvContentRatingsResponse").append(')')
    }
}
