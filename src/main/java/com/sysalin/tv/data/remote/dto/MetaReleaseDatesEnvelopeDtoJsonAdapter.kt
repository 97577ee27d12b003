/*
 * Converts the outer release-dates object, which has a single results key, to and from
 * MetaReleaseDatesEnvelopeDto, passing each list element to the MetaReleaseDateCountryDto adapter
 * that Moshi returns. fromJson skips unknown keys and keeps one mask bit for whether results
 * appeared. It uses that bit to pick either the direct constructor or the cached reflective one.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaReleaseDatesEnvelopeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaReleaseDatesEnvelopeDto>(){
    private val options: JsonReader.Options = JsonReader.Options.of("results")
    private val nullableListOfMetaReleaseDateCountryDtoAdapter: JsonAdapter<List<MetaReleaseDateCountryDto>?> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java,
        MetaReleaseDateCountryDto::class.java
    ), emptySet(), "results")
    /**
     * Shared across threads: concurrent first uses may each look up the constructor, and whichever
     * write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<MetaReleaseDatesEnvelopeDto>? = null
    /**
     * Capacity 49 is the exact length: 21 characters of prefix, 27 of the class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(49) { append(
        "GeneratedJsonAdapter(").append("MetaReleaseDatesEnvelopeDto").append(')') }
    override fun fromJson(reader: JsonReader): MetaReleaseDatesEnvelopeDto {
        var results: List<MetaReleaseDateCountryDto>? = null
        // Bit 0 belongs to results and is cleared even when the value is JSON null, so an explicit
        // null is kept rather than replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    results = this.nullableListOfMetaReleaseDateCountryDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0XFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // A missing field is filled in by the synthetic defaults constructor via the bitmask.
        return if (mask0 == 0XFFFFFFFE.toInt()) MetaReleaseDatesEnvelopeDto(results) else {
            val constructor = this.constructorRef ?:
            (MetaReleaseDatesEnvelopeDto::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            constructor.newInstance(results, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MetaReleaseDatesEnvelopeDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        this.nullableListOfMetaReleaseDateCountryDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }
}
