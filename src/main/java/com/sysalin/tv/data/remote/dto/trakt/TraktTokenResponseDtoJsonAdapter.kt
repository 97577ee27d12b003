/*
 * Converts a six-key JSON object to and from TraktTokenResponseDto through Moshi. fromJson matches
 * each key against the options table and parses its value with one of four delegate adapters taken
 * from the Moshi instance. A bit mask records whether scope, the one property the mask tracks, was
 * seen. After the object closes, it either calls the primary constructor or, when scope was
 * absent, calls a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktTokenResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktTokenResponseDto>() {
    /**
     * Key order fixes the indices selectName returns, from 0 for access_token to 5 for created_at,
     * and these match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "token_type", "expires_in", "refresh_token", "scope", "created_at")

    /**
     * access_token, token_type and refresh_token all share this adapter, and fromJson rejects any
     * null result it gives.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expiresIn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "scope")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<TraktTokenResponseDto>? = null

    override fun fromJson(reader: JsonReader): TraktTokenResponseDto {
        var accessToken: String? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var refreshToken: String? = null
        var scope: String? = null
        var createdAt: Long? = null
        // All 32 bits start set, and only branch 4 clears one (bit 4, 0x10); a bit left set tells
        // the defaults constructor to use that parameter's declared default.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value drops an unknown key and leaves the
                    // reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears is reported after the loop by missingProperty.
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                    continue
                }
                1 -> {
                    tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType", "token_type", reader)
                    continue
                }
                2 -> {
                    expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    continue
                }
                3 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    continue
                }
                4 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null scope is
                    // kept rather than replaced by the default.
                    _mask = _mask and 0xffffffef.toInt()
                    continue
                }
                5 -> {
                    createdAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
                    continue
                }
            }
        }
        reader.endObject()
        // Example: with all six keys present the mask is 0xffffffef and the direct call runs; if
        // scope is omitted the mask stays -1 and the reflective path runs.
        if (_mask == 0xffffffef.toInt()) {
            return TraktTokenResponseDto(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                tokenType = tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                scope = scope,
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader)
            )
        } else {
            // The signature is the six parameters plus an int mask and the
            // DefaultConstructorMarker slot, which is how Kotlin compiles a constructor with
            // defaults; the marker is passed as null below.
            val localConstructor = this.constructorRef ?: TraktTokenResponseDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                tokenType ?: throw Util.missingProperty("tokenType", "token_type", reader),
                expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                scope,
                createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
                _mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktTokenResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expires_in")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        // scope goes through the nullable adapter, and whether a null value produces the key
        // depends on the writer's serializeNulls setting.
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value_.scope)
        writer.name("created_at")
        longAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 characters of prefix, 21 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TraktTokenResponseDto").append(')')
    }
}
