/*
 * Reads and writes the JSON form of TraktWatchedMovieItemDto through Moshi. fromJson hands each
 * known name to a delegate adapter and records in a bit mask which names appeared. If every name
 * appeared, it calls the plain constructor. If any is missing, it passes the mask to the Kotlin
 * defaults constructor, which is found by reflection once and cached in constructorRef. toJson
 * writes all four names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktWatchedMovieItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TraktWatchedMovieItemDto>() {

    /**
     * selectName returns positions in this list (0 plays, 1 last_watched_at, 2 last_updated_at, 3
     * movie), and the when branches and mask bits follow that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("plays", "last_watched_at", "last_updated_at", "movie")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "plays")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastWatchedAt")

    private val nullableTraktMovieDtoAdapter: JsonAdapter<TraktMovieDto?> =
        moshi.adapter(TraktMovieDto::class.java, emptySet(), "movie")

    /**
     * This is filled on the first object that lacks a name. Two threads may both look the
     * constructor up, and each stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TraktWatchedMovieItemDto>? = null

    override fun fromJson(reader: JsonReader): TraktWatchedMovieItemDto {
        var plays: Int? = null
        var lastWatchedAt: String? = null
        var lastUpdatedAt: String? = null
        var movie: TraktMovieDto? = null
        // -1 sets every bit, and each name that is read clears its own bit (1, 2, 4, 8). A bit
        // still set after the loop marks a name absent from the input. A name given as JSON null
        // still clears its bit.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is consumed with its whole value, so extra fields do not
                    // stop the parse.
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
                    movie = nullableTraktMovieDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()

        // All fields present: use the primary constructor; otherwise let the defaults constructor fill the gaps.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // With all four bits cleared, -1 becomes 0xFFFFFFF0, which is the value tested here.
            return TraktWatchedMovieItemDto(
                plays = plays,
                lastWatchedAt = lastWatchedAt,
                lastUpdatedAt = lastUpdatedAt,
                movie = movie,
            )
        }

        // Example: input with only plays and movie leaves 0xFFFFFFF6. Bits 1 and 2 stay set, so
        // lastWatchedAt and lastUpdatedAt take their declared defaults.
        val localConstructor = constructorRef ?: run {
            val c = TraktWatchedMovieItemDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                TraktMovieDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }

        // The trailing null fills the DefaultConstructorMarker slot, which only makes the
        // synthetic signature distinct.
        return localConstructor.newInstance(
            plays,
            lastWatchedAt,
            lastUpdatedAt,
            movie,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedMovieItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are passed to the writer too, and its serializeNulls setting decides whether
        // their names stay.
        writer.beginObject()
        writer.name("plays")
        nullableIntAdapter.toJson(writer, value_.plays)
        writer.name("last_watched_at")
        nullableStringAdapter.toJson(writer, value_.lastWatchedAt)
        writer.name("last_updated_at")
        nullableStringAdapter.toJson(writer, value_.lastUpdatedAt)
        writer.name("movie")
        nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TraktWatchedMovieItemDto)"
}
