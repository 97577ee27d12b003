/*
 * Converts between Moshi JSON objects and AnimeSkipData, handing each of the two list properties
 * to a list adapter obtained from the Moshi instance at construction. fromJson reads keys in any
 * order and records in a bitmask which ones appeared. It then builds the result through the
 * primary constructor when both appeared, or else through Kotlin's synthetic defaults constructor,
 * which is found by reflection once and cached. toJson writes both names in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnimeSkipDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnimeSkipData>() {
    /**
     * The key order here fixes the indexes that selectName returns: 0 for findShowsByExternalId
     * and 1 for findEpisodesByShowId. Any reordering must be matched in the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("findShowsByExternalId", "findEpisodesByShowId")

    private val nullableListOfAnimeSkipShowAdapter: JsonAdapter<List<AnimeSkipShow>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AnimeSkipShow::class.java),
            emptySet(),
            "findShowsByExternalId"
        )

    private val nullableListOfAnimeSkipEpisodeAdapter: JsonAdapter<List<AnimeSkipEpisode>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AnimeSkipEpisode::class.java),
            emptySet(),
            "findEpisodesByShowId"
        )

    /**
     * Caches the synthetic constructor after the first reflective lookup. On first use two threads
     * may both look it up, and whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AnimeSkipData>? = null

    override fun fromJson(reader: JsonReader): AnimeSkipData {
        var findShowsByExternalId: List<AnimeSkipShow>? = null
        var findEpisodesByShowId: List<AnimeSkipEpisode>? = null
        // Starts with every bit set. Bits 0 and 1 are cleared as their keys are read, and a bit
        // still set tells the synthetic constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped together with its value. A repeated key
            // overwrites the earlier value, and an explicit JSON null still clears the bit, so
            // null is passed instead of the default.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    findShowsByExternalId = nullableListOfAnimeSkipShowAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    findEpisodesByShowId = nullableListOfAnimeSkipEpisodeAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4. For example, if only findShowsByExternalId is
        // present, the mask stays at -2, so the else branch passes -2 and findEpisodesByShowId
        // takes its default.
        if (mask == -4) {
            return AnimeSkipData(
                findShowsByExternalId = findShowsByExternalId,
                findEpisodesByShowId = findEpisodesByShowId,
            )
        } else {
            val localConstructor = constructorRef ?: AnimeSkipData::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(findShowsByExternalId, findEpisodesByShowId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnimeSkipData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("findShowsByExternalId")
        nullableListOfAnimeSkipShowAdapter.toJson(writer, value_.findShowsByExternalId)
        writer.name("findEpisodesByShowId")
        nullableListOfAnimeSkipEpisodeAdapter.toJson(writer, value_.findEpisodesByShowId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnimeSkipData)"
}
