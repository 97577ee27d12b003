/*
 * Converts TraktCreateOrUpdateListRequestDto to and from a JSON object with keys name, description
 * and privacy. fromJson reads the object once and records in a bitmask which of description and
 * privacy appeared. If both appeared it calls the primary constructor; otherwise it calls a
 * reflective constructor, cached in constructorRef, that applies the class defaults.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktCreateOrUpdateListRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCreateOrUpdateListRequestDto>() {
    /**
     * Indices 0, 1 and 2 must stay in step with the when branches in fromJson, or values land in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "privacy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    /**
     * Shared by description and privacy, so an explicit JSON null is accepted and stored as null
     * instead of the default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    /**
     * Filled on the first lookup; if two threads race, the lookup simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<TraktCreateOrUpdateListRequestDto>? = null

    override fun fromJson(reader: JsonReader): TraktCreateOrUpdateListRequestDto {
        var name: String? = null
        var description: String? = null
        var privacy: String? = null
        // One bit per parameter with a default value; a cleared bit means the value was read from JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so a given null still
                    // beats the default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    privacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // selectName does not consume an unknown name, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This holds only when bits 2 and 4 are both cleared, and bit 1 is never touched. Example:
        // if only privacy is read, the mask is -1 and not 4, which is -5, not -7. Control then
        // falls through with bit 2 still set, so description gets its default.
        if (mask0 == (2 or 4).inv()) {
            return TraktCreateOrUpdateListRequestDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                privacy = privacy,
            )
        }

        // Some values are missing: use the synthetic constructor so the defaults apply
        val localConstructor: Constructor<TraktCreateOrUpdateListRequestDto> = this.constructorRef
            ?: TraktCreateOrUpdateListRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask tells the constructor which parameters to default, and the trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            privacy,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: TraktCreateOrUpdateListRequestDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("privacy")
        nullableStringAdapter.toJson(writer, value_.privacy)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktCreateOrUpdateListRequestDto)"
}
