/*
 * Converts CatalogDescriptorDto to and from JSON objects through Moshi delegate adapters. fromJson
 * matches each key against a fixed name table and decodes its value with the matching typed
 * adapter. It tracks in a bit mask which of the five optional fields appeared, while type, id and
 * name must be present and non-null. If all optional fields appeared, the ordinary constructor is
 * called. Otherwise a default-argument constructor is found by reflection, cached and given the
 * mask. toJson writes all eight keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogDescriptorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogDescriptorDto>() {
    /**
     * selectName returns the index into this list, so the when branches and mask bits in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "name", "extra", "pageSize", "showInHome", "extraSupported", "extraRequired")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "extra")

    /**
     * Boxed types let a JSON null decode to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pageSize")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showInHome")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "extraSupported")

    /**
     * Looked up on first need and then reused; a race between threads only repeats the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogDescriptorDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CatalogDescriptorDto)"

    override fun fromJson(reader: JsonReader): CatalogDescriptorDto {
        var type: String? = null
        var id: String? = null
        var name: String? = null
        var extra: List<Any>? = null
        var pageSize: Int? = null
        var showInHome: Boolean? = null
        var extraSupported: List<String>? = null
        var extraRequired: List<String>? = null
        // All bits start set. Reading extra through extraRequired clears bits 3 to 7 in turn, and
        // bits 0 to 2 are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws here at once, while a missing key is caught only
                    // after endObject.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    extra = nullableListOfAnyAdapter.fromJson(reader)
                    // The bit is cleared even when the value is null, so an explicit null is kept
                    // instead of the default.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    showInHome = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    extraSupported = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    extraRequired = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 3 to 7 are all cleared, that is, every optional key appeared; input
        // with only type, id, name and extra leaves 0xfffffff7 and takes the reflective path.
        if (mask == 0xffffff07.toInt()) {
            return CatalogDescriptorDto(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                extra = extra,
                pageSize = pageSize,
                showInHome = showInHome,
                extraSupported = extraSupported,
                extraRequired = extraRequired,
            )
        } else {
            // The parameter list must match the default-argument constructor: the eight property
            // types, then the Int mask and the marker class.
            val localConstructor: Constructor<CatalogDescriptorDto> = this.constructorRef ?:
                CatalogDescriptorDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Each bit still set in mask makes that parameter take its default; the final null
            // fills the marker slot.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                extra,
                pageSize,
                showInHome,
                extraSupported,
                extraRequired,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogDescriptorDto?) {
        if (value_ == null) {
            // Null is refused here; a nullSafe() wrapper answers null itself before calling this
            // method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, whatever order they were read in.
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("extra")
        nullableListOfAnyAdapter.toJson(writer, value_.extra)
        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value_.pageSize)
        writer.name("showInHome")
        nullableBooleanAdapter.toJson(writer, value_.showInHome)
        writer.name("extraSupported")
        nullableListOfStringAdapter.toJson(writer, value_.extraSupported)
        writer.name("extraRequired")
        nullableListOfStringAdapter.toJson(writer, value_.extraRequired)
        writer.endObject()
    }
}
