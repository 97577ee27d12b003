/*
 * Converts TorboxTorrentDataDto to and from JSON with Moshi. fromJson clears one mask bit for each
 * recognised key. When all four keys appear, it calls the constructor directly. Otherwise it
 * invokes the Kotlin default-arguments constructor, which is looked up by reflection once and kept
 * in constructorRef. File entries go through a list adapter for TorboxTorrentFileDto.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxTorrentDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorboxTorrentDataDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "hash", "name", "files")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hash")
    /**
     * A parameterized List type makes Moshi decode each element as a TorboxTorrentFileDto rather
     * than as a generic map.
     */
    private val nullableListOfTorboxTorrentFileDtoAdapter: JsonAdapter<List<TorboxTorrentFileDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TorboxTorrentFileDto::class.java), emptySet(), "files")

    @Volatile
    private var constructorRef: Constructor<TorboxTorrentDataDto>? = null

    override fun fromJson(reader: JsonReader): TorboxTorrentDataDto {
        reader.beginObject()
        var id: Int? = null
        var hash: String? = null
        var name: String? = null
        var files: List<TorboxTorrentFileDto>? = null
        // Bits 1, 2, 4 and 8 stand for id, hash, name and files. A key that is present with a JSON
        // null still clears its bit.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the four options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    hash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    // If the files key appears twice, the later value replaces the earlier one,
                    // and its bit is already clear.
                    files = nullableListOfTorboxTorrentFileDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four properties were present, so no defaults are needed
        if (mask == 0xfffffff0.toInt()) {
            return TorboxTorrentDataDto(id, hash, name, files)
        }
        var local: Constructor<TorboxTorrentDataDto>? = null
        constructorRef.let { ref ->
            if (ref == null) {
                // The parameter list matches the default-arguments constructor: the four property
                // types (with List in raw form), then the Int mask and the marker type.
                val ctor =
                    TorboxTorrentDataDto::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = ctor

                local = ctor
            } else {
                local = ref
            }
        }
        // For a body with only id and name, mask is 0xfffffffa, so hash and files take their null
        // defaults. The final null fills the marker parameter.
        return local!!.newInstance(id, hash, name, files, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TorboxTorrentDataDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All four names are always written; whether null values appear in the output depends on
        // the writer's serializeNulls setting.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("hash")
        nullableStringAdapter.toJson(writer, value.hash)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("files")
        nullableListOfTorboxTorrentFileDtoAdapter.toJson(writer, value.files)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TorboxTorrentDataDto)"
}
