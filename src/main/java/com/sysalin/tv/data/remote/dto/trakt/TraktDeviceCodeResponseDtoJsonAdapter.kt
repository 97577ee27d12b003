/*
 * Converts TraktDeviceCodeResponseDto to and from a JSON object with five snake_case keys.
 * fromJson keeps each field in a nullable local while it walks the object, ignoring unknown keys,
 * then checks them all before building the object. A key that is present with null fails at once;
 * an absent key fails only after endObject. toJson rejects a null value and writes all five keys
 * in a fixed order, reusing one string adapter and one int adapter.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceCodeResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktDeviceCodeResponseDto>() {
    /**
     * The position of each name is the branch index used in fromJson, so the order here and the
     * when cases must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "device_code",
        "user_code",
        "verification_url",
        "expires_in",
        "interval",
    )

    /**
     * One adapter serves all three string fields; the last argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "deviceCode",
    )

    /**
     * Primitive int adapter: a JSON null fails inside the adapter itself ("Expected an int"),
     * before a branch's unexpectedNull is reached.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "expiresIn",
    )

    override fun fromJson(reader: JsonReader): TraktDeviceCodeResponseDto {
        var deviceCode: String? = null
        var userCode: String? = null
        var verificationUrl: String? = null
        // The locals are boxed Int? so that null can mean "not seen yet"; a primitive would leave
        // no way to tell that expires_in was absent.
        var expiresIn: Int? = null
        var interval: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch overwrites its local, so if a key repeats, its last value is kept.
                0 -> deviceCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceCode", "device_code", reader)
                1 -> userCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userCode", "user_code", reader)
                2 -> verificationUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("verificationUrl", "verification_url", reader)
                3 -> expiresIn = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                4 -> interval = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("interval", "interval", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are checked in order, so if several keys are missing, the error names the
        // first: device_code before user_code, and so on to interval.
        return TraktDeviceCodeResponseDto(
            deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code", reader),
            userCode = userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
            verificationUrl = verificationUrl ?: throw Util.missingProperty(
                "verificationUrl",
                "verification_url",
                reader,
            ),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktDeviceCodeResponseDto?,
    ) {
        // Null input is refused here; callers that need nulls wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.name("user_code")
        stringAdapter.toJson(writer, value_.userCode)
        writer.name("verification_url")
        stringAdapter.toJson(writer, value_.verificationUrl)
        writer.name("expires_in")
        // Both counts are written as JSON numbers through the shared int adapter.
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceCodeResponseDto)"
}
