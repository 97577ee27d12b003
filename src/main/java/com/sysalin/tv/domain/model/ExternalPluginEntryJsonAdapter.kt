/*
 * Converts ExternalPluginEntry objects to and from JSON with Moshi, handing each property to a
 * per-type adapter. Reading walks the object once, matches names against a fixed option list,
 * rejects explicit nulls for non-nullable properties, and records in a bitmask which defaulted
 * properties were seen. If every defaulted property appeared, it calls the primary constructor.
 * Otherwise it looks up and caches the default-argument constructor by reflection and passes it
 * the mask, so Kotlin fills in the missing defaults. Writing emits the property names in one fixed
 * order.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalPluginEntryJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalPluginEntry>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "internalName", "description",
      "version", "apiVersion", "status", "authors", "tvTypes", "iconUrl", "url", "fileSize",
      "repositoryUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "version")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "authors")

  /**
   * Uses the boxed Long type so a JSON null can come back as null rather than failing as a
   * primitive.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "fileSize")

  /**
   * Filled on the first reflective lookup and reused afterwards; volatile so a constructor stored
   * by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ExternalPluginEntry>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExternalPluginEntry").append(')') }

  override fun fromJson(reader: JsonReader): ExternalPluginEntry {
    var name: String? = null
    var internalName: String? = null
    var description: String? = null
    // The 0 is only a placeholder: if the key is absent, the mask bit stays set and the
    // constructor uses the declared default of 1 instead.
    var version: Int? = 0
    var apiVersion: Int? = 0
    var status: Int? = 0
    var authors: List<String>? = null
    var tvTypes: List<String>? = null
    var iconUrl: String? = null
    var url: String? = null
    var fileSize: Long? = null
    var repositoryUrl: String? = null
    // Starts with all bits set; bit n stands for constructor parameter n, and clearing it means
    // the value was read from JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // An explicit JSON null for a required key fails here; a key that is missing entirely
            // is caught later by missingProperty.
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          internalName = stringAdapter.fromJson(reader)
          if (internalName == null) {
            throw Util.unexpectedNull("internalName", "internalName", reader)
          }
        }
        2 -> {
          description = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, the position of description, e.g. -1 becomes 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          version = intAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          apiVersion = intAdapter.fromJson(reader)
          if (apiVersion == null) {
            throw Util.unexpectedNull("apiVersion", "apiVersion", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          authors = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          tvTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        10 -> {
          fileSize = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          repositoryUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the input do not cause
          // an error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every defaulted property was present, so the primary constructor can be called directly
    if (mask0 == 0xfffff203.toInt()) {
      return ExternalPluginEntry(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        internalName = internalName ?: throw Util.missingProperty("internalName", "internalName",
            reader),
        version = version as Int,
        apiVersion = apiVersion as Int,
        status = status as Int,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        description = description,
        tvTypes = tvTypes,
        iconUrl = iconUrl,
        fileSize = fileSize,
        authors = authors,
        repositoryUrl = repositoryUrl,
      )
    }
    // The signature is the twelve property types followed by an int mask and a marker, which is
    // the shape of Kotlin's default-argument constructor.
    val localConstructor: Constructor<ExternalPluginEntry> = this.constructorRef ?:
        ExternalPluginEntry::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
        List::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask marks which parameters get their defaults; for example, if only fileSize was
    // absent, bit 10 stays set and null is taken from the declaration. The trailing null fills the
    // marker slot.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        internalName ?: throw Util.missingProperty("internalName", "internalName", reader),
        description, version, apiVersion, status, authors, tvTypes, iconUrl,
        url ?: throw Util.missingProperty("url", "url", reader),
        fileSize, repositoryUrl, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ExternalPluginEntry?) {
    // Nulls are refused outright, so callers that need to write a null value must wrap this
    // adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("internalName")
    stringAdapter.toJson(writer, value_.internalName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("apiVersion")
    intAdapter.toJson(writer, value_.apiVersion)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("authors")
    nullableListOfStringAdapter.toJson(writer, value_.authors)
    writer.name("tvTypes")
    nullableListOfStringAdapter.toJson(writer, value_.tvTypes)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("fileSize")
    nullableLongAdapter.toJson(writer, value_.fileSize)
    writer.name("repositoryUrl")
    nullableStringAdapter.toJson(writer, value_.repositoryUrl)
    // Nullable properties go through their adapters like any other, so whether a null value
    // appears in the output depends on the writer's own settings.
    writer.endObject()
  }
}
