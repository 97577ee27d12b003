/*
 * Reads and writes MetaReleaseDateDto, matching six snake_case keys by their position in a
 * JsonReader.Options table and decoding values through nullable string, string-list and Int
 * adapters. Each key that is seen clears its own bit in a mask. After the loop, a fully supplied
 * object goes straight to the constructor, and any other goes with the mask to a cached defaults
 * constructor. toJson emits the six keys in the order the options list them.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaReleaseDateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaReleaseDateDto>(){
    /**
     * The index in this list is what selectName returns, so its order must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("certification", "descriptors", "iso_639_1", "note", "release_date", "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "certification")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java,
        String::class.java
    ), emptySet(), "descriptors")
    /**
     * The boxed Integer type lets a JSON null decode to null rather than fail as a primitive int
     * would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")
    @Volatile
    private var constructorRef: Constructor<MetaReleaseDateDto>? = null
    /**
     * Capacity 40 is the exact length: 21 characters of prefix, 18 of the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) { append(
        "GeneratedJsonAdapter(").append("MetaReleaseDateDto").append(')') }
    override fun fromJson(reader: JsonReader): MetaReleaseDateDto {
        // Bits 0 to 5 track the keys in options order; an unknown key, skipped by the -1 branch,
        // clears nothing.
        var mask0 = -1
        var certification: String? = null
        var descriptors: List<String>? = null
        var iso6391: String? = null
        var note: String? = null
        var releaseDate: String? = null
        var type: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    certification = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
                1 -> {
                    descriptors = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
                2 -> {
                    iso6391 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFB.toInt()
                }
                3 -> {
                    note = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFF7.toInt()
                }
                4 -> {
                    releaseDate = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFEF.toInt()
                }
                5 -> {
                    type = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // Missing fields are filled in by the synthetic defaults constructor via the bitmask.
        return if (mask0 == 0XFFFFFFC0.toInt()) MetaReleaseDateDto(certification, descriptors, iso6391, note, releaseDate, type) else {
            val constructor = this.constructorRef ?:
            (MetaReleaseDateDto::class.java.getDeclaredConstructor(String::class.java, MutableList::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            constructor.newInstance(certification, descriptors, iso6391, note, releaseDate, type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaReleaseDateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null or not; whether a null value actually appears in the output
        // is decided by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("certification")
        this.nullableStringAdapter.toJson(writer, value_.certification)
        writer.name("descriptors")
        this.nullableListOfStringAdapter.toJson(writer, value_.descriptors)
        writer.name("iso_639_1")
        this.nullableStringAdapter.toJson(writer, value_.iso6391)
        writer.name("note")
        this.nullableStringAdapter.toJson(writer, value_.note)
        writer.name("release_date")
        this.nullableStringAdapter.toJson(writer, value_.releaseDate)
        writer.name("type")
        this.nullableIntAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
