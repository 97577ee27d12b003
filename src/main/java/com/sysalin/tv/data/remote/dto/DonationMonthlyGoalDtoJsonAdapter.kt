/*
 * Reads and writes DonationMonthlyGoalDto as a JSON object with the keys progressPercent and
 * monthLabel for Moshi. fromJson records in a bit mask which of the two keys appeared. When either
 * key is missing, it calls the Kotlin default-argument constructor, found by reflection and cached
 * in constructorRef. toJson writes both key names every time, in options order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DonationMonthlyGoalDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DonationMonthlyGoalDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "progressPercent",
        "monthLabel"
    )

    /**
     * Boxed Double type, so a null or absent percent can be held as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "progressPercent")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "monthLabel")

    @Volatile
    private var constructorRef: Constructor<DonationMonthlyGoalDto>? = null

    override fun fromJson(reader: JsonReader): DonationMonthlyGoalDto? {
        reader.beginObject()
        // Bit 0 tracks progressPercent and bit 1 tracks monthLabel; a bit left set means the key
        // was absent and its default applies.
        var mask = -1
        var progressPercent: Double? = null
        var monthLabel: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    progressPercent = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    monthLabel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    // A name not in options returns -1; the name and its value are both skipped,
                    // so extra keys do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both low bits were cleared, so both keys were read. With only
        // monthLabel present, the mask is 0xfffffffd and the reflective constructor supplies the
        // default for progressPercent.
        if (mask == 0xfffffffc.toInt()) {
            return DonationMonthlyGoalDto(
                progressPercent = progressPercent,
                monthLabel = monthLabel
            )
        }

        // The lookup runs once per adapter; later calls reuse constructorRef.
        val ctor = constructorRef ?: DonationMonthlyGoalDto::class.java.getDeclaredConstructor(
            Double::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing null fills the constructor's marker parameter.
        return ctor.newInstance(progressPercent, monthLabel, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DonationMonthlyGoalDto?) {
        // A null value throws IllegalStateException.
        value_ ?: error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("progressPercent")
        nullableDoubleAdapter.toJson(writer, value_.progressPercent)
        writer.name("monthLabel")
        nullableStringAdapter.toJson(writer, value_.monthLabel)
        writer.endObject()
    }

    /**
     * 44 = 21 prefix characters + 22 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DonationMonthlyGoalDto").append(')')
    }
}
