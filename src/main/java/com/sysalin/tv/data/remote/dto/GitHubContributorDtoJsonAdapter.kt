/*
 * Converts the JSON object for a GitHub contributor to and from GitHubContributorDto using Moshi.
 * Every property is nullable and optional, so fromJson raises no missing-property or null error
 * and only records in a bit mask which of the five keys appeared. If all five appeared it calls
 * the public constructor; otherwise a cached reflective constructor takes the mask and applies the
 * class's null defaults.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubContributorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GitHubContributorDto>() {
    /**
     * Positions 0 to 4 must match the when branches in fromJson and the mask bits 1, 2, 4, 8 and
     * 16 that they clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "login",
        "avatar_url",
        "html_url",
        "contributions",
        "type"
    )

    /**
     * One adapter serves login, avatar_url, html_url and type alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "login"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "contributions"
    )

    @Volatile
    private var constructorRef: Constructor<GitHubContributorDto>? = null

    override fun fromJson(reader: JsonReader): GitHubContributorDto {
        reader.beginObject()
        var login: String? = null
        var avatarUrl: String? = null
        var htmlUrl: String? = null
        var contributions: Int? = null
        var type: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    login = nullableStringAdapter.fromJson(reader)
                    // A key present with a JSON null still clears its bit, so the parsed null is
                    // kept instead of the default; both are null here.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    htmlUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    contributions = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                else -> {
                    // Keys outside options give -1 and are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All properties were present, so no defaults are needed
        if (mask0 == -32) {
            // Clearing the bits for 1 through 16 from -1 leaves -32; login and contributions alone
            // give -10, which falls through to the reflective path.
            return GitHubContributorDto(
                login = login,
                avatarUrl = avatarUrl,
                htmlUrl = htmlUrl,
                contributions = contributions,
                type = type
            )
        }

        // The synthetic constructor fills in defaults for the absent properties
        val localConstructor: Constructor<GitHubContributorDto> = this.constructorRef
            ?: GitHubContributorDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With mask -10 the bits for 2, 4 and 16 stay set, so avatarUrl, htmlUrl and type take
        // their null defaults; the final null fills the marker parameter.
        return localConstructor.newInstance(
            login,
            avatarUrl,
            htmlUrl,
            contributions,
            type,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: GitHubContributorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login")
        nullableStringAdapter.toJson(writer, value.login)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value.avatarUrl)
        writer.name("html_url")
        nullableStringAdapter.toJson(writer, value.htmlUrl)
        writer.name("contributions")
        nullableIntAdapter.toJson(writer, value.contributions)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Capacity 42 is the 21-character prefix, the 20-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 42) {
        append("GeneratedJsonAdapter(").append("GitHubContributorDto").append(')')
    }
}
