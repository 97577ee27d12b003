/*
 * Maps PremiumizeDirectDownloadFileDto to and from a JSON object with path, size and link keys.
 * fromJson reads the keys in any order, ignores any others, and tracks present keys in a mask so
 * that absent ones take constructor defaults. toJson writes all three keys in table order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeDirectDownloadFileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumizeDirectDownloadFileDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("path", "size", "link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "path")

    /**
     * A boxed Long lets a null size be stored and lets large byte counts fit.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    @Volatile
    private var constructorRef: Constructor<PremiumizeDirectDownloadFileDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeDirectDownloadFileDto {
        var path: String? = null
        var size: Long? = null
        var link: String? = null
        // Bits 1, 2 and 4 belong to path, size and link, in that order.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    // A size given as JSON null still clears bit 2, so null rather than the
                    // default is passed; since the default is also null, the result is the same
                    // either way.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // ~7 means all three keys were seen. Example: an entry with only link leaves bits 1 and 2
        // set (mask0 = ~4), so the reflective branch fills path and size from defaults.
        if (mask0 == 7.inv()) {
            return PremiumizeDirectDownloadFileDto(
                path = path,
                size = size,
                link = link
            )
        } else {
            // The constructor is looked up once and stored in constructorRef; its Long parameter
            // is the boxed type, to match the nullable property.
            val localConstructor: Constructor<PremiumizeDirectDownloadFileDto> = this.constructorRef ?:
                PremiumizeDirectDownloadFileDto::class.java.getDeclaredConstructor(String::class.java, Long::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                path,
                size,
                link,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeDirectDownloadFileDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("PremiumizeDirectDownloadFileDto").append(')')
    }
}
