/*
 * Converts between JSON objects and StreamClientResolveRawDto using the same scheme as the parsed
 * adapter: a bitmask of seen keys plus a cached default-arguments constructor for partial objects.
 * The "parsed" value is handed to Moshi's adapter for StreamClientResolveParsedDto, so the nested
 * object is read and written in the same pass. Every DTO parameter defaults to null, so an absent
 * key and an explicit JSON null give the same property value.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "NAME_SHADOWING", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "LocalVariableName", "RedundantUnitReturnType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION_ERROR")
class StreamClientResolveRawDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamClientResolveRawDto>() {

    @Volatile
    private var constructorRef: Constructor<StreamClientResolveRawDto>? = null

    /**
     * Positions 0–7 serve as both the fromJson case labels and the mask bit numbers; these wire
     * names match the property names exactly, unlike the snake_case keys inside "parsed".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "torrentName",
            "filename",
            "size",
            "folderSize",
            "tracker",
            "indexer",
            "network",
            "parsed",
    )

    /**
     * Shared by torrentName, filename, tracker, indexer and network.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "torrentName")

    /**
     * Shared by size and folderSize; the boxed Long type lets JSON null through.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "size")

    /**
     * Resolved from the same Moshi instance when this adapter is built, so the nested adapter
     * already exists before the first read.
     */
    private val nullableStreamClientResolveParsedDtoAdapter: JsonAdapter<StreamClientResolveParsedDto?> = moshi.adapter(StreamClientResolveParsedDto::class.java, emptySet(), "parsed")

    override fun fromJson(reader: JsonReader): StreamClientResolveRawDto {
        var torrentName: String? = null
        var filename: String? = null
        var size: Long? = null
        var folderSize: Long? = null
        var tracker: String? = null
        var indexer: String? = null
        var network: String? = null
        var parsed: StreamClientResolveParsedDto? = null
        // Only bits 0–7 are ever cleared. Example: an object holding just "filename" and "parsed"
        // clears bits 1 and 7 and leaves 0xffffff7d.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    torrentName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    filename = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    folderSize = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    tracker = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    indexer = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    network = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Bit 7 is cleared even when the nested value is JSON null.
                    parsed = nullableStreamClientResolveParsedDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested value, keeping the reader aligned on the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 has exactly bits 0–7 cleared, meaning all eight keys appeared.
        if (mask0 == 0xffffff00.toInt()) {
            return StreamClientResolveRawDto(
                torrentName = torrentName,
                filename = filename,
                size = size,
                folderSize = folderSize,
                tracker = tracker,
                indexer = indexer,
                network = network,
                parsed = parsed,
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StreamClientResolveRawDto> = this.constructorRef
                ?: StreamClientResolveRawDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaObjectType, String::class.java, String::class.java, String::class.java, StreamClientResolveParsedDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored so later partial objects reuse the constructor without another
                    // reflective lookup.
                    this.constructorRef = it
                }
            // Each set bit among 0–7 makes the constructor substitute that parameter's null
            // default. The trailing null fills the marker parameter. Example: mask 0xffffff7d
            // keeps filename and parsed and defaults the other six.
            return localConstructor.newInstance(
                    torrentName, // 0
                    filename, // 1
                    size, // 2
                    folderSize, // 3
                    tracker, // 4
                    indexer, // 5
                    network, // 6
                    parsed, // 7
                    mask0, // 8
                    null // DefaultConstructorMarker
                )
        }
    }

    /**
     * Writes all eight names in options order, with "parsed" passed to the nested adapter. A null
     * value_ throws, so nullable call sites need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StreamClientResolveRawDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("torrentName")
        nullableStringAdapter.toJson(writer, value_.torrentName)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("folderSize")
        nullableLongAdapter.toJson(writer, value_.folderSize)
        writer.name("tracker")
        nullableStringAdapter.toJson(writer, value_.tracker)
        writer.name("indexer")
        nullableStringAdapter.toJson(writer, value_.indexer)
        writer.name("network")
        nullableStringAdapter.toJson(writer, value_.network)
        writer.name("parsed")
        nullableStreamClientResolveParsedDtoAdapter.toJson(writer, value_.parsed)
        writer.endObject()
    }

    /**
     * 47 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 25 for the class
     * name and 1 for ")".
     */
    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("StreamClientResolveRawDto").append(')')
        }
    }
}
