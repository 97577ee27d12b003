/*
 * Converts TraktDeviceTokenRequestDto to and from a JSON object with keys code, client_id and
 * client_secret. fromJson reads keys in any order and skips unknown ones. Every field must be
 * present and non-null, or a Moshi data exception names the Kotlin property and the JSON key.
 * toJson rejects a null value and writes all three keys in declaration order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceTokenRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktDeviceTokenRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "client_id",
        "client_secret",
    )

    /**
     * The "code" label only tags this lookup; the same adapter reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "code",
    )

    override fun fromJson(reader: JsonReader): TraktDeviceTokenRequestDto {
        var code: String? = null
        var clientId: String? = null
        var clientSecret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails at once here, whereas an absent key fails only after the
                // object ends.
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> clientId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                2 -> clientSecret = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run left to right, so with several keys missing, code is reported before
        // client_id and client_id before client_secret.
        return TraktDeviceTokenRequestDto(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktDeviceTokenRequestDto?,
    ) {
        // Writing stops before beginObject, so nothing partial reaches the writer for a null
        // value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceTokenRequestDto)"
}
