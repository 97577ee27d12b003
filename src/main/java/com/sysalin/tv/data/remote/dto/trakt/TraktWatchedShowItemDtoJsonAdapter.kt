/*
 * Maps TraktWatchedShowItemDto to and from JSON with Moshi for plays, last_watched_at,
 * last_updated_at, show and seasons. One delegate adapter is built per value type, including a
 * parameterized one for the season list. fromJson skips unknown names and clears one mask bit per
 * known name. It then uses the plain constructor when all five names appeared, or the defaults
 * constructor, looked up once by reflection and cached, when any is missing. toJson writes all
 * five names in option order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktWatchedShowItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TraktWatchedShowItemDto>() {

    /**
     * selectName returns positions 0 to 4 in this list, and the when branches use mask bits 1, 2,
     * 4, 8 and 16 in the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("plays", "last_watched_at", "last_updated_at", "show", "seasons")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "plays")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastWatchedAt")

    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
        moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

    /**
     * The parameterized List type makes Moshi choose its list adapter, which decodes each element
     * with the season DTO's adapter.
     */
    private val nullableListOfTraktWatchedShowSeasonDtoAdapter: JsonAdapter<List<TraktWatchedShowSeasonDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktWatchedShowSeasonDto::class.java,
            ),
            emptySet(),
            "seasons",
        )

    @Volatile
    private var constructorRef: Constructor<TraktWatchedShowItemDto>? = null

    override fun fromJson(reader: JsonReader): TraktWatchedShowItemDto {
        var plays: Int? = null
        var lastWatchedAt: String? = null
        var lastUpdatedAt: String? = null
        var show: TraktShowDto? = null
        var seasons: List<TraktWatchedShowSeasonDto>? = null
        // Every bit starts set, and a bit still set after the loop means that name never appeared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    plays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    lastWatchedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    lastUpdatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    seasons = nullableListOfTraktWatchedShowSeasonDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()

        // All fields present: use the primary constructor; otherwise let the defaults constructor fill the gaps.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // Five cleared bits turn -1 into 0xFFFFFFE0.
            return TraktWatchedShowItemDto(
                plays = plays,
                lastWatchedAt = lastWatchedAt,
                lastUpdatedAt = lastUpdatedAt,
                show = show,
                seasons = seasons,
            )
        }

        // Example: a body with only show and seasons gives 0xFFFFFFE7. Bits 0, 1 and 2 stay set,
        // so plays and both timestamps use their defaults.
        val localConstructor = constructorRef ?: run {
            // List is given raw because the constructor signature carries no type argument. The
            // primitive Int slot takes the mask, and the last slot takes the marker.
            val c = TraktWatchedShowItemDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                TraktShowDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }

        // The arguments must follow the parameter types listed above in order, or newInstance
        // fails.
        return localConstructor.newInstance(
            plays,
            lastWatchedAt,
            lastUpdatedAt,
            show,
            seasons,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedShowItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are still passed to the writer, and its serializeNulls setting decides
        // whether their names appear.
        writer.beginObject()
        writer.name("plays")
        nullableIntAdapter.toJson(writer, value_.plays)
        writer.name("last_watched_at")
        nullableStringAdapter.toJson(writer, value_.lastWatchedAt)
        writer.name("last_updated_at")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedAt)
        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("seasons")
        nullableListOfTraktWatchedShowSeasonDtoAdapter.toJson(writer, value_.seasons)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TraktWatchedShowItemDto)"
}
