/*
 * Converts between JSON objects and DonationDto in both directions for Moshi. fromJson reads the
 * seven known keys in any order through one shared string adapter and one double adapter. For each
 * key it meets, it clears one bit of a mask. It then builds the object with the plain constructor,
 * or, when some key was absent, with Kotlin's default-argument constructor, found once by
 * reflection and cached. toJson writes the same seven keys in a fixed order. The key order in
 * options must match the when branches and the bit each branch clears.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DonationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DonationDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "amount",
        "currency",
        "date",
        "createdAt",
        "message"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Boxed Double, so a JSON null or a missing amount can be held as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Filled on the first call that needs defaults; two threads may both do the lookup, and
     * whichever result is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<DonationDto>? = null

    override fun fromJson(reader: JsonReader): DonationDto? {
        reader.beginObject()
        // Each bit starts set, meaning the constructor default is used. Bit n is cleared when the
        // key at index n appears, even with a JSON null, so an explicit null overrides the
        // default.
        var mask = -1
        var id: String? = null
        var name: String? = null
        var amount: Double? = null
        var currency: String? = null
        var date: String? = null
        var createdAt: String? = null
        var message: String? = null

        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not in the
            // list.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                    // For an unknown key, both the name and its whole value, nested or not, must
                    // be consumed before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All seven low bits cleared gives 0xffffff80, which means every key was present, so the
        // plain constructor is enough. Example: a body with only id and amount leaves mask
        // 0xfffffffa, which takes the reflective path below.
        if (mask == 0xffffff80.toInt()) {
            return DonationDto(
                id = id,
                name = name,
                amount = amount,
                currency = currency,
                date = date,
                createdAt = createdAt,
                message = message
            )
        }

        // The extra Int parameter is the mask telling the constructor which parameters to default,
        // and the last one is the marker type Kotlin adds to that constructor.
        val ctor = constructorRef ?: DonationDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing null fills the marker parameter; set bits in mask make the constructor
        // ignore the matching arguments and use its defaults.
        return ctor.newInstance(
            id,
            name,
            amount,
            currency,
            date,
            createdAt,
            message,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: DonationDto?) {
        // A null value throws IllegalStateException instead of writing JSON null.
        value_ ?: error("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key name goes to the writer in options order; how null values appear is left to
        // the writer and the delegate adapters.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DonationDto").append(')')
    }
}
