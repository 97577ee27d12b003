/*
 * Converts JSON objects with a subtitles key to and from SubtitleResponseDto. It hands the array
 * itself to the list adapter that moshi supplies. fromJson uses a bit mask to record whether the
 * key appeared. If it did, fromJson calls the plain constructor; otherwise it calls a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the subtitles key
 * through the same list adapter.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UnnecessaryOptInAnnotation")
@OptIn(ExperimentalStdlibApi::class)
class SubtitleResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubtitleResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subtitles")

    /**
     * The parameterized List type lets moshi build a list adapter that reads each element with
     * whatever adapter it supplies for SubtitleItemDto.
     */
    private val nullableListOfSubtitleItemDtoAdapter: JsonAdapter<List<SubtitleItemDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SubtitleItemDto::class.java),
            emptySet(), "subtitles")

    @Volatile
    private var constructorRef: Constructor<SubtitleResponseDto>? = null
    
    /**
     * 41 is the exact length: 21 prefix characters, 19 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SubtitleResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): SubtitleResponseDto {
        var subtitles: List<SubtitleItemDto>? = null
        // -1 has every bit set; reading subtitles, even as JSON null, clears bit 0 and selects the
        // direct path.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              subtitles = nullableListOfSubtitleItemDtoAdapter.fromJson(reader)
              mask = mask and 0xfffffffe.toInt()
            }

            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // A body of {} keeps mask at -1 and goes through the defaults constructor, so subtitles
        // becomes its declared default of null.
        if (mask == 0xfffffffe.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          return SubtitleResponseDto(
              subtitles = subtitles
          )
        } else {
          // Reflectively invoke the synthetic defaults constructor, with the mask telling which
          // parameters are actually set.
          @Suppress("DEPRECATION")
          val localConstructor: Constructor<SubtitleResponseDto> = this.constructorRef ?:
              SubtitleResponseDto::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          // Arguments follow the looked-up signature: the list, the mask, then null for the marker
          // parameter.
          return localConstructor.newInstance(
              subtitles,
              mask,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubtitleResponseDto?) {
        // A null object is rejected; callers that need null wrap the adapter with nullSafe().
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subtitles")
        nullableListOfSubtitleItemDtoAdapter.toJson(writer, value_.subtitles)

        writer.endObject()
    }
}
