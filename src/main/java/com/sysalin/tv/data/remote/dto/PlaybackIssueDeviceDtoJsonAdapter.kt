/*
 * Converts PlaybackIssueDeviceDto to and from JSON, and all seven of its keys are required.
 * fromJson walks the object and collects values into nullable locals, failing at once on an
 * explicit null. Only after endObject does it check that each key was present, and then it builds
 * the DTO. toJson writes all seven keys in a fixed order, using a String adapter, an Int adapter
 * and a List<String> adapter built from a parameterized type.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PlaybackIssueDeviceDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueDeviceDto>() {
  /**
   * The positions in this table are the indexes 0–6 matched in fromJson, so changing the order
   * means renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("manufacturer", "brand", "model", "product", "androidRelease", "sdkInt"
      , "supportedAbis")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "manufacturer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sdkInt")

  /**
   * Types.newParameterizedType builds List<String> at runtime so that Moshi can pick a collection
   * adapter for the ABI array.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
          String::class.java,
      ), emptySet(), "supportedAbis")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): PlaybackIssueDeviceDto {
    // Each local starts as null to mean "not seen yet", so a null left after the loop means the
    // key never appeared in the object.
    var manufacturer: String? = null
    var brand: String? = null
    var model: String? = null
    var product: String? = null
    var androidRelease: String? = null
    var sdkInt: Int? = null
    var supportedAbis: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          manufacturer = stringAdapter.fromJson(reader)
          // An explicit JSON null for a required key fails here with unexpectedNull, as
          // {"brand":null} does, before the rest of the object is read.
          if (manufacturer == null) {
            throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
          }
        }
        1 -> {
          brand = stringAdapter.fromJson(reader)
          if (brand == null) {
            throw Util.unexpectedNull("brand", "brand", reader)
          }
        }
        2 -> {
          model = stringAdapter.fromJson(reader)
          if (model == null) {
            throw Util.unexpectedNull("model", "model", reader)
          }
        }
        3 -> {
          product = stringAdapter.fromJson(reader)
          if (product == null) {
            throw Util.unexpectedNull("product", "product", reader)
          }
        }
        4 -> {
          androidRelease = stringAdapter.fromJson(reader)
          if (androidRelease == null) {
            throw Util.unexpectedNull("androidRelease", "androidRelease", reader)
          }
        }
        5 -> {
          sdkInt = intAdapter.fromJson(reader)
          if (sdkInt == null) {
            throw Util.unexpectedNull("sdkInt", "sdkInt", reader)
          }
        }
        6 -> {
          supportedAbis = listOfStringAdapter.fromJson(reader)
          if (supportedAbis == null) {
            throw Util.unexpectedNull("supportedAbis", "supportedAbis", reader)
          }
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the object do
          // not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only after the whole object has been read. For
    // {"manufacturer":"x"}, this step fails with missingProperty for brand, the first missing key
    // in this check order.
    if (manufacturer == null) {
      throw Util.missingProperty("manufacturer", "manufacturer", reader)
    }
    if (brand == null) {
      throw Util.missingProperty("brand", "brand", reader)
    }
    if (model == null) {
      throw Util.missingProperty("model", "model", reader)
    }
    if (product == null) {
      throw Util.missingProperty("product", "product", reader)
    }
    if (androidRelease == null) {
      throw Util.missingProperty("androidRelease", "androidRelease", reader)
    }
    if (sdkInt == null) {
      throw Util.missingProperty("sdkInt", "sdkInt", reader)
    }
    if (supportedAbis == null) {
      throw Util.missingProperty("supportedAbis", "supportedAbis", reader)
    }
    // The checks above smart-cast every local to non-null, so the constructor receives only values
    // that were present.
    return PlaybackIssueDeviceDto(
        manufacturer = manufacturer,
        brand = brand,
        model = model,
        product = product,
        androidRelease = androidRelease,
        sdkInt = sdkInt,
        supportedAbis = supportedAbis,
    )
  }

  @Suppress("NullableProblems")
  override fun toJson(writer: JsonWriter, value: PlaybackIssueDeviceDto?) {
    // A null value is rejected here; wrap this adapter with nullSafe() to write one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value.manufacturer)
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("model")
    stringAdapter.toJson(writer, value.model)
    writer.name("product")
    stringAdapter.toJson(writer, value.product)
    writer.name("androidRelease")
    stringAdapter.toJson(writer, value.androidRelease)
    writer.name("sdkInt")
    intAdapter.toJson(writer, value.sdkInt)
    writer.name("supportedAbis")
    listOfStringAdapter.toJson(writer, value.supportedAbis)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(44) { append("GeneratedJsonAdapter(PlaybackIssueDeviceDto)") }
}
