/*
 * Reads and writes RealDebridAddTorrentDto as a JSON object with optional "id" and "uri" strings,
 * both handled by one nullable string adapter. fromJson records in a bit mask which keys appeared.
 * Unless both did, it builds the object through a reflective defaults constructor, which is looked
 * up once and kept in a volatile field.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealDebridAddTorrentDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RealDebridAddTorrentDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "uri")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<RealDebridAddTorrentDto>? = null

    override fun fromJson(reader: JsonReader): RealDebridAddTorrentDto {
        reader.beginObject()
        var id: String? = null
        var uri: String? = null
        var mask = -1
        while (reader.hasNext()) {
            // A key repeated in the input is read each time and the last value wins. Unknown keys
            // are skipped, both name and value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    uri = nullableStringAdapter.fromJson(reader)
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
            // Both keys present leaves -1 & ~1 & ~2 = -4. Input {"id":"x"} leaves -2, so uri goes
            // through the defaults path instead.
            return RealDebridAddTorrentDto(
                id = id,
                uri = uri
            )
        } else {
            // Concurrent first calls may each perform the lookup and store the result. After that,
            // the stored constructor is reused without reflection.
            val localConstructor: Constructor<RealDebridAddTorrentDto> = this.constructorRef ?:
                RealDebridAddTorrentDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                uri,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RealDebridAddTorrentDto?) {
        // A null object throws here instead of being written as JSON null. Past this check both
        // names are always written, and each value goes through the nullable adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RealDebridAddTorrentDto)"
}
