/*
 * Reads and writes TraktListMutationSummaryDto as JSON with Moshi, using nullable String and Int
 * adapters for the two fields. fromJson tracks which keys appeared in a bit mask. When both keys
 * appeared it uses the plain constructor; otherwise it uses a cached reflective defaults
 * constructor. toJson always emits both names.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktListMutationSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktListMutationSummaryDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("updated_at", "item_count")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "updatedAt")
    /**
     * Boxed Integer type so the adapter can yield null for a JSON null item_count.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "itemCount")

    @Volatile
    private var constructorRef: Constructor<TraktListMutationSummaryDto>? = null

    override fun fromJson(reader: JsonReader): TraktListMutationSummaryDto {
        var updatedAt: String? = null
        var itemCount: Int? = null
        // Bit 0 clears when updated_at is read and bit 1 when item_count is read; unknown keys
        // leave the mask untouched.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    itemCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were present; a body holding only item_count leaves
        // 0xfffffffe, whose bit 0 tells the defaults constructor to null out updatedAt.
        if (mask0 == 0xfffffffc.toInt()) {
            return TraktListMutationSummaryDto(updatedAt,
            itemCount)
        } else {
            val localConstructor: Constructor<TraktListMutationSummaryDto> = run {
                var tmp = constructorRef
                if (tmp == null) {
                    // Parameter types must match the defaults constructor exactly: boxed Int for
                    // the nullable itemCount, primitive int for the mask, then the marker.
                    tmp = TraktListMutationSummaryDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    constructorRef = tmp
                }
                return@run tmp
            }
            return localConstructor.newInstance(updatedAt,
            itemCount,
            mask0,
            null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TraktListMutationSummaryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("item_count")
        nullableIntAdapter.toJson(writer, value_.itemCount)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TraktListMutationSummaryDto)"
    }
}
