/*
 * Reads and writes ArmEntry values as a JSON object with the keys myanimelist, anilist, kitsu and
 * imdb. fromJson looks up each key in the prebuilt options and reads its value with a nullable Int
 * or String adapter. It records in a bit mask which keys appeared, and that mask decides between
 * the plain constructor and a reflective defaults constructor cached in constructorRef. toJson
 * writes the four keys back in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArmEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArmEntry>() {
    /**
     * The index of each name is the value selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("myanimelist", "anilist", "kitsu", "imdb")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "myanimelist")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imdb")

    @Volatile
    private var constructorRef: Constructor<ArmEntry>? = null

    override fun fromJson(reader: JsonReader): ArmEntry? {
        var myanimelist: Int? = null
        var anilist: Int? = null
        var kitsu: Int? = null
        var imdb: String? = null
        // The mask starts with every bit set, and reading key i clears bit i, so a bit that is
        // still set marks a key absent from the JSON. A key present with the value null still
        // clears its bit, so null is passed instead of the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    myanimelist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    anilist = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    kitsu = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    imdb = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF0 (-1 with bits 0 to 3 cleared) only when all four keys were
        // read. If only imdb was present, the mask is 0xFFFFFFF7, and the else branch passes it on
        // so that the first three parameters take their defaults.
        return if (mask == 0xFFFFFFF0.toInt()) {
            ArmEntry(
                myanimelist = myanimelist,
                anilist = anilist,
                kitsu = kitsu,
                imdb = imdb
            )
        } else {
            // The constructor that takes the extra mask and marker arguments is found by
            // reflection on first need and kept in the volatile field for later calls.
            val localConstructor = constructorRef ?: ArmEntry::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                myanimelist,
                anilist,
                kitsu,
                imdb,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ArmEntry?) {
        if (value == null) {
            // A null value is rejected here, so callers that need null support must wrap this
            // adapter with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("myanimelist")
        nullableIntAdapter.toJson(writer, value.myanimelist)
        writer.name("anilist")
        nullableIntAdapter.toJson(writer, value.anilist)
        writer.name("kitsu")
        nullableIntAdapter.toJson(writer, value.kitsu)
        writer.name("imdb")
        nullableStringAdapter.toJson(writer, value.imdb)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ArmEntry)"
}
