/*
 * Converts between JSON objects keyed iso_3166_1 and release_dates and MetaReleaseDateCountryDto,
 * delegating the string and the MetaReleaseDateDto list to adapters obtained from the Moshi
 * instance at construction. fromJson records in a bitmask whether release_dates appeared and then
 * calls either the plain constructor or a defaults constructor that it looks up by reflection and
 * caches. toJson writes both keys back in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaReleaseDateCountryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaReleaseDateCountryDto>(){
    private val options: JsonReader.Options = JsonReader.Options.of("iso_3166_1", "release_dates")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iso31661")
    private val nullableListOfMetaReleaseDateDtoAdapter: JsonAdapter<List<MetaReleaseDateDto>?> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java,
        MetaReleaseDateDto::class.java
    ), emptySet(), "releaseDates")
    /**
     * Shared across threads: concurrent first uses may each look up the constructor, and whichever
     * write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<MetaReleaseDateCountryDto>? = null
    /**
     * Capacity 47 is the exact length: 21 characters of prefix, 25 of the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("MetaReleaseDateCountryDto").append(')') }
    override fun fromJson(reader: JsonReader): MetaReleaseDateCountryDto {
        var iso31661: String? = null
        // Starts with every bit set; bit 1 is cleared once release_dates is seen, even if its
        // value is JSON null, while bit 0 is never touched here.
        var mask0 = -1
        var releaseDates: List<MetaReleaseDateDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws unexpectedNull at once, but an absent key is caught only
                // after the loop by missingProperty; a repeated key keeps its last value.
                0 -> iso31661 = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iso31661", "iso_3166_1", reader)
                1 -> {
                    releaseDates = this.nullableListOfMetaReleaseDateDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // Missing optional fields are filled in by the synthetic defaults constructor via the bitmask.
        return if (mask0 == 0XFFFFFFFD.toInt()) MetaReleaseDateCountryDto(iso31661 ?: throw Util.missingProperty("iso31661", "iso_3166_1", reader), releaseDates) else {
            val constructor = this.constructorRef ?:
            (MetaReleaseDateCountryDto::class.java.getDeclaredConstructor(String::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            constructor.newInstance(iso31661 ?: throw Util.missingProperty("iso31661", "iso_3166_1", reader), releaseDates, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaReleaseDateCountryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iso_3166_1")
        this.stringAdapter.toJson(writer, value_.iso31661)
        writer.name("release_dates")
        this.nullableListOfMetaReleaseDateDtoAdapter.toJson(writer, value_.releaseDates)
        writer.endObject()
    }
}
