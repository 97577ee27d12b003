/*
 * Converts between JSON objects and TorboxDeviceAuthorizationDto for Moshi. fromJson matches each
 * key against the options table, reads its value with a nullable String or Int adapter, and
 * records in a bitmask which keys appeared. That mask then picks either the plain constructor or
 * the cached defaults constructor. toJson writes all six keys in a fixed order, and the lazily
 * filled constructor cache is the only mutable state.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxDeviceAuthorizationDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TorboxDeviceAuthorizationDto>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 5 must stay in
     * the same order as these names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device_code", "code", "verification_url", "friendly_verification_url",
        "interval", "expires_at")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceCode")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "interval")

    @Volatile
    private var constructorRef: Constructor<TorboxDeviceAuthorizationDto>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("TorboxDeviceAuthorizationDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TorboxDeviceAuthorizationDto {
        var deviceCode: String? = null
        var code: String? = null
        var verificationUrl: String? = null
        var friendlyVerificationUrl: String? = null
        var interval: Int? = null
        var expiresAt: String? = null
        // Every bit starts set and is cleared when its key is read: bit 0 for device_code up to
        // bit 5 (0x20) for expires_at. A repeated key overwrites the earlier value and clears the
        // same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    verificationUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    friendlyVerificationUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    interval = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    expiresAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning every key appeared; if only
        // device_code and interval arrive, mask0 is 0xFFFFFFEE and the reflective path runs
        // instead.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TorboxDeviceAuthorizationDto(
                deviceCode = deviceCode,
                code = code,
                verificationUrl = verificationUrl,
                friendlyVerificationUrl = friendlyVerificationUrl,
                interval = interval,
                expiresAt = expiresAt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, using the masks
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?:
            TorboxDeviceAuthorizationDto::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Keeping the constructor in a volatile field lets later parses skip the
                        // lookup; threads racing on the first call at worst repeat it.
                        this.constructorRef = it
                    }
            // Set bits in mask0 tell the defaults constructor which parameters to replace with
            // their null defaults; the trailing null fills the marker parameter.
            return constructor.newInstance(
                deviceCode,
                code,
                verificationUrl,
                friendlyVerificationUrl,
                interval,
                expiresAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TorboxDeviceAuthorizationDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property goes through writer.nullValue(), so whether its key appears in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("device_code")
        nullableStringAdapter.toJson(writer, value.deviceCode)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("verification_url")
        nullableStringAdapter.toJson(writer, value.verificationUrl)
        writer.name("friendly_verification_url")
        nullableStringAdapter.toJson(writer, value.friendlyVerificationUrl)
        writer.name("interval")
        nullableIntAdapter.toJson(writer, value.interval)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, value.expiresAt)
        writer.endObject()
    }
}
