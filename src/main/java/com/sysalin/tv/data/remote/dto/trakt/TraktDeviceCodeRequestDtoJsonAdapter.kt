/*
 * Converts TraktDeviceCodeRequestDto to and from a JSON object with the single key client_id.
 * fromJson ignores any other key and requires client_id to be present and non-null, throwing a
 * Moshi data exception otherwise. toJson rejects a null value and writes the one field.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceCodeRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktDeviceCodeRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("client_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "clientId",
    )

    override fun fromJson(reader: JsonReader): TraktDeviceCodeRequestDto {
        var clientId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value read wins.
                0 -> clientId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                -1 -> {
                    // An unrecognised name is still unread after selectName, so both the name and
                    // its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The presence check runs only after the whole object has been read, so an absent key is
        // reported at the end.
        return TraktDeviceCodeRequestDto(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktDeviceCodeRequestDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceCodeRequestDto)"
}
