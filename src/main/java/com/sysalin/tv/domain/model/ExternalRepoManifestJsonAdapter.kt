/*
 * Converts ExternalRepoManifest to and from JSON objects, handing each field to a per-type Moshi
 * adapter built once when the adapter is constructed. Reading gathers fields into nullable locals
 * in whatever key order the input uses. It builds the object only after the closing brace, so
 * missing required keys can be reported. Writing emits all four keys in declaration order.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExternalRepoManifestJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalRepoManifest>() {
  /**
   * The key order here fixes the indices 0 to 3 that selectName returns in fromJson, so reordering
   * it breaks the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "description", "manifestVersion", "pluginLists")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "name",
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(
          String::class.java,
          emptySet(),
          "description",
      )

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(
          Int::class.java,
          emptySet(),
          "manifestVersion",
      )

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              String::class.java,
          ),
          emptySet(),
          "pluginLists",
      )

  /**
   * An explicit JSON null fails for name, manifestVersion and pluginLists, but an absent
   * manifestVersion falls back to 1, matching the model default.
   */
  override fun fromJson(reader: JsonReader): ExternalRepoManifest {
      var name: String? = null
      var description: String? = null
      var manifestVersion: Int? = null
      var pluginLists: List<String>? = null

      reader.beginObject()
      while (reader.hasNext()) {
        // Duplicate keys overwrite earlier values, and any key outside options yields -1.
        when (reader.selectName(options)) {
          0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          1 -> description = nullableStringAdapter.fromJson(reader)
          2 -> manifestVersion =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manifestVersion",
              "manifestVersion", reader)
          3 -> pluginLists = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pluginLists",
              "pluginLists", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"name":"a","pluginLists":[]} gives manifestVersion 1 and a null description,
      // while omitting pluginLists throws here.
      return ExternalRepoManifest(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          description = description,
          manifestVersion =
              manifestVersion ?: 1,
          pluginLists = pluginLists ?: throw Util.missingProperty("pluginLists", "pluginLists"
              , reader)
      )
    }

  override fun toJson(writer: JsonWriter, value_: ExternalRepoManifest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    // A null description is still passed on, and the writer's serializeNulls setting decides
    // whether the key appears.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("manifestVersion")
    intAdapter.toJson(writer, value_.manifestVersion)
    writer.name("pluginLists")
    listOfStringAdapter.toJson(writer, value_.pluginLists)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ExternalRepoManifest)") }
}
