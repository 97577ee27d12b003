/*
 * Maps TmdbTvContentRatingItem to and from a JSON object with "iso_3166_1" and "rating", and one
 * nullable String adapter serves both fields. fromJson clears one mask bit for each key it reads.
 * It builds the item directly when both keys came, or through a cached reflective constructor
 * given the mask, so missing fields get their null defaults. toJson writes both keys in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbTvContentRatingItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbTvContentRatingItem>() {
    /**
     * Index 0 is iso_3166_1 and index 1 is rating, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iso_3166_1", "rating")

    /**
     * Both String fields share this one adapter because they have the same type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "iso31661")

    @Volatile
    private var constructorRef: Constructor<TmdbTvContentRatingItem>? = null

    override fun fromJson(reader: JsonReader): TmdbTvContentRatingItem {
        var iso31661: String? = null
        var rating: String? = null
        // Bit 0 is iso_3166_1 and bit 1 is rating. A key present as JSON null still clears its
        // bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // The unmatched name was skipped first because selectName does not consume it.
                    reader.skipValue()
                }

                0 -> {
                    iso31661 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    rating = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"rating": "12"} clears only bit 1, giving 0xfffffffd. That is not 0xfffffffc,
        // so the reflective path runs and iso31661 falls back to its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            TmdbTvContentRatingItem(
                iso31661 = iso31661,
                rating = rating,
            )
        } else {
            // The lookup is done once and kept in constructorRef. The Int parameter receives the
            // mask, and the marker class matches the constructor's last parameter.
            val localConstructor: Constructor<TmdbTvContentRatingItem> =
                this.constructorRef ?:
                TmdbTvContentRatingItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                iso31661,
                rating,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TmdbTvContentRatingItem?,
    ) {
        // A null item cannot be written as an object. Callers wrap the adapter with nullSafe() to
        // emit JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iso_3166_1")
        nullableStringAdapter.toJson(writer, value_.iso31661)
        writer.name("rating")
        nullableStringAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TmdbTvContentRatingItem").append(')')
    }
}
