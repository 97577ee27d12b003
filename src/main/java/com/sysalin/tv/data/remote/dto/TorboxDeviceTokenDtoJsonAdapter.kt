/*
 * Reads and writes TorboxDeviceTokenDto for Moshi in the same way as the authorization adapter:
 * keys are matched against a two-entry options table, read through one nullable String adapter,
 * and tracked in a bitmask that chooses between the direct constructor and the cached defaults
 * constructor.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxDeviceTokenDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TorboxDeviceTokenDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("access_token", "token_type")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accessToken")

    @Volatile
    private var constructorRef: Constructor<TorboxDeviceTokenDto>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("TorboxDeviceTokenDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TorboxDeviceTokenDto {
        var accessToken: String? = null
        var tokenType: String? = null
        // Bit 0 marks access_token and bit 1 token_type; both start set and are cleared as their
        // keys are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means both bits were cleared; a body with only access_token leaves mask0 at
        // 0xFFFFFFFE, so tokenType is defaulted through the reflective constructor.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TorboxDeviceTokenDto(
                accessToken = accessToken,
                tokenType = tokenType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, using the masks
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
            TorboxDeviceTokenDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The lookup result is kept so later parses reuse it; concurrent first
                        // calls may each do the lookup.
                        this.constructorRef = it
                    }
            return constructor.newInstance(
                accessToken,
                tokenType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TorboxDeviceTokenDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written in fixed order; a null field is emitted via nullValue and may be
        // dropped unless the writer serializes nulls.
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value.tokenType)
        writer.endObject()
    }
}
