/*
 * Reads and writes the JSON body of a token refresh request, mapping five snake_case keys onto the
 * five string properties of TraktRefreshTokenRequestDto. fromJson walks the object once, keeps
 * each recognised value in a local and skips unknown keys. When the object is finished, it builds
 * the DTO through the primary constructor, or through a defaults constructor that is found by
 * reflection and cached in constructorRef when grant_type never appeared. toJson always writes all
 * five keys in a fixed order, and the Moshi instance is used only at construction to get the
 * shared string adapter.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktRefreshTokenRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktRefreshTokenRequestDto>() {
    /**
     * selectName returns a name's position in this list, so the when branches 0 to 4 in fromJson
     * must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "refresh_token",
        "client_id",
        "client_secret",
        "redirect_uri",
        "grant_type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refreshToken")

    @Volatile
    private var constructorRef: Constructor<TraktRefreshTokenRequestDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TraktRefreshTokenRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): TraktRefreshTokenRequestDto {
        reader.beginObject()
        var refreshToken: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        var redirectUri: String? = null
        var grantType: String? = null
        // A set bit tells the defaults constructor to use that parameter's default; only
        // grant_type, the fifth parameter, clears its bit (bit 4), so a mask still at -1 means
        // grant_type was absent.
        var mask = -1
        while (reader.hasNext()) {
            // A key not found in options gives -1, and both its name and its value are skipped; a
            // key that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader)
                    if (clientId == null) throw Util.unexpectedNull("clientId", "client_id", reader)
                }
                2 -> {
                    clientSecret = stringAdapter.fromJson(reader)
                    if (clientSecret == null) throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                }
                3 -> {
                    redirectUri = stringAdapter.fromJson(reader)
                    if (redirectUri == null) throw Util.unexpectedNull("redirectUri", "redirect_uri", reader)
                }
                4 -> {
                    grantType = stringAdapter.fromJson(reader)
                    if (grantType == null) throw Util.unexpectedNull("grantType", "grant_type", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with all five keys present the mask is 0xFFFFFFEF, so the plain constructor
        // runs, and grantType!! cannot fail because its branch already rejected null.
        if (mask == 0xFFFFFFEF.toInt()) {
            // The four required keys are checked before either constructor call, and a
            // missing-property error names the first absent key in this order.
            if (refreshToken == null) throw Util.missingProperty("refreshToken", "refresh_token", reader)
            if (clientId == null) throw Util.missingProperty("clientId", "client_id", reader)
            if (clientSecret == null) throw Util.missingProperty("clientSecret", "client_secret", reader)
            if (redirectUri == null) throw Util.missingProperty("redirectUri", "redirect_uri", reader)
            return TraktRefreshTokenRequestDto(refreshToken, clientId, clientSecret, redirectUri, grantType!!)
        } else {
            // The signature is five strings, then the int mask, then Moshi's marker type, matching
            // Kotlin's synthetic defaults constructor; the trailing null passed to newInstance
            // fills the marker slot.
            val localConstructor = constructorRef ?: TraktRefreshTokenRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            if (refreshToken == null) throw Util.missingProperty("refreshToken", "refresh_token", reader)
            if (clientId == null) throw Util.missingProperty("clientId", "client_id", reader)
            if (clientSecret == null) throw Util.missingProperty("clientSecret", "client_secret", reader)
            if (redirectUri == null) throw Util.missingProperty("redirectUri", "redirect_uri", reader)
            return localConstructor.newInstance(refreshToken, clientId, clientSecret, redirectUri, grantType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktRefreshTokenRequestDto?) {
        // A null value throws instead of writing JSON null; wrapping with nullSafe() allows it.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("client_id")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value.clientSecret)
        writer.name("redirect_uri")
        stringAdapter.toJson(writer, value.redirectUri)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.endObject()
    }
}
