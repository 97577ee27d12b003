/*
 * Converts between JSON objects and StreamClientResolveParsedDto, mapping 21 snake_case keys such
 * as "bit_depth" to camelCase properties such as bitDepth. fromJson walks the object once and
 * hands each known value to a shared per-type Moshi adapter. It records which keys it saw as
 * cleared bits in an Int mask. That mask decides between the plain constructor and the Kotlin
 * default-arguments constructor, which is found by reflection and cached in constructorRef. toJson
 * writes every key back in one fixed order. A key's index in options, its bit in the mask and its
 * slot in the reflective argument list must stay in step, so adding a property means changing all
 * three together.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance can serve any number of reads and writes; its only mutable state is constructorRef,
 * and every other field is set once at construction.
 */
@Suppress("DEPRECATION", "unused", "NAME_SHADOWING", "MemberVisibilityCanBePrivate", "RedundantVisibilityModifier", "LocalVariableName", "RedundantUnitReturnType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION_ERROR")
class StreamClientResolveParsedDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamClientResolveParsedDto>() {

    @Volatile
    private var constructorRef: Constructor<StreamClientResolveParsedDto>? = null

    /**
     * selectName returns a matched key's position in this list, 0 for "raw_title" through 20 for
     * "unrated", or -1 for any other name; these positions are the case labels in fromJson and the
     * bit numbers in mask0, so reordering the list breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "raw_title",
            "parsed_title",
            "year",
            "resolution",
            "seasons",
            "episodes",
            "quality",
            "hdr",
            "codec",
            "audio",
            "channels",
            "languages",
            "group",
            "network",
            "edition",
            "duration",
            "bit_depth",
            "extended",
            "theatrical",
            "remastered",
            "unrated",
    )

    /**
     * One String adapter serves every string property; the "rawTitle" argument only names the
     * field for Moshi's lookup and error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rawTitle")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, which accepts JSON null, where
     * a primitive int adapter would throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "year")

    /**
     * Types.newParameterizedType builds List<Integer> at runtime because a class literal carries
     * no type argument; seasons and episodes both use this adapter.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "seasons")

    /**
     * Shared by hdr, audio, channels and languages.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "hdr")

    /**
     * duration is the only Long property, boxed for the same null handling as year.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")

    /**
     * Shared by extended, theatrical, remastered and unrated.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "extended")

    /**
     * Reads one JSON object, so the reader must sit on an object token. A key that is absent is
     * left to the constructor's default, while a key present with JSON null sets that property to
     * null explicitly. A repeated key keeps its last value because the local is overwritten and
     * its bit stays cleared. An exception from any field adapter propagates and ends the read.
     */
    override fun fromJson(reader: JsonReader): StreamClientResolveParsedDto {
        var rawTitle: String? = null
        var parsedTitle: String? = null
        var year: Int? = null
        var resolution: String? = null
        var seasons: List<Int>? = null
        var episodes: List<Int>? = null
        var quality: String? = null
        var hdr: List<String>? = null
        var codec: String? = null
        var audio: List<String>? = null
        var channels: List<String>? = null
        var languages: List<String>? = null
        var group: String? = null
        var network: String? = null
        var edition: String? = null
        var duration: Long? = null
        var bitDepth: String? = null
        var extended: Boolean? = null
        var theatrical: Boolean? = null
        var remastered: Boolean? = null
        var unrated: Boolean? = null
        // Starts with all 32 bits set, and each recognized key clears its own bit, so any bit
        // among 0–20 still set marks a property never seen. Example: an object holding only
        // "raw_title" and "year" leaves 0xfffffffa, with bits 0 and 2 cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rawTitle = nullableStringAdapter.fromJson(reader)
                    // The constant is the complement of bit 0 written as an unsigned hex literal;
                    // toInt() narrows it to the signed Int the mask uses.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    parsedTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    year = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    resolution = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    seasons = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    episodes = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    quality = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    hdr = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    codec = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    audio = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    channels = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    languages = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    group = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    network = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    edition = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                    // Bit 15: 0xffff7fff is the complement of 0x8000.
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    bitDepth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    extended = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    theatrical = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    remastered = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    unrated = nullableBooleanAdapter.fromJson(reader)
                    // Bit 20 is the highest bit any key clears.
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested array or object, so an unknown structured
                    // field does not throw the parse out of step.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits after this object for whatever reads next.
        reader.endObject()
        // 0xffe00000 is the value with exactly bits 0–20 cleared, meaning all 21 keys appeared and
        // every argument can be passed directly. Bits 21–31 are never cleared by any key, so they
        // do not affect this test.
        if (mask0 == 0xffe00000.toInt()) {
            return StreamClientResolveParsedDto(
                rawTitle = rawTitle,
                parsedTitle = parsedTitle,
                year = year,
                resolution = resolution,
                seasons = seasons,
                episodes = episodes,
                quality = quality,
                hdr = hdr,
                codec = codec,
                audio = audio,
                channels = channels,
                languages = languages,
                group = group,
                network = network,
                edition = edition,
                duration = duration,
                bitDepth = bitDepth,
                extended = extended,
                theatrical = theatrical,
                remastered = remastered,
                unrated = unrated,
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StreamClientResolveParsedDto> = this.constructorRef
                ?: StreamClientResolveParsedDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, List::class.java, List::class.java, String::class.java, List::class.java, String::class.java, List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Caching here means reflection normally runs once per adapter instance, on
                    // the first object that lacks some key.
                    this.constructorRef = it
                }
            // Arguments follow the DTO's parameter order, then the mask, whose set bits tell the
            // constructor which parameters to replace with their defaults, then null for the
            // marker parameter that only keeps this constructor's signature apart. Example: mask
            // 0xfffffffa keeps rawTitle and year as read and defaults the other 19. An exception
            // thrown inside the constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                    rawTitle, // 0
                    parsedTitle, // 1
                    year, // 2
                    resolution, // 3
                    seasons, // 4
                    episodes, // 5
                    quality, // 6
                    hdr, // 7
                    codec, // 8
                    audio, // 9
                    channels, // 10
                    languages, // 11
                    group, // 12
                    network, // 13
                    edition, // 14
                    duration, // 15
                    bitDepth, // 16
                    extended, // 17
                    theatrical, // 18
                    remastered, // 19
                    unrated, // 20
                    mask0, // 21
                    null // DefaultConstructorMarker
                )
        }
    }

    /**
     * Writes all 21 names in options order. A null value_ is rejected, so nullable call sites need
     * nullSafe(). A null property is passed to its nullable adapter as JSON null, and whether the
     * name is kept then depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: StreamClientResolveParsedDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("raw_title")
        nullableStringAdapter.toJson(writer, value_.rawTitle)
        writer.name("parsed_title")
        nullableStringAdapter.toJson(writer, value_.parsedTitle)
        writer.name("year")
        nullableIntAdapter.toJson(writer, value_.year)
        writer.name("resolution")
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.name("seasons")
        nullableListOfIntAdapter.toJson(writer, value_.seasons)
        writer.name("episodes")
        nullableListOfIntAdapter.toJson(writer, value_.episodes)
        writer.name("quality")
        nullableStringAdapter.toJson(writer, value_.quality)
        writer.name("hdr")
        nullableListOfStringAdapter.toJson(writer, value_.hdr)
        writer.name("codec")
        nullableStringAdapter.toJson(writer, value_.codec)
        writer.name("audio")
        nullableListOfStringAdapter.toJson(writer, value_.audio)
        writer.name("channels")
        nullableListOfStringAdapter.toJson(writer, value_.channels)
        writer.name("languages")
        nullableListOfStringAdapter.toJson(writer, value_.languages)
        writer.name("group")
        nullableStringAdapter.toJson(writer, value_.group)
        writer.name("network")
        nullableStringAdapter.toJson(writer, value_.network)
        writer.name("edition")
        nullableStringAdapter.toJson(writer, value_.edition)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("bit_depth")
        nullableStringAdapter.toJson(writer, value_.bitDepth)
        writer.name("extended")
        nullableBooleanAdapter.toJson(writer, value_.extended)
        writer.name("theatrical")
        nullableBooleanAdapter.toJson(writer, value_.theatrical)
        writer.name("remastered")
        nullableBooleanAdapter.toJson(writer, value_.remastered)
        writer.name("unrated")
        nullableBooleanAdapter.toJson(writer, value_.unrated)
        writer.endObject()
    }

    /**
     * The capacity 50 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 28
     * for the class name and 1 for ")".
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("StreamClientResolveParsedDto").append(')')
        }
    }
}
