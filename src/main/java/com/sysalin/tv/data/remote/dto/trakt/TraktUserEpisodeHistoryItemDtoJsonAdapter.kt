/*
 * Converts a five-key JSON object to and from TraktUserEpisodeHistoryItemDto using Moshi. Every
 * property is nullable and has a default, so fromJson has no missingProperty or unexpectedNull
 * checks and only clears one mask bit for each key it sees. When all five keys were present it
 * calls the primary constructor. Otherwise the defaults constructor receives the mask and fills in
 * the absent properties; it is found by reflection once and kept in constructorRef. toJson writes
 * all five keys in declaration order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserEpisodeHistoryItemDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktUserEpisodeHistoryItemDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "watched_at", "action", "show", "episode")

    /**
     * The boxed Long type makes a JSON null read as null instead of failing as a primitive long
     * would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * watched_at and action share this adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "watchedAt")

    private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> = moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

    private val nullableTraktEpisodeDtoAdapter: JsonAdapter<TraktEpisodeDto?> = moshi.adapter(TraktEpisodeDto::class.java, emptySet(), "episode")

    @Volatile
    private var constructorRef: Constructor<TraktUserEpisodeHistoryItemDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserEpisodeHistoryItemDto {
        var id: Long? = null
        var watchedAt: String? = null
        var action: String? = null
        var show: TraktShowDto? = null
        var episode: TraktEpisodeDto? = null
        // Bits 0 to 4 follow the option indices for id, watched_at, action, show and episode, and
        // each key that appears clears its bit.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is skipped together with its value, which keeps the loop
                    // aligned.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = nullableLongAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffe.toInt()
                    continue
                }
                1 -> {
                    watchedAt = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffd.toInt()
                    continue
                }
                2 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffb.toInt()
                    continue
                }
                3 -> {
                    show = nullableTraktShowDtoAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffff7.toInt()
                    continue
                }
                4 -> {
                    episode = nullableTraktEpisodeDtoAdapter.fromJson(reader)
                    _mask = _mask and 0xffffffef.toInt()
                    continue
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared. Example: an entry without episode ends
        // at 0xfffffff0, so the reflective path supplies the default for episode.
        if (_mask == 0xffffffe0.toInt()) {
            return TraktUserEpisodeHistoryItemDto(
                id = id,
                watchedAt = watchedAt,
                action = action,
                show = show,
                episode = episode
            )
        } else {
            // The parameter list mirrors the five properties, followed by the int mask and the
            // DefaultConstructorMarker slot that is passed as null below.
            val localConstructor = this.constructorRef ?: TraktUserEpisodeHistoryItemDto::class.java.getDeclaredConstructor(Long::class.javaObjectType, String::class.java, String::class.java, TraktShowDto::class.java, TraktEpisodeDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id,
                watchedAt,
                action,
                show,
                episode,
                _mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserEpisodeHistoryItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("watched_at")
        nullableStringAdapter.toJson(writer, value_.watchedAt)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value_.action)
        writer.name("show")
        // The delegate adapters write the nested objects, and a null show or episode is emitted as
        // JSON null or dropped depending on the writer's serializeNulls setting.
        nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("episode")
        nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.endObject()
    }

    /**
     * Capacity 52 is the exact length: 21 prefix characters, 30 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TraktUserEpisodeHistoryItemDto").append(')')
    }
}
