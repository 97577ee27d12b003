/*
 * Maps TorboxDeviceTokenRequestDto to and from a JSON object with a single device_code key.
 * Because the field is non-null and has no default, no bitmask or reflective constructor is
 * needed, and the plain constructor runs once the key is known to be present.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TorboxDeviceTokenRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TorboxDeviceTokenRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceCode")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("TorboxDeviceTokenRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): TorboxDeviceTokenRequestDto {
        var deviceCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull instead of reaching the
                // non-null constructor parameter.
                0 -> deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode", "device_code",
                    reader)
            }
        }
        reader.endObject()
        // deviceCode still being null here means the key never appeared, which throws
        // missingProperty; a repeated key keeps its last value.
        return TorboxDeviceTokenRequestDto(
            deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TorboxDeviceTokenRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value.deviceCode)
        writer.endObject()
    }
}
