/*
 * Converts MetaTrailerDto to and from a JSON object with the keys source, type, name, ytId and
 * lang, all read and written through one nullable String adapter. fromJson clears one mask bit for
 * each key it meets and skips unknown keys, and a repeated key overwrites the earlier value. When
 * all five keys were seen, it calls the constructor directly. Otherwise it passes the mask to the
 * cached defaults constructor, so unseen fields take their declared defaults.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaTrailerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaTrailerDto>() {

    /**
     * The position of each name sets both its selectName index and its mask bit, so any reordering
     * must change the when branches and the bit values together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("source", "type", "name", "ytId", "lang")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "source")

    @Volatile
    private var constructorRef: Constructor<MetaTrailerDto>? = null

    override fun fromJson(reader: JsonReader): MetaTrailerDto {
        // A bit still set means the constructor default is used for that parameter
        var localMask = -1

        var source: String? = null
        var type: String? = null
        var name: String? = null
        var ytId: String? = null
        var lang: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    ytId = nullableStringAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    // 0x10 is bit 4, the fifth field; bits 0 to 4 map to source, type, name, ytId
                    // and lang.
                    localMask = localMask and 0x10.inv()
                }
            }
        }

        reader.endObject()

        // -32 is -1 with the low five bits cleared, meaning every key was read. For example, if
        // only source and ytId were seen, the mask is -1 & ~1 & ~8 = -10, so this branch is
        // skipped and bits 1, 2 and 4 tell the constructor to default type, name and lang.
        return if (localMask == -32) {
            MetaTrailerDto(
                source = source,
                type = type,
                name = name,
                ytId = ytId,
                lang = lang
            )
        } else {
            val localConstructor = constructorRef
                ?: MetaTrailerDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // The last argument fills the marker parameter and is passed as null.
            localConstructor.newInstance(
                source,
                type,
                name,
                ytId,
                lang,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaTrailerDto?) {
        checkNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("ytId")
        nullableStringAdapter.toJson(writer, value_.ytId)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MetaTrailerDto").append(')')
    }
}
