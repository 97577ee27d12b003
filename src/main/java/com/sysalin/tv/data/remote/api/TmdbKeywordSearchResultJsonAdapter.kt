/*
 * Converts JSON objects to and from TmdbKeywordSearchResult with Moshi; id is required and
 * non-null, while name is optional. Reading fails with a Moshi data exception when id is null or
 * absent. Only name is tracked in the mask, because id has no default. When name appears, the
 * object is built directly; otherwise a cached default-arguments constructor, found by reflection,
 * supplies name's default.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbKeywordSearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbKeywordSearchResult>() {

    /**
     * Index 0 is id and 1 is name; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    override fun fromJson(reader: JsonReader): TmdbKeywordSearchResult {
        reader.beginObject()
        // id is held as Int? so that, after the loop, an absent id can be told apart from one that
        // was read.
        var id: Int? = null
        var name: String? = null
        // A cleared bit marks a defaulted property present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id throws here instead of being stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // An unknown key and its entire value are consumed so parsing continues at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means only bit 1 was cleared, so name was present; bit 0 stays set because id never
        // touches the mask. For {"id":5}, mask0 remains -1 and the reflective path defaults name.
        if (mask0 == -3) {
            return TmdbKeywordSearchResult(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
            )
        } else {
            // A primitive int is used for id because of its non-null type, and the second int
            // parameter carries the mask.
            val localConstructor: Constructor<TmdbKeywordSearchResult> =
                this.constructorRef ?: TmdbKeywordSearchResult::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // id is checked again on this path, so an object without it still fails with
            // missingProperty before any constructor call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                mask0,
                null,
            )
        }
    }

    /**
     * Declared after fromJson but used there; it holds the constructor looked up for the first
     * object that lacks name.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbKeywordSearchResult>? = null

    override fun toJson(writer: JsonWriter, value_: TmdbKeywordSearchResult?) {
        // A null value throws IllegalStateException unless the adapter is wrapped with nullSafe.
        if (value_ == null) {
            error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * 45 is the exact result length: 21 characters for the prefix, 23 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TmdbKeywordSearchResult").append(')')
    }
}
