/*
 * Reads and writes TorboxEnvelopeDto<T> JSON with Moshi, handing the payload to an adapter built
 * for the single type argument. fromJson records in a bit mask which of the four keys appeared.
 * When all four appear, it calls the constructor directly. When any key is missing, it calls the
 * Kotlin default-arguments constructor, which is found by reflection and cached in constructorRef.
 * toJson writes all four names in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class TorboxEnvelopeDtoJsonAdapter<T>(
    moshi: Moshi,
    types: Array<out Type>,
) : JsonAdapter<TorboxEnvelopeDto<T>>() {
    init {
        // Exactly one type argument is required because types[0] becomes the payload adapter; any
        // other count throws IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data", "error", "detail")
    /**
     * The boxed Boolean type lets a JSON null decode to null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")
    /**
     * The same String adapter is used for both error and detail.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<TorboxEnvelopeDto<T>>? = null

    override fun fromJson(reader: JsonReader): TorboxEnvelopeDto<T> {
        reader.beginObject()
        var success: Boolean? = null
        var data: T? = null
        var error: String? = null
        var detail: String? = null
        // Every bit starts set. Each recognised key clears its own bit (success 1, data 2, error
        // 4, detail 8), even when its value is JSON null.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra response
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties were present, so no defaults are needed
        if (mask == 0xfffffff0.toInt()) {
            return TorboxEnvelopeDto(success, data, error, detail)
        }
        var local: Constructor<TorboxEnvelopeDto<T>>? = null
        // The reflective lookup runs only while the cache is empty, and the volatile field lets
        // other threads see the stored constructor. T erases to Object, so the payload parameter
        // is looked up as Any.
        constructorRef.let { ref ->
            if (ref == null) {
                @Suppress("UNCHECKED_CAST")
                val ctor =
                    TorboxEnvelopeDto::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Any::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ) as Constructor<TorboxEnvelopeDto<T>>
                local = ctor.also { constructorRef = it }
            } else {
                local = ref
            }
        }
        // Set bits mark the parameters that take their defaults. With only success and data
        // present, mask is 0xfffffffc, so error and detail default to null. The trailing null
        // fills the marker parameter.
        return local!!.newInstance(success, data, error, detail, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TorboxEnvelopeDto<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value.success)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TorboxEnvelopeDto)"
}
