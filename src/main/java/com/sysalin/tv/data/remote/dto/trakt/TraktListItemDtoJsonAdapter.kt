/*
 * Converts JSON objects to and from TraktListItemDto with Moshi, using one delegate adapter per
 * field type taken from the Moshi instance at construction. fromJson reads each known key into a
 * local and clears that key's bit in an int mask. If all ten keys were seen, it calls the plain
 * constructor; otherwise it uses a cached reflective constructor that fills the missing ones with
 * defaults. toJson writes the ten keys back in a fixed order under their JSON names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktListItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListItemDto>() {
    /**
     * Key order fixes the index that selectName returns, so the branches in fromJson must stay
     * aligned with it; a new key needs a new branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rank",
        "id",
        "listed_at",
        "notes",
        "type",
        "movie",
        "show",
        "season",
        "episode",
        "person",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")
    /**
     * One String adapter serves listed_at, notes and type alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "listedAt")
    private val nullableTraktMovieDtoAdapter: JsonAdapter<TraktMovieDto?> = moshi.adapter(TraktMovieDto::class.java, emptySet(), "movie")
    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> = moshi.adapter(TraktShowDto::class.java, emptySet(), "show")
    private val nullableTraktListSeasonDtoAdapter: JsonAdapter<TraktListSeasonDto?> = moshi.adapter(TraktListSeasonDto::class.java, emptySet(), "season")
    private val nullableTraktEpisodeDtoAdapter: JsonAdapter<TraktEpisodeDto?> = moshi.adapter(TraktEpisodeDto::class.java, emptySet(), "episode")
    private val nullableTraktListPersonDtoAdapter: JsonAdapter<TraktListPersonDto?> = moshi.adapter(TraktListPersonDto::class.java, emptySet(), "person")

    @Volatile private var constructorRef: Constructor<TraktListItemDto>? = null

    override fun fromJson(reader: JsonReader): TraktListItemDto {
        reader.beginObject()
        var rank: Int? = null
        var id: Long? = null
        var listedAt: String? = null
        var notes: String? = null
        var type: String? = null
        var movie: TraktMovieDto? = null
        var show: TraktShowDto? = null
        var season: TraktListSeasonDto? = null
        var episode: TraktEpisodeDto? = null
        var person: TraktListPersonDto? = null
        // Bit i set means key i, in options order, has not been read yet; all 32 bits start set.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    // Clearing bit 0 marks rank as read even when its JSON value is null, so an
                    // explicit null is kept rather than replaced by a default; for example, -1
                    // becomes -2.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    listedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    movie = nullableTraktMovieDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    season = nullableTraktListSeasonDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    episode = nullableTraktEpisodeDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    person = nullableTraktListPersonDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                -1 -> {
                    // Keys not listed in options are dropped together with their values, so extra
                    // fields don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -1024 is -1 with its low ten bits cleared, meaning every key was present; a body lacking
        // only notes leaves bit 3 set, giving -1016 and the reflective path.
        if (mask == -1024) {
            return TraktListItemDto(rank, id, listedAt, notes, type, movie, show, season, episode, person)
        }

        // Kotlin's defaults constructor takes the ten field types, then the int mask and a
        // DefaultConstructorMarker; each parameter whose bit is still set gets its declared
        // default, and the trailing null below fills the marker slot.
        val resolvedConstructor = constructorRef ?: (TraktListItemDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            TraktMovieDto::class.java, TraktShowDto::class.java, TraktListSeasonDto::class.java, TraktEpisodeDto::class.java, TraktListPersonDto::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it })

        return resolvedConstructor.newInstance(
            rank, id, listedAt, notes, type, movie, show, season, episode, person, mask, null,
        )
    }

    /**
     * A null value throws instead of writing JSON null; callers who need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TraktListItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written each time; whether a null field appears as null or is omitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("listed_at")
        nullableStringAdapter.toJson(writer, value_.listedAt)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("movie")
        nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.name("show")
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("season")
        nullableTraktListSeasonDtoAdapter.toJson(writer, value_.season)
        writer.name("episode")
        nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.name("person")
        nullableTraktListPersonDtoAdapter.toJson(writer, value_.person)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TraktListItemDto)"
    }
}
