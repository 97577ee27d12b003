/*
 * Converts RealDebridTorrentFileDto to and from a JSON object with four optional fields. fromJson
 * reads keys in any order and sends each matched name to an Int, String or Long adapter, clearing
 * that field's bit in a mask. Unknown keys are skipped, and a repeated key keeps its last value.
 * The mask then picks the plain constructor or the cached reflective defaults constructor, and
 * toJson writes all four names back in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealDebridTorrentFileDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RealDebridTorrentFileDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "path", "bytes",
        "selected")

    /**
     * Serves both id and selected; a number that is not an exact Int makes the read throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "path")

    /**
     * bytes uses Long so that file sizes above the Int range still parse.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bytes")

    @Volatile
    private var constructorRef: Constructor<RealDebridTorrentFileDto>? = null

    override fun fromJson(reader: JsonReader): RealDebridTorrentFileDto {
        reader.beginObject()
        var id: Int? = null
        var path: String? = null
        var bytes: Long? = null
        var selected: Int? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bytes = nullableLongAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    selected = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in the mask mark absent properties, which the defaults constructor fills in.
        if (mask == -16) {
            // All four keys seen: -1 with bits 1, 2, 4 and 8 cleared is -16. If "selected" is
            // missing, the mask ends at -8, bit 8 stays set, and the else branch fills selected
            // from its default.
            return RealDebridTorrentFileDto(
                id = id,
                path = path,
                bytes = bytes,
                selected = selected
            )
        } else {
            // Parameter types must match the declared constructor: boxed types for the four
            // nullable properties, then a primitive int for the mask, then the marker type, which
            // receives null.
            val localConstructor: Constructor<RealDebridTorrentFileDto> = this.constructorRef ?:
                RealDebridTorrentFileDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                String::class.java, Long::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                path,
                bytes,
                selected,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RealDebridTorrentFileDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("bytes")
        nullableLongAdapter.toJson(writer, value_.bytes)
        writer.name("selected")
        nullableIntAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RealDebridTorrentFileDto)"
}
