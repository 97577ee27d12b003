/*
 * Converts CatalogResponseDto to and from JSON with Moshi, reading only the metas key and skipping
 * all others. One bit in mask records whether metas was seen. If it was, the plain constructor is
 * called. Otherwise a cached default-argument constructor is used, so metas falls back to its
 * empty-list default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class CatalogResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("metas")

    private val listOfMetaPreviewDtoAdapter: JsonAdapter<List<MetaPreviewDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, MetaPreviewDto::class.java), emptySet(), "metas")

    @Volatile
    private var constructorRef: Constructor<CatalogResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CatalogResponseDto)"

    override fun fromJson(reader: JsonReader): CatalogResponseDto {
        var metas: List<MetaPreviewDto>? = null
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
                    // A present but null metas throws rather than becoming an empty list; only a
                    // missing key gets the default.
                    metas = listOfMetaPreviewDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metas", "metas", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared by reading metas; requireNonNull cannot fail here,
        // since a null value already threw.
        if (mask == 0xfffffffe.toInt()) {
            return CatalogResponseDto(
                metas = Objects.requireNonNull(metas),
            )
        } else {
            // For input {} the mask stays -1, so the lookup runs once and is cached, and
            // newInstance receives -1 to request the default for metas.
            val localConstructor: Constructor<CatalogResponseDto> = this.constructorRef ?:
                CatalogResponseDto::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                metas,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("metas")
        listOfMetaPreviewDtoAdapter.toJson(writer, value_.metas)
        writer.endObject()
    }
}
