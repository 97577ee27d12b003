/*
 * Reads and writes TmdbRecommendationsResponse as a JSON object with one "results" array, passing
 * each element to the Moshi adapter for TmdbRecommendationResult. fromJson records in a bit mask
 * whether "results" appeared. If it did, the object is built with the plain constructor. If not, a
 * cached reflective constructor takes the mask so the class can fill in its own default. toJson
 * always writes the single key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbRecommendationsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbRecommendationsResponse>() {
    /**
     * Index 0 here must match the `0 ->` branch in fromJson, and any key not listed comes back as
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val nullableListOfTmdbRecommendationResultAdapter:
            JsonAdapter<List<TmdbRecommendationResult>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TmdbRecommendationResult::class.java,
            ),
            emptySet(),
            "results",
        )

    @Volatile
    private var constructorRef: Constructor<TmdbRecommendationsResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbRecommendationsResponse {
        var results: List<TmdbRecommendationResult>? = null
        // All bits start set, and reading "results" clears bit 0, so 0xfffffffe means the key was
        // present, even if its value was JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    results = nullableListOfTmdbRecommendationResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A repeated "results" key overwrites the earlier list and leaves the mask unchanged.
        return if (mask0 == 0xfffffffe.toInt()) {
            TmdbRecommendationsResponse(
                results = results,
            )
        } else {
            // This runs only when "results" was missing, so bit 0 is still set and tells the
            // constructor to use that parameter's default. The lookup is stored in constructorRef
            // and reused on later calls.
            val localConstructor: Constructor<TmdbRecommendationsResponse> =
                this.constructorRef ?:
                TmdbRecommendationsResponse::class.java.getDeclaredConstructor(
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
        value_: TmdbRecommendationsResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        // A null list goes to writer.nullValue, which drops the name unless the writer serializes
        // nulls.
        nullableListOfTmdbRecommendationResultAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TmdbRecommendationsResponse").append(')')
    }
}
