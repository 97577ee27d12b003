/*
 * Converts ImdbApiParentsGuideCategory to and from a JSON object with the keys category,
 * severityBreakdowns and reviews. fromJson reads the required category with a non-null String
 * adapter and each list with a nullable List adapter built from a parameterized type. A bit mask
 * tracks which optional keys appeared and picks the plain constructor or a cached reflective
 * defaults constructor. toJson writes all three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImdbApiParentsGuideCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImdbApiParentsGuideCategory>() {
    private val options: JsonReader.Options = JsonReader.Options.of("category", "severityBreakdowns", "reviews")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "category")

    /**
     * Types.newParameterizedType gives Moshi the element type, so each list item is parsed as an
     * ImdbApiSeverityBreakdown rather than a raw map.
     */
    private val nullableListOfImdbApiSeverityBreakdownAdapter: JsonAdapter<List<ImdbApiSeverityBreakdown>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ImdbApiSeverityBreakdown::class.java), emptySet(), "severityBreakdowns")

    private val nullableListOfImdbApiParentsGuideReviewAdapter: JsonAdapter<List<ImdbApiParentsGuideReview>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ImdbApiParentsGuideReview::class.java), emptySet(), "reviews")

    @Volatile
    private var constructorRef: Constructor<ImdbApiParentsGuideCategory>? = null

    override fun fromJson(reader: JsonReader): ImdbApiParentsGuideCategory? {
        var category: String? = null
        var severityBreakdowns: List<ImdbApiSeverityBreakdown>? = null
        var reviews: List<ImdbApiParentsGuideReview>? = null
        // Only bits 1 and 2 are ever cleared. Bit 0 stays set because category has no default and
        // is checked separately.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A category key holding JSON null fails here at once, unlike the two lists, which
                // accept null.
                0 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                1 -> {
                    severityBreakdowns = nullableListOfImdbApiSeverityBreakdownAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    reviews = nullableListOfImdbApiParentsGuideReviewAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both lists were present. With only
        // category and reviews, the mask is 0xFFFFFFFD, and severityBreakdowns takes its default
        // through the else branch.
        return if (mask == 0xFFFFFFF9.toInt()) {
            ImdbApiParentsGuideCategory(
                category = category ?: throw Util.missingProperty("category", "category", reader),
                severityBreakdowns = severityBreakdowns,
                reviews = reviews
            )
        } else {
            // A missing category throws missingProperty in either branch, only after the whole
            // object has been consumed. The constructor lookup is cached in constructorRef.
            val localConstructor = constructorRef ?: ImdbApiParentsGuideCategory::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                category ?: throw Util.missingProperty("category", "category", reader),
                severityBreakdowns,
                reviews,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ImdbApiParentsGuideCategory?) {
        // A null value is rejected, so callers that need null support must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("severityBreakdowns")
        nullableListOfImdbApiSeverityBreakdownAdapter.toJson(writer, value.severityBreakdowns)
        writer.name("reviews")
        nullableListOfImdbApiParentsGuideReviewAdapter.toJson(writer, value.reviews)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImdbApiParentsGuideCategory)"
}
