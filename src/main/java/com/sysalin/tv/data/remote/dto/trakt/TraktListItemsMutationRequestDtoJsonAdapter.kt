/*
 * Reads and writes TraktListItemsMutationRequestDto with Moshi, delegating each array to a List
 * adapter built from a parameterized type. fromJson records which of the two keys appeared in a
 * two-bit mask. It uses the plain constructor when both keys were present and otherwise a cached
 * reflective constructor that applies the declared null defaults. toJson always writes both keys,
 * movies first.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktListItemsMutationRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListItemsMutationRequestDto>() {
    /**
     * Index 0 and 1 here match the branches in fromJson below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "movies",
        "shows",
    )

    /**
     * The parameterized type carries the element class, so list entries are read with that DTO's
     * own adapter.
     */
    private val nullableListOfTraktListMovieRequestItemDtoAdapter: JsonAdapter<List<TraktListMovieRequestItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktListMovieRequestItemDto::class.java), emptySet(), "movies")
    private val nullableListOfTraktListShowRequestItemDtoAdapter: JsonAdapter<List<TraktListShowRequestItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TraktListShowRequestItemDto::class.java), emptySet(), "shows")

    @Volatile private var constructorRef: Constructor<TraktListItemsMutationRequestDto>? = null

    override fun fromJson(reader: JsonReader): TraktListItemsMutationRequestDto {
        reader.beginObject()
        var movies: List<TraktListMovieRequestItemDto>? = null
        var shows: List<TraktListShowRequestItemDto>? = null
        // Bit 0 stands for movies and bit 1 for shows; a set bit means the key has not been read.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    movies = nullableListOfTraktListMovieRequestItemDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    shows = nullableListOfTraktListShowRequestItemDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -4 means both low bits were cleared; a body with only movies leaves -2, so it goes to
        // the defaults constructor and shows takes its default null.
        if (mask == -4) {
            return TraktListItemsMutationRequestDto(movies, shows)
        }

        // Both List parameters erase to List, followed by the mask int and
        // DefaultConstructorMarker; the result is cached after the first lookup.
        val resolvedConstructor = constructorRef ?: (TraktListItemsMutationRequestDto::class.java.getDeclaredConstructor(
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it })

        // Set bits in mask select defaults; the final null fills the marker argument.
        return resolvedConstructor.newInstance(movies, shows, mask, null)
    }

    /**
     * Null input throws; wrap with nullSafe() to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TraktListItemsMutationRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movies")
        nullableListOfTraktListMovieRequestItemDtoAdapter.toJson(writer, value_.movies)
        writer.name("shows")
        nullableListOfTraktListShowRequestItemDtoAdapter.toJson(writer, value_.shows)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TraktListItemsMutationRequestDto)"
    }
}
