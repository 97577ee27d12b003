/*
 * Converts JSON objects to and from TmdbImagesResponse with Moshi's streaming reader and writer.
 * One shared list adapter handles both the logos and the backdrops arrays. While reading, a bit
 * mask records which of the two keys appeared. If both appeared, the class is built through its
 * normal constructor; if not, it is built through the Kotlin default-arguments constructor, which
 * is found by reflection and cached in constructorRef. Writing names both keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbImagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbImagesResponse>() {

    /**
     * selectName returns the index of a matched key in this list (0 for logos, 1 for backdrops) or
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logos", "backdrops")

    private val nullableListOfTmdbImageAdapter: JsonAdapter<List<TmdbImage>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TmdbImage::class.java),
        emptySet(),
        "logos",
    )

    /**
     * Caches the default-arguments constructor after its first lookup so later partial objects
     * skip reflection, and volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbImagesResponse>? = null

    override fun fromJson(reader: JsonReader): TmdbImagesResponse {
        reader.beginObject()
        var logos: List<TmdbImage>? = null
        var backdrops: List<TmdbImage>? = null
        // Each cleared bit marks a property present in the JSON; set bits use the default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit, so the
                    // property gets null rather than its default.
                    logos = nullableListOfTmdbImageAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    backdrops = nullableListOfTmdbImageAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // An unknown key is consumed together with its whole value, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has only bits 0 and 1 cleared, which means both keys were seen. With only logos
        // present, mask0 ends at -2, so the reflective path runs and the still-set bit 1 makes the
        // constructor default backdrops.
        if (mask0 == -4) {
            return TmdbImagesResponse(
                logos = logos,
                backdrops = backdrops,
            )
        } else {
            val localConstructor: Constructor<TmdbImagesResponse> =
                this.constructorRef ?: TmdbImagesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the default-arguments constructor
            // requires.
            return localConstructor.newInstance(
                logos,
                backdrops,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TmdbImagesResponse?) {
        // A null value throws IllegalStateException, so callers must wrap the adapter with
        // nullSafe to write null.
        if (value_ == null) {
            error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logos")
        nullableListOfTmdbImageAdapter.toJson(writer, value_.logos)
        writer.name("backdrops")
        nullableListOfTmdbImageAdapter.toJson(writer, value_.backdrops)
        writer.endObject()
    }

    /**
     * 40 is the exact length of the result: 21 characters for the prefix, 18 for the class name
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TmdbImagesResponse").append(')')
    }
}
