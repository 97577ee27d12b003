/*
 * Converts between JSON objects and ScraperManifestInfo values with Moshi's streaming reader and
 * writer. Reading walks the object once, matching each name against a fixed option table, keeping
 * values in locals and clearing one bit of an int mask for each property that has a default. When
 * the object closes, the mask decides whether to call the primary constructor directly or, through
 * reflection, the Kotlin defaults constructor, whose lookup is cached in a field. Writing emits
 * all fifteen properties in one fixed order through the same delegate adapters.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScraperManifestInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperManifestInfo>() {

    @Volatile
    private var constructorRef: Constructor<ScraperManifestInfo>? = null

    /**
     * Position matters: selectName returns the index in this list, and that index both picks the
     * when branch in fromJson and is the mask bit cleared for that property, so inserting or
     * reordering a name shifts every branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "description", "version", "filename",
        "supportedTypes", "enabled", "logo", "contentLanguage",
        "supportedPlatforms", "disabledPlatforms", "formats", "supportedFormats",
        "supportsExternalPlayer", "limited",
    )

    /**
     * Delegate adapters are shared by every property of the same shape; the non-null variants
     * return null only for a JSON null, which fromJson turns into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "description")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        kotlin.collections.emptySet(),
        "supportedTypes",
    )
    /**
     * The primitive boolean type matches the non-null enabled parameter, while the boxed type
     * below serves the nullable flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, kotlin.collections.emptySet(), "enabled")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        kotlin.collections.emptySet(),
        "contentLanguage",
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(), "supportsExternalPlayer")

    /**
     * Fills one local per property, then builds the object; a required name that never appears
     * fails with missingProperty after the loop, while an explicit JSON null for it fails at once
     * with unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ScraperManifestInfo {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var version: String? = null
        var filename: String? = null
        var supportedTypes: List<String>? = null
        // Starts as false rather than null so the later enabled!! cannot fail; when the key is
        // absent bit 6 stays set and the defaults constructor ignores this placeholder.
        var enabled: Boolean? = false
        var logo: String? = null
        var contentLanguage: List<String>? = null
        var supportedPlatforms: List<String>? = null
        var disabledPlatforms: List<String>? = null
        var formats: List<String>? = null
        var supportedFormats: List<String>? = null
        var supportsExternalPlayer: Boolean? = null
        var limited: Boolean? = null

        // Each cleared bit marks a property with a default value that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped; repeated names simply overwrite the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                // Bit number equals option index: description is index 2, and 0xFFFFFFFB has only
                // bit 2 cleared, marking it as present even when its value is null.
                2 -> mask = (mask and 0xFFFFFFFB.toInt()).also { description = nullableStringAdapter.fromJson(reader) }
                3 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }
                4 -> {
                    filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                }
                5 -> {
                    // The bit is cleared only after a non-null list was read, so a cleared bit 5
                    // guarantees supportedTypes!! below succeeds.
                    supportedTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportedTypes", "supportedTypes", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> mask = (mask and 0xFFFFFFBF.toInt()).also {
                    enabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                }
                7 -> mask = (mask and 0xFFFFFF7F.toInt()).also { logo = nullableStringAdapter.fromJson(reader) }
                8 -> mask = (mask and 0xFFFFFEFF.toInt()).also { contentLanguage = nullableListOfStringAdapter.fromJson(reader) }
                9 -> mask = (mask and 0xFFFFFDFF.toInt()).also { supportedPlatforms = nullableListOfStringAdapter.fromJson(reader) }
                10 -> mask = (mask and 0xFFFFFBFF.toInt()).also { disabledPlatforms = nullableListOfStringAdapter.fromJson(reader) }
                11 -> mask = (mask and 0xFFFFF7FF.toInt()).also { formats = nullableListOfStringAdapter.fromJson(reader) }
                12 -> mask = (mask and 0xFFFFEFFF.toInt()).also { supportedFormats = nullableListOfStringAdapter.fromJson(reader) }
                13 -> mask = (mask and 0xFFFFDFFF.toInt()).also { supportsExternalPlayer = nullableBooleanAdapter.fromJson(reader) }
                14 -> mask = (mask and 0xFFFFBFFF.toInt()).also { limited = nullableBooleanAdapter.fromJson(reader) }
                -1 -> {
                    // Both the name and its value must be consumed to keep the reader positioned
                    // on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All defaulted properties were present: use the primary constructor directly.
        if (mask == 0xFFFF801B.toInt()) {
            // Example: if every key arrives, bits 2 and 5–14 are cleared, leaving 0xFFFF801B (bits
            // 0, 1, 3, 4 for the four required properties are never touched); if only logo is
            // absent, bit 7 stays set, giving 0xFFFF809B, and control falls through to the
            // reflective path.
            return ScraperManifestInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
                supportedTypes = supportedTypes!!,
                enabled = enabled!!,
                logo = logo,
                contentLanguage = contentLanguage,
                supportedPlatforms = supportedPlatforms,
                disabledPlatforms = disabledPlatforms,
                formats = formats,
                supportedFormats = supportedFormats,
                supportsExternalPlayer = supportsExternalPlayer,
                limited = limited,
            )
        }

        // Otherwise go through the synthetic defaults constructor, passing the mask.
        val constructor = constructorRef ?: ScraperManifestInfo::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java,
            java.lang.Boolean.TYPE, String::class.java, List::class.java,
            List::class.java, List::class.java, List::class.java,
            List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Arguments follow the declared parameter order, then the mask, where each set bit tells
        // the constructor to use that parameter's default, then a null marker; supportedTypes may
        // be null here only when bit 5 is still set, so it is replaced by its default.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            version ?: throw Util.missingProperty("version", "version", reader),
            filename ?: throw Util.missingProperty("filename", "filename", reader),
            supportedTypes,
            enabled!!,
            logo,
            contentLanguage,
            supportedPlatforms,
            disabledPlatforms,
            formats,
            supportedFormats,
            supportsExternalPlayer,
            limited,
            mask,
            null,
        )
    }

    /**
     * A null value throws rather than writing JSON null; nullable use requires nullSafe() around
     * this adapter. Every property is written, with nulls handed to the delegate adapters.
     */
    override fun toJson(writer: JsonWriter, value_: ScraperManifestInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("description"); nullableStringAdapter.toJson(writer, value_.description)
        writer.name("version"); stringAdapter.toJson(writer, value_.version)
        writer.name("filename"); stringAdapter.toJson(writer, value_.filename)
        writer.name("supportedTypes"); listOfStringAdapter.toJson(writer, value_.supportedTypes)
        writer.name("enabled"); booleanAdapter.toJson(writer, value_.enabled)
        writer.name("logo"); nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("contentLanguage"); nullableListOfStringAdapter.toJson(writer, value_.contentLanguage)
        writer.name("supportedPlatforms"); nullableListOfStringAdapter.toJson(writer, value_.supportedPlatforms)
        writer.name("disabledPlatforms"); nullableListOfStringAdapter.toJson(writer, value_.disabledPlatforms)
        writer.name("formats"); nullableListOfStringAdapter.toJson(writer, value_.formats)
        writer.name("supportedFormats"); nullableListOfStringAdapter.toJson(writer, value_.supportedFormats)
        writer.name("supportsExternalPlayer"); nullableBooleanAdapter.toJson(writer, value_.supportsExternalPlayer)
        writer.name("limited"); nullableBooleanAdapter.toJson(writer, value_.limited)
        writer.endObject()
    }

    /**
     * Gives a fixed label for this adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ScraperManifestInfo)"
}
