/*
 * Converts TorboxCheckCachedRequestDto to and from a JSON object with one hashes key holding a
 * string array. hashes has no default, so fromJson needs no mask or reflection and calls the
 * constructor directly.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UnnecessaryOptInAnnotation")
@OptIn(ExperimentalStdlibApi::class)
class TorboxCheckCachedRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorboxCheckCachedRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hashes")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "hashes")

    override fun fromJson(reader: JsonReader): TorboxCheckCachedRequestDto {
        var hashes: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              hashes = listOfStringAdapter.fromJson(reader)
              // An explicit JSON null for hashes is rejected here with unexpectedNull.
              if (hashes == null) {
                throw Util.unexpectedNull("hashes", "hashes", reader)
              }
            }

            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // An absent hashes key fails with missingProperty, while an empty array is accepted as an
        // empty list.
        return TorboxCheckCachedRequestDto(
            hashes = hashes ?: throw Util.missingProperty("hashes", "hashes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TorboxCheckCachedRequestDto?) {
        // A null object is rejected; callers that need null wrap the adapter with nullSafe().
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hashes")
        listOfStringAdapter.toJson(writer, value_.hashes)

        writer.endObject()
    }

    /**
     * 49 is the exact length: 21 prefix characters, 27 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("TorboxCheckCachedRequestDto").append(')') }
}
