/*
 * Reads and writes the JSON body of a token revoke request, whose three keys all map to required
 * strings. fromJson gathers the values into locals, skips unknown keys, and then calls the
 * constructor directly. Because TraktRevokeRequestDto declares no default values, there is no mask
 * and no reflective constructor. toJson writes token, client_id and client_secret in that order
 * through one shared string adapter.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktRevokeRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktRevokeRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "client_id", "client_secret")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TraktRevokeRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktRevokeRequestDto {
        reader.beginObject()
        var token: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        while (reader.hasNext()) {
            // The branch numbers follow the order of names in options; a key seen twice keeps its
            // last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here while reading, and the error names both the
                    // property and the JSON key.
                    if (token == null) throw Util.unexpectedNull("token", "token", reader)
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) throw Util.unexpectedNull("clientId", "client_id", reader)
                }
                2 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) {
                        throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor order, so when several are absent the error
        // names token first, then client_id, then client_secret.
        if (token == null) throw Util.missingProperty("token", "token", reader)
        if (clientId == null) throw Util.missingProperty("clientId", "client_id", reader)
        if (clientSecret != null) {
            return TraktRevokeRequestDto(token, clientId, clientSecret)
        } else {
            throw Util.missingProperty("clientSecret", "client_secret", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktRevokeRequestDto?) {
        // A null value throws instead of writing JSON null; use nullSafe() when nullable values
        // must be written.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.endObject()
    }
}
