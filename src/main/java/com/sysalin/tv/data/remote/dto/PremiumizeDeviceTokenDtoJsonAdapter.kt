/*
 * Reads and writes PremiumizeDeviceTokenDto as a JSON object with six snake_case keys, each mapped
 * to a nullable property. fromJson walks the object once, stores each known value in a local and
 * clears that key's bit in a mask. When every key was seen it calls the constructor directly;
 * otherwise it uses a default-arguments constructor found by reflection and cached. toJson writes
 * all six keys in name-table order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeDeviceTokenDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumizeDeviceTokenDto>() {
    /**
     * selectName returns the index in this list, and the fromJson branches and mask bits follow
     * it: index 0 maps to bit 1, up to index 5 mapping to bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "token_type", "expires_in", "scope", "error", "error_description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "expiresIn")

    @Volatile
    private var constructorRef: Constructor<PremiumizeDeviceTokenDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeDeviceTokenDto {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var scope: String? = null
        var error: String? = null
        var errorDescription: String? = null
        // All bits start set; a bit still set at the end means the property takes its constructor
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed instead of the
                    // default; a repeated key overwrites the earlier value.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    expiresIn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    errorDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Example: a body with only access_token and expires_in leaves mask0 = ~0x05, with bits
        // 0x02, 0x08, 0x10 and 0x20 still set, so the else branch runs.
        if (mask0 == 0x3f.inv()) {
            return PremiumizeDeviceTokenDto(
                accessToken = accessToken,
                tokenType = tokenType,
                expiresIn = expiresIn,
                scope = scope,
                error = error,
                errorDescription = errorDescription
            )
        } else {
            // The arguments mirror the six properties, then the int mask and the marker class
            // Kotlin uses for constructors with default arguments. The volatile field keeps the
            // found constructor for later calls.
            val localConstructor: Constructor<PremiumizeDeviceTokenDto> = this.constructorRef ?:
                PremiumizeDeviceTokenDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                accessToken,
                tokenType,
                expiresIn,
                scope,
                error,
                errorDescription,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeDeviceTokenDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        // A null property is written as JSON null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value_.expiresIn)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("error_description")
        nullableStringAdapter.toJson(writer, value_.errorDescription)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("PremiumizeDeviceTokenDto").append(')')
    }
}
