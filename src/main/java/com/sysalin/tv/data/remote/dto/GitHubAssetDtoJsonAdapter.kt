/*
 * Converts the JSON object for a GitHub release asset to and from GitHubAssetDto using Moshi.
 * fromJson reads the object's keys against a fixed name table and hands each value to a String or
 * a nullable Long or String adapter. It records in a bit mask which optional keys appeared. When
 * both optional keys appear it calls the public constructor; otherwise a reflectively found
 * constructor, cached across calls, takes the mask so the class's own defaults fill the gaps.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubAssetDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GitHubAssetDto>() {
    /**
     * The index of each name here is the number matched in fromJson's when branches, so adding or
     * reordering names means changing both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "browser_download_url",
        "size",
        "content_type"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "size"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contentType"
    )

    /**
     * Looked up on the first object that lacks an optional key and reused after that; Volatile
     * makes a reference stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<GitHubAssetDto>? = null

    override fun fromJson(reader: JsonReader): GitHubAssetDto {
        reader.beginObject()
        var name: String? = null
        var browserDownloadUrl: String? = null
        var size: Long? = null
        var contentType: String? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A JSON null for a required string fails here with unexpectedNull, while an
                    // absent key fails only after the loop, with missingProperty.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    browserDownloadUrl = stringAdapter.fromJson(reader)
                    if (browserDownloadUrl == null) {
                        throw Util.unexpectedNull(
                            "browserDownloadUrl",
                            "browser_download_url",
                            reader
                        )
                    }
                }
                2 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    // Bits 2 and 3 belong to size and contentType; bits 0 and 1, for the required
                    // name and url, are never cleared.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                else -> {
                    // selectName gives -1 for keys outside options, so unknown fields are skipped
                    // along with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All optional properties were present, so no defaults are needed
        if (mask0 == -13) {
            // Clearing the bits for 4 and 8 from -1 leaves -13; with only size present the mask is
            // -5, so parsing falls through to the reflective path.
            return GitHubAssetDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                browserDownloadUrl = browserDownloadUrl ?: throw Util.missingProperty(
                    "browserDownloadUrl",
                    "browser_download_url",
                    reader
                ),
                size = size,
                contentType = contentType
            )
        }

        // The synthetic constructor fills in defaults for the absent properties
        val localConstructor: Constructor<GitHubAssetDto> = this.constructorRef
            ?: GitHubAssetDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask -5, bit 3 is still set, so the constructor uses GitHubAssetDto's default for
        // contentType; the final null fills the marker parameter.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            browserDownloadUrl ?: throw Util.missingProperty(
                "browserDownloadUrl",
                "browser_download_url",
                reader
            ),
            size,
            contentType,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GitHubAssetDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("browser_download_url")
        stringAdapter.toJson(writer, value.browserDownloadUrl)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value.size)
        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value.contentType)
        writer.endObject()
    }

    /**
     * Capacity 36 is the 21-character prefix, the 14-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(").append("GitHubAssetDto").append(')')
    }
}
