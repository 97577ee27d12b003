/*
 * Converts ProxyHeadersDto to and from a JSON object holding two optional string-to-string maps
 * under "request" and "response". fromJson reads the object once and clears one bit in an int mask
 * for each known key it sees. The mask then decides between the plain constructor and a reflective
 * defaults constructor, which is cached in a volatile field. toJson writes both names back through
 * the same map adapter.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProxyHeadersDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProxyHeadersDto>() {
    /**
     * Order matters: selectName returns the index in this list, so in fromJson 0 means request and
     * 1 means response.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request", "response")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "request")

    @Volatile
    private var constructorRef: Constructor<ProxyHeadersDto>? = null

    override fun fromJson(reader: JsonReader): ProxyHeadersDto {
        reader.beginObject()
        var request: Map<String, String>? = null
        var response: Map<String, String>? = null
        // Starts with every bit set. A key that is present clears its bit even when its value is
        // JSON null, so an explicit null stays null instead of taking the default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    request = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    response = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in the mask mark absent properties, which the defaults constructor fills in.
        if (mask == -4) {
            // Reached only when both keys appeared: -1 with bits 0 and 1 cleared is -4. If only
            // "request" is present, the mask ends at -2, the else branch runs, and bit 1 makes
            // response take its default.
            return ProxyHeadersDto(
                request = request,
                response = response
            )
        } else {
            // The trailing int and the marker parameter let the mask travel into the defaults
            // constructor, which is looked up only until a reference is stored.
            val localConstructor: Constructor<ProxyHeadersDto> = this.constructorRef ?:
                ProxyHeadersDto::class.java.getDeclaredConstructor(Map::class.java,
                Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                request,
                response,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProxyHeadersDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        nullableMapOfStringStringAdapter.toJson(writer, value_.request)
        writer.name("response")
        nullableMapOfStringStringAdapter.toJson(writer, value_.response)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProxyHeadersDto)"
}
