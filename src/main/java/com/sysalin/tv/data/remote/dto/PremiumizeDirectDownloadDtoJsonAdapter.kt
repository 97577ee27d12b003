/*
 * Converts PremiumizeDirectDownloadDto to and from a JSON object with the keys status, message,
 * code and content. fromJson reads each known key into a local and records which keys were present
 * in a bit mask. It hands the content array to a list adapter, which uses the file entry type's
 * own adapter for each element. toJson writes the four keys back in fixed table order, and missing
 * keys fall back to constructor defaults through a cached reflective constructor.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumizeDirectDownloadDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumizeDirectDownloadDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "message", "code", "content")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * The parameterized List<PremiumizeDirectDownloadFileDto> type makes Moshi supply a collection
     * adapter for elements of that class; a JSON null yields a null list.
     */
    private val contentAdapter: JsonAdapter<List<PremiumizeDirectDownloadFileDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PremiumizeDirectDownloadFileDto::class.java),
        emptySet(),
        "content")

    @Volatile
    private var constructorRef: Constructor<PremiumizeDirectDownloadDto>? = null

    override fun fromJson(reader: JsonReader): PremiumizeDirectDownloadDto {
        var status: String? = null
        var message: String? = null
        var code: String? = null
        var content: List<PremiumizeDirectDownloadFileDto>? = null
        // Bit i stands for key i of options; -1 means nothing has been read yet.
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
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // A present content key clears bit 8 even when its value is null or an empty
                    // array.
                    content = contentAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // ~0xf means all four low bits are cleared. Example: {"status":"success","content":[]}
        // clears bits 1 and 8, leaving mask0 = ~0x9, so the defaults path fills message and code.
        if (mask0 == 0xf.inv()) {
            return PremiumizeDirectDownloadDto(
                status = status,
                message = message,
                code = code,
                content = content
            )
        } else {
            // The signature is the four properties followed by the int mask and the marker class,
            // which is how Kotlin exposes constructors with default arguments.
            val localConstructor: Constructor<PremiumizeDirectDownloadDto> = this.constructorRef ?:
                PremiumizeDirectDownloadDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                status,
                message,
                code,
                content,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumizeDirectDownloadDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("PremiumizeDirectDownloadDto").append(')')
    }
}
