/*
 * Converts TraktWatchedShowEpisodeDto to and from JSON with Moshi, using the names number, plays
 * and last_watched_at. fromJson reads each known name through a delegate adapter and clears one
 * mask bit per name. A full set of names goes to the plain constructor. Any gap goes to the
 * defaults constructor, which is cached in constructorRef. toJson writes all three names in order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktWatchedShowEpisodeDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TraktWatchedShowEpisodeDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("number", "plays", "last_watched_at")

    /**
     * One adapter serves both number and plays.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastWatchedAt")

    @Volatile
    private var constructorRef: Constructor<TraktWatchedShowEpisodeDto>? = null

    override fun fromJson(reader: JsonReader): TraktWatchedShowEpisodeDto {
        var number: Int? = null
        var plays: Int? = null
        var lastWatchedAt: String? = null
        // Bits 0, 1 and 2 stand for number, plays and last_watched_at. A bit left set means that
        // name never appeared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a name repeats, the later value replaces the earlier one, and clearing
                    // its bit again changes nothing.
                    number = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    plays = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    lastWatchedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()

        // All fields present: use the primary constructor; otherwise let the defaults constructor fill the gaps.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // Three cleared bits turn -1 into 0xFFFFFFF8, the value tested above.
            return TraktWatchedShowEpisodeDto(
                number = number,
                plays = plays,
                lastWatchedAt = lastWatchedAt,
            )
        }

        // Example: {"number": 3} clears only bit 0 and gives 0xFFFFFFFE, so plays and
        // lastWatchedAt fall back to their null defaults.
        val localConstructor = constructorRef ?: run {
            val c = TraktWatchedShowEpisodeDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = c
            c
        }

        // The set bits in mask0 tell the constructor which arguments to replace with defaults. The
        // final null fills the marker parameter.
        return localConstructor.newInstance(
            number,
            plays,
            lastWatchedAt,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktWatchedShowEpisodeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the writer's serializeNulls
        // setting decides whether such names are kept.
        writer.beginObject()
        writer.name("number")
        nullableIntAdapter.toJson(writer, value_.number)
        writer.name("plays")
        nullableIntAdapter.toJson(writer, value_.plays)
        writer.name("last_watched_at")
        nullableStringAdapter.toJson(writer, value_.lastWatchedAt)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TraktWatchedShowEpisodeDto)"
}
