/*
 * Converts ImdbApiParentsGuideResponse to and from a JSON object whose one known key,
 * parentsGuide, holds a list of categories. Each category is parsed by the adapter Moshi supplies
 * for ImdbApiParentsGuideCategory, and other keys are skipped. One mask bit records whether
 * parentsGuide appeared and picks the plain constructor or the cached defaults constructor.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImdbApiParentsGuideResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImdbApiParentsGuideResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("parentsGuide")

    private val nullableListOfImdbApiParentsGuideCategoryAdapter: JsonAdapter<List<ImdbApiParentsGuideCategory>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ImdbApiParentsGuideCategory::class.java), emptySet(), "parentsGuide")

    @Volatile
    private var constructorRef: Constructor<ImdbApiParentsGuideResponse>? = null

    override fun fromJson(reader: JsonReader): ImdbApiParentsGuideResponse? {
        var parentsGuide: List<ImdbApiParentsGuideCategory>? = null
        // Bit 0 is cleared once parentsGuide is read, even when its value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    parentsGuide = nullableListOfImdbApiParentsGuideCategoryAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFE means parentsGuide appeared. For {} the mask stays -1, so the reflective
        // constructor runs and parentsGuide takes its declared default of null.
        return if (mask == 0xFFFFFFFE.toInt()) {
            ImdbApiParentsGuideResponse(
                parentsGuide = parentsGuide
            )
        } else {
            val localConstructor = constructorRef ?: ImdbApiParentsGuideResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                parentsGuide,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ImdbApiParentsGuideResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentsGuide")
        // The parentsGuide name is always written. Whether a null list is actually emitted depends
        // on the writer's serializeNulls setting.
        nullableListOfImdbApiParentsGuideCategoryAdapter.toJson(writer, value.parentsGuide)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImdbApiParentsGuideResponse)"
}
