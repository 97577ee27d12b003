/*
 * Converts PlaybackIssueContentDto to and from a JSON object. The seven text fields share one
 * String? adapter, and season and episode share one Int? adapter. Reading walks the object's keys
 * once, matches each against a fixed name table, and fills locals that start as null before
 * building the DTO. Writing emits all nine keys in a fixed order. No key is required, so an empty
 * object {} gives a DTO with every field null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class PlaybackIssueContentDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueContentDto>() {
  /**
   * The order of these keys sets the indexes 0–8 used in the when branches of fromJson, so adding
   * or reordering a name means renumbering those branches too.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "contentName", "contentId", "contentType", "videoId", "season"
      , "episode", "episodeTitle", "releaseYear")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * javaObjectType asks for the boxed Integer, so a JSON null can come back as null instead of
   * failing the way a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "season")

  @Suppress("NullableProblems")
  override fun fromJson(reader: JsonReader): PlaybackIssueContentDto {
    reader.beginObject()
    var title: String? = null
    var contentName: String? = null
    var contentId: String? = null
    var contentType: String? = null
    var videoId: String? = null
    var season: Int? = null
    var episode: Int? = null
    var episodeTitle: String? = null
    var releaseYear: String? = null
    while(reader.hasNext()) {
      // A key seen twice overwrites the earlier value: for {"season":2,"season":3}, season ends as
      // 3.
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          contentName = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          contentId = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          contentType = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          videoId = nullableStringAdapter.fromJson(reader)
        }

        5 -> {
          season = nullableIntAdapter.fromJson(reader)
        }

        6 -> {
          episode = nullableIntAdapter.fromJson(reader)
        }

        7 -> {
          episodeTitle = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          releaseYear = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Keys that are not in the table (selectName returns -1) are skipped together with their
          // values, so {"season":3,"extra":1} gives season 3 and ignores extra.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaybackIssueContentDto(
        title = title,
        contentName = contentName,
        contentId = contentId,
        contentType = contentType,
        videoId = videoId,
        season = season,
        episode = episode,
        episodeTitle = episodeTitle,
        releaseYear = releaseYear,
    )
  }

  @Suppress("NullableProblems")
  override fun toJson(writer: JsonWriter, value: PlaybackIssueContentDto?) {
    // The value itself must not be null; a caller that needs to write null must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the adapters, and the writer's serializeNulls setting
    // decides whether their names appear in the output.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("contentName")
    nullableStringAdapter.toJson(writer, value.contentName)
    writer.name("contentId")
    nullableStringAdapter.toJson(writer, value.contentId)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value.contentType)
    writer.name("videoId")
    nullableStringAdapter.toJson(writer, value.videoId)
    writer.name("season")
    nullableIntAdapter.toJson(writer, value.season)
    writer.name("episode")
    nullableIntAdapter.toJson(writer, value.episode)
    writer.name("episodeTitle")
    nullableStringAdapter.toJson(writer, value.episodeTitle)
    writer.name("releaseYear")
    nullableStringAdapter.toJson(writer, value.releaseYear)
    writer.endObject()
  }

  override fun toString(): String =
      buildString(45) { append("GeneratedJsonAdapter(PlaybackIssueContentDto)") }
}
