/*
 * Converts JSON with optional username and ids keys to and from TraktUserDto using Moshi. fromJson
 * records in a two-bit mask which keys appeared. It then calls the primary constructor when both
 * keys were present, or otherwise a defaults constructor that is found by reflection and cached in
 * constructorRef. toJson emits both keys in the same order on every call.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktUserDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktUserDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("username", "ids")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "username")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> = moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktUserDto>? = null

    override fun fromJson(reader: JsonReader): TraktUserDto {
        var username: String? = null
        var ids: TraktIdsDto? = null
        // Bit 0 tracks username and bit 1 tracks ids; a bit still set means that parameter takes
        // its declared default.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // An unrecognised key is skipped together with its value.
                    reader.skipValue()
                    continue
                }
                0 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, so a null username is passed
                    // through rather than defaulted.
                    _mask = _mask and 0xfffffffe.toInt()
                    continue
                }
                1 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    _mask = _mask and 0xfffffffd.toInt()
                    continue
                }
            }
        }
        reader.endObject()
        // Example: {"username":"a"} leaves the mask at 0xfffffffe rather than the expected
        // 0xfffffffc, so the defaults constructor fills ids.
        if (_mask == 0xfffffffc.toInt()) {
            return TraktUserDto(
                username = username,
                ids = ids
            )
        } else {
            val localConstructor = this.constructorRef ?: TraktUserDto::class.java.getDeclaredConstructor(String::class.java, TraktIdsDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which parameters to default, and the trailing null
            // fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                username,
                ids,
                _mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktUserDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    /**
     * Capacity 34 is 21 prefix characters, 12 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("TraktUserDto").append(')')
    }
}
