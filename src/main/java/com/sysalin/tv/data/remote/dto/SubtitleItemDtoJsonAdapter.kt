/*
 * Converts JSON objects with the keys id, url and lang to and from SubtitleItemDto. fromJson reads
 * the keys in any order into locals and uses a bit mask to record whether id appeared. If id
 * appeared it calls the plain constructor. Otherwise it calls a defaults constructor found by
 * reflection and cached in constructorRef. url and lang must be present and non-null, while id may
 * be missing or null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "UNCHECKED_CAST", "UNUSED_ANONYMOUS_PARAMETER", "UnnecessaryOptInAnnotation")
@OptIn(ExperimentalStdlibApi::class)
class SubtitleItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubtitleItemDto>() {
    /**
     * Order matters: selectName returns 0 for id, 1 for url and 2 for lang, matching the branches
     * in fromJson, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "lang")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    @Volatile
    private var constructorRef: Constructor<SubtitleItemDto>? = null
    
    /**
     * Capacity 37 is the exact length: 21 prefix characters, 15 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SubtitleItemDto").append(')') }

    override fun fromJson(reader: JsonReader): SubtitleItemDto {
        var id: String? = null
        var url: String? = null
        var lang: String? = null
        // Bit 0 stays set while id is absent; reading id, even as JSON null, clears it to give
        // 0xfffffffe. A repeated key keeps its last value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              id = nullableStringAdapter.fromJson(reader)
              mask = mask and 0xfffffffe.toInt()
            }

            1 -> {
              url = stringAdapter.fromJson(reader)
              // An explicit JSON null fails here with unexpectedNull, while an absent url fails
              // later with missingProperty.
              if (url == null) {
                throw Util.unexpectedNull("url", "url", reader)
              }
            }

            2 -> {
              lang = stringAdapter.fromJson(reader)
              if (lang == null) {
                throw Util.unexpectedNull("lang", "lang", reader)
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
        // Example: {"url":"a","lang":"en"} leaves mask at -1, so the else branch passes -1 and id
        // takes the constructor's own default.
        if (mask == 0xfffffffe.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          if (url == null) {
            throw Util.missingProperty("url", "url", reader)
          }
          if (lang == null) {
            throw Util.missingProperty("lang", "lang", reader)
          }
          return SubtitleItemDto(
              id = id,
              url = url,
              lang = lang
          )
        } else {
          // Reflectively invoke the synthetic defaults constructor, with the mask telling which
          // parameters are actually set.
          @Suppress("DEPRECATION")
          val localConstructor: Constructor<SubtitleItemDto> = this.constructorRef ?:
              SubtitleItemDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
          if (url == null) {
            throw Util.missingProperty("url", "url", reader)
          }
          if (lang == null) {
            throw Util.missingProperty("lang", "lang", reader)
          }
          // Arguments follow the looked-up signature: the three fields, the mask, then null for
          // the marker parameter.
          return localConstructor.newInstance(
              id,
              url,
              lang,
              mask,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubtitleItemDto?) {
        // A null object is rejected rather than written as JSON null; callers that need null wrap
        // the adapter with nullSafe().
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id goes through the nullable adapter, and the writer's serializeNulls setting
        // decides whether it appears or is dropped.
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)

        writer.endObject()
    }
}
