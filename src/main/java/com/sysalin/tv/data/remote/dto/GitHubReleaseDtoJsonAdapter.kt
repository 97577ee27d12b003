/*
 * Reads and writes one JSON release object with seven known keys. Keys such as tag_name and
 * html_url map onto GitHubReleaseDto properties through Moshi adapters for strings, booleans and
 * asset lists. Reading walks the object once, storing each recognised value in a local and
 * clearing one bit of a mask for each key seen. The mask then picks between a plain constructor
 * call and a cached reflective one that fills in defaults. Writing emits every key in a fixed
 * order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubReleaseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GitHubReleaseDto>() {
  /**
   * Order matters: selectName returns an index into this list, and the branches in fromJson match
   * on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag_name", "name", "body", "draft",
      "prerelease", "html_url", "assets")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tagName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "draft")

  private val listOfGitHubAssetDtoAdapter: JsonAdapter<List<GitHubAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GitHubAssetDto::class.java),
      emptySet(), "assets")

  /**
   * Looked up on first need and reused afterwards; concurrent first calls may each look it up, and
   * the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<GitHubReleaseDto>? = null

  override fun fromJson(reader: JsonReader): GitHubReleaseDto? {
    var tagName: String? = null
    var name: String? = null
    var body: String? = null
    var draft: Boolean = false
    var prerelease: Boolean = false
    var htmlUrl: String? = null
    var assets: List<GitHubAssetDto>? = null
    // Starts with all bits set, and bit n is cleared when key n is read, so a bit still set means
    // that parameter takes its default. Example: with only tag_name and draft present, the mask
    // ends as 0xfffffff6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tagName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          body = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit JSON null for draft throws here instead of falling back to false;
          // prerelease and assets behave the same way.
          draft = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draft", "draft",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          prerelease = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prerelease",
              "prerelease", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          htmlUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          assets = listOfGitHubAssetDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets",
              "assets", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with the low seven bits cleared, meaning every known key appeared; assets
    // was then read non-null, so the !! below cannot fail.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GitHubReleaseDto(
        tagName = tagName,
        name = name,
        body = body,
        draft = draft,
        prerelease = prerelease,
        htmlUrl = htmlUrl,
        assets = assets!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GitHubReleaseDto> = this.constructorRef ?:
          GitHubReleaseDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default, and the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(tagName, name, body, draft, prerelease, htmlUrl, assets,
          mask0, null)
    }
  }

  /**
   * Every property is written, nullable strings included, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: GitHubReleaseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag_name")
    nullableStringAdapter.toJson(writer, value.tagName)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("draft")
    booleanAdapter.toJson(writer, value.draft)
    writer.name("prerelease")
    booleanAdapter.toJson(writer, value.prerelease)
    writer.name("html_url")
    nullableStringAdapter.toJson(writer, value.htmlUrl)
    writer.name("assets")
    listOfGitHubAssetDtoAdapter.toJson(writer, value.assets)
    writer.endObject()
  }

  /**
   * The capacity of 38 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GitHubReleaseDto").append(')') }
}
