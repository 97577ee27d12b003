/*
 * Converts between JSON objects and UniqueContributorDto with Moshi: three optional text fields
 * (name, avatar, profile) and four optional integer counts (mobile, tv, web, total). fromJson
 * reads keys in any order, skips keys it does not know, and records which of the seven properties
 * appeared in an int bitmask. When all seven appear, the primary constructor is called directly.
 * Otherwise a cached reflective constructor receives the mask so that absent properties take their
 * declared defaults. toJson writes every property back under the same key names.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UniqueContributorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UniqueContributorDto>() {
    /**
     * The position of each name here is the index that selectName returns, so it must stay in step
     * with the when branches and with the mask bit each branch clears.
     */
    private val options = JsonReader.Options.of(
        "name",
        "avatar",
        "profile",
        "mobile",
        "tv",
        "web",
        "total"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Integer type lets a JSON null become a Kotlin null instead of failing as a
     * primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mobile")

    @Volatile
    private var constructorRef: Constructor<UniqueContributorDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UniqueContributorDto)"
    }

    override fun fromJson(reader: JsonReader): UniqueContributorDto {
        var name: String? = null
        var avatar: String? = null
        var profile: String? = null
        var mobile: Int? = null
        var tv: Int? = null
        var web: Int? = null
        var total: Int? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Index 0 clears bit 0. An explicit JSON null still clears the bit, so a null
                    // that is sent replaces the default rather than falling back to it.
                    mask = mask and 0xFFFFFFFEL.toInt()
                }
                1 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFDL.toInt()
                }
                2 -> {
                    profile = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFBL.toInt()
                }
                3 -> {
                    mobile = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7L.toInt()
                }
                4 -> {
                    tv = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEFL.toInt()
                }
                5 -> {
                    web = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDFL.toInt()
                }
                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBFL.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With all seven keys present, bits 0–6 are cleared and -1 becomes 0xFFFFFF80. With only
        // "name" and "total" present, the mask is 0xFFFFFFBE: bits 1–5 stay set, so avatar through
        // web take their defaults.
        if (mask == 0xFFFFFF80L.toInt()) {
            return UniqueContributorDto(name, avatar, profile, mobile, tv, web, total)
        } else {
            // Missing properties fall back to their defaults via the synthetic constructor
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types must match the constructor's parameters in order, followed
                // by the int mask and the marker type; adding a property means changing this list,
                // the options, and the mask constants together.
                localConstructor = UniqueContributorDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                name,
                avatar,
                profile,
                mobile,
                tv,
                web,
                total,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UniqueContributorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seven keys are written in a fixed order. Whether a null value shows up as a JSON
        // null or is dropped depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value.avatar)

        writer.name("profile")
        nullableStringAdapter.toJson(writer, value.profile)

        writer.name("mobile")
        nullableIntAdapter.toJson(writer, value.mobile)

        writer.name("tv")
        nullableIntAdapter.toJson(writer, value.tv)

        writer.name("web")
        nullableIntAdapter.toJson(writer, value.web)

        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)

        writer.endObject()
    }
}
