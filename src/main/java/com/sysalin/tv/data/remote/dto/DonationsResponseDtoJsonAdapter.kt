/*
 * Maps the top-level donations response between JSON and DonationsResponseDto. It hands the nested
 * monthlyGoal object and the donations array to adapters taken from the same Moshi instance.
 * fromJson tracks in a three-bit mask which keys were read. When any key is missing, it uses the
 * reflective default-argument constructor, so an absent donations key gets the class default.
 * Unlike the other two fields, donations rejects an explicit JSON null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DonationsResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DonationsResponseDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "currency",
        "monthlyGoal",
        "donations"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    private val nullableDonationMonthlyGoalDtoAdapter: JsonAdapter<DonationMonthlyGoalDto?> =
        moshi.adapter(DonationMonthlyGoalDto::class.java, emptySet(), "monthlyGoal")

    /**
     * Built from a parameterized List<DonationDto> type, so each array element is read by the
     * adapter Moshi supplies for DonationDto.
     */
    private val listOfDonationDtoAdapter: JsonAdapter<List<DonationDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DonationDto::class.java),
            emptySet(),
            "donations"
        )

    @Volatile
    private var constructorRef: Constructor<DonationsResponseDto>? = null

    override fun fromJson(reader: JsonReader): DonationsResponseDto? {
        reader.beginObject()
        var mask = -1
        var currency: String? = null
        var monthlyGoal: DonationMonthlyGoalDto? = null
        // Nullable here only to mean not yet read; once read, the value is never null.
        var donations: List<DonationDto>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    monthlyGoal = nullableDonationMonthlyGoalDtoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    donations = listOfDonationDtoAdapter.fromJson(reader)
                    // A JSON null for donations aborts the read with the exception from
                    // Util.unexpectedNull, instead of putting null into a non-null property.
                    if (donations == null) {
                        throw Util.unexpectedNull("donations", "donations", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 means all three bits were cleared. requireNotNull cannot fail here, because
        // bit 2 is cleared only after the null check above.
        if (mask == 0xfffffff8.toInt()) {
            return DonationsResponseDto(
                currency = currency,
                monthlyGoal = monthlyGoal,
                donations = requireNotNull(donations)
            )
        }

        // List::class.java matches the erased parameter type of the constructor.
        val ctor = constructorRef ?: DonationsResponseDto::class.java.getDeclaredConstructor(
            String::class.java,
            DonationMonthlyGoalDto::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Example: a body with only currency gives mask 0xfffffffe, so monthlyGoal and donations
        // take their defaults, null and an empty list.
        return ctor.newInstance(currency, monthlyGoal, donations, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: DonationsResponseDto?) {
        // A null value throws IllegalStateException.
        value_ ?: error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("monthlyGoal")
        nullableDonationMonthlyGoalDtoAdapter.toJson(writer, value_.monthlyGoal)
        writer.name("donations")
        // donations is non-null in the class, so the list adapter always receives a list.
        listOfDonationDtoAdapter.toJson(writer, value_.donations)
        writer.endObject()
    }

    /**
     * 42 = 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DonationsResponseDto").append(')')
    }
}
