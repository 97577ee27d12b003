/*
 * Converts AniSkipResponse to and from JSON while keeping its constructor defaults. fromJson
 * records in a bit mask which keys appeared. When both appeared it calls the normal constructor;
 * otherwise it reflectively calls the synthetic defaults constructor, which is cached, so absent
 * fields take their declared defaults. toJson writes both keys, including a null results.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AniSkipResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AniSkipResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("found", "results")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "found")

    private val nullableListOfAniSkipResultAdapter: JsonAdapter<List<AniSkipResult>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AniSkipResult::class.java),
        emptySet(),
        "results"
    )

    @Volatile
    private var constructorRef: Constructor<AniSkipResponse>? = null

    override fun fromJson(reader: JsonReader): AniSkipResponse {
        var found = false
        var results: List<AniSkipResult>? = null
        // All bits set means every field is still missing. Bit 0 is found and bit 1 is results,
        // and a set bit tells the defaults constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    found = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("found", "found", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // Unlike found, an explicit JSON null is accepted here, and it still clears
                    // bit 1.
                    results = nullableListOfAniSkipResultAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value -4 is -1 with bits 0 and 1 cleared, so both keys were present. For example, if
        // only found is present the mask is -2, the reflective path runs, and results takes its
        // default.
        if (mask0 == -4) {
            return AniSkipResponse(found = found, results = results)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AniSkipResponse> = this.constructorRef ?: AniSkipResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(found, results, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AniSkipResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("found")
        booleanAdapter.toJson(writer, value_.found)
        writer.name("results")
        nullableListOfAniSkipResultAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AniSkipResponse)"
}
