/*
 * Converts between Moshi JSON objects and AnimeSkipRequest, using a string adapter for query and a
 * string-to-string map adapter for variables. query is required, and fromJson rejects it if it is
 * null or missing. variables has a default, so fromJson tracks it in the mask and uses the cached
 * synthetic constructor when the key is absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnimeSkipRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnimeSkipRequest>() {
    /**
     * selectName returns 0 for query and 1 for variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("query", "variables")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "query"
    )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "variables"
        )

    @Volatile
    private var constructorRef: Constructor<AnimeSkipRequest>? = null

    override fun fromJson(reader: JsonReader): AnimeSkipRequest {
        // query has no default, so it never clears a mask bit. Its presence is checked by hand
        // after the loop instead.
        var query: String? = null
        var variables: Map<String, String>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    query = stringAdapter.fromJson(reader)
                    if (query == null) {
                        // An explicit JSON null fails here. A missing key fails later through
                        // missingProperty.
                        throw Util.unexpectedNull("query", "query", reader)
                    }
                }
                1 -> {
                    variables = mapOfStringStringAdapter.fromJson(reader)
                    if (variables == null) {
                        throw Util.unexpectedNull("variables", "variables", reader)
                    } else {
                        // Setting the mask straight to -3 clears only bit 1, which belongs to
                        // variables. Bit 0 stays set because query has no default to select. A
                        // null variables value throws instead of falling back to the empty map.
                        mask = -3
                    }
                }
            }
        }
        reader.endObject()
        // The mask is -3 only when variables was read, so the primary constructor gets both
        // values. Otherwise the mask stays at -1 and variables defaults to emptyMap().
        if (mask == -3) {
            return AnimeSkipRequest(
                query = query ?: throw Util.missingProperty("query", "query", reader),
                variables = variables!!,
            )
        } else {
            // MutableMap and Map both compile to java.util.Map, so this signature matches the
            // synthetic constructor's variables parameter.
            val localConstructor = constructorRef ?: AnimeSkipRequest::class.java.getDeclaredConstructor(
                String::class.java,
                MutableMap::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // query is checked before the reflective call, so a missing query throws in this
            // branch as well.
            return localConstructor.newInstance(query ?: throw Util.missingProperty("query", "query", reader), variables, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnimeSkipRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        mapOfStringStringAdapter.toJson(writer, value_.variables)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnimeSkipRequest)"
}
