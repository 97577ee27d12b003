/*
 * Reads and writes TraktHistoryRemoveResponseDto, whose two keys hold nested objects rather than
 * lists. fromJson passes "deleted" and "not_found" to adapters that the Moshi instance supplies
 * for their DTO types, and it tracks in mask0 which keys appeared. toJson writes both keys back
 * under their JSON names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryRemoveResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deleted", "not_found")

    private val nullableTraktHistoryRemoveCountDtoAdapter:
            JsonAdapter<TraktHistoryRemoveCountDto?> =
            moshi.adapter(TraktHistoryRemoveCountDto::class.java, emptySet(), "deleted")

    /**
     * The last argument is the Kotlin property name, while the JSON key stays "not_found" in
     * options and in toJson.
     */
    private val nullableTraktHistoryRemoveNotFoundDtoAdapter:
            JsonAdapter<TraktHistoryRemoveNotFoundDto?> =
            moshi.adapter(TraktHistoryRemoveNotFoundDto::class.java, emptySet(), "notFound")

    @Volatile
    private var constructorRef: Constructor<TraktHistoryRemoveResponseDto>? = null

    /**
     * A capacity of 51 covers 21 characters for the prefix, 29 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("TraktHistoryRemoveResponseDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TraktHistoryRemoveResponseDto {
        var deleted: TraktHistoryRemoveCountDto? = null
        var notFound: TraktHistoryRemoveNotFoundDto? = null
        // Bit 0 is cleared for "deleted" and bit 1 for "not_found", including when the value is
        // JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deleted = nullableTraktHistoryRemoveCountDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    notFound = nullableTraktHistoryRemoveNotFoundDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits are cleared. Example: a response carrying only "deleted"
        // leaves mask0 at 0xfffffffd, so notFound takes its null default through the reflective
        // constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            return TraktHistoryRemoveResponseDto(
                deleted = deleted,
                notFound = notFound,
            )
        } else {
            // The constructor is found by reflection the first time it is needed and reused from
            // constructorRef afterwards; null fills the marker parameter.
            val localConstructor: Constructor<TraktHistoryRemoveResponseDto> =
                this.constructorRef ?:
                    TraktHistoryRemoveResponseDto::class.java.getDeclaredConstructor(TraktHistoryRemoveCountDto::class.java,
                    TraktHistoryRemoveNotFoundDto::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                deleted,
                notFound,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TraktHistoryRemoveResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, and a null field yields a JSON null entry only when the
        // writer serializes nulls.
        writer.beginObject()
        writer.name("deleted")
        nullableTraktHistoryRemoveCountDtoAdapter.toJson(writer, value.deleted)
        writer.name("not_found")
        nullableTraktHistoryRemoveNotFoundDtoAdapter.toJson(writer, value.notFound)
        writer.endObject()
    }
}
