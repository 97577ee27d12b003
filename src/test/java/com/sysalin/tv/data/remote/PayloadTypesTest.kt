/*
 * Checks that the remote payload classes map their JSON keys to the right fields. Each Moshi
 * payload is decoded by an adapter from a Moshi with no added factories, so the mapping comes from
 * the classes themselves. The decoded object is compared by equality with one built by hand, so a
 * renamed or dropped key changes the result and fails the test. Further tests cover required
 * fields, defaults, unknown keys, a Retrofit interface against a local mock server, and the
 * kotlinx.serialization account classes.
 */
package com.sysalin.tv.data.remote

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.data.remote.api.DonationsApi
import com.sysalin.tv.data.remote.api.TmdbAggregateCastMember
import com.sysalin.tv.data.remote.api.TmdbAggregateCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbAggregateCrewMember
import com.sysalin.tv.data.remote.api.TmdbAggregateJob
import com.sysalin.tv.data.remote.api.TmdbAggregateRole
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResponse
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.data.remote.api.TmdbCountry
import com.sysalin.tv.data.remote.api.TmdbExternalIdsResponse
import com.sysalin.tv.data.remote.api.TmdbKeywordSearchResponse
import com.sysalin.tv.data.remote.api.TmdbKeywordSearchResult
import com.sysalin.tv.data.remote.api.TmdbTvContentRatingItem
import com.sysalin.tv.data.remote.api.TmdbTvContentRatingsResponse
import com.sysalin.tv.data.remote.dto.AppExtrasCastMemberDto
import com.sysalin.tv.data.remote.dto.AppExtrasDto
import com.sysalin.tv.data.remote.dto.DonationDto
import com.sysalin.tv.data.remote.dto.DonationMonthlyGoalDto
import com.sysalin.tv.data.remote.dto.DonationsResponseDto
import com.sysalin.tv.data.remote.dto.GitHubAssetDto
import com.sysalin.tv.data.remote.dto.GitHubReleaseDto
import com.sysalin.tv.data.remote.dto.MetaReleaseDateCountryDto
import com.sysalin.tv.data.remote.dto.MetaReleaseDateDto
import com.sysalin.tv.data.remote.dto.MetaReleaseDatesEnvelopeDto
import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.PlaybackIssueDeviceDto
import com.sysalin.tv.data.remote.dto.PlaybackIssuePlaybackEventDto
import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto
import com.sysalin.tv.data.remote.dto.TorboxEnvelopeDto
import com.sysalin.tv.data.remote.dto.TorboxTorrentDataDto
import com.sysalin.tv.data.remote.dto.TorboxTorrentFileDto
import com.sysalin.tv.data.remote.dto.trakt.TraktDeviceTokenRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktTokenResponseDto
import com.sysalin.tv.data.remote.supabase.RenviZaAccountStatusResult
import com.sysalin.tv.data.remote.supabase.RenviZaAuthUser
import com.sysalin.tv.data.remote.supabase.RenviZaAuthUserResponse
import com.sysalin.tv.data.remote.supabase.RenviZaPremiumPlan
import com.sysalin.tv.data.remote.supabase.RenviZaPremiumPlansResult
import com.sysalin.tv.domain.model.ExternalPluginEntry
import com.sysalin.tv.domain.model.ExternalRepoManifest
import java.lang.reflect.Type
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Every test runs on the plain JVM, with no Android runtime: only Moshi, kotlinx.serialization,
 * Retrofit and a local HTTP server.
 */
class PayloadTypesTest {
    /**
     * One Moshi is shared by all tests. It has no added factories, so each adapter comes from what
     * Moshi finds for the class itself.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * The reified T supplies the default Type; a generic class passes a parameterized Type
     * instead, as the Torbox envelope does. The !! turns a JSON null result into a
     * NullPointerException, so such a failure shows up here rather than in the comparison.
     */
    private inline fun <reified T> decode(json: String, type: Type = T::class.java): T =
        moshi.adapter<T>(type).fromJson(json)!!

    /**
     * Uses one sample per payload family, with the hand-built object as the expected value. A key
     * that no longer matches its field leaves that field at its default or throws
     * JsonDataException, and either way the test fails.
     */
    @Test
    fun decodesOnePayloadOfEachFamilyAndEncodesOneBack() {
        // TMDB credits, keywords, ratings, external ids and company search
        assertEquals(
            TmdbAggregateCreditsResponse(
                cast = listOf(TmdbAggregateCastMember(7, "Ana", listOf(TmdbAggregateRole("Mina", 3)), "/a.jpg", 3)),
                crew = listOf(TmdbAggregateCrewMember(8, "Reza", listOf(TmdbAggregateJob("Director", 2)), null, "Directing", 2))
            ),
            decode<TmdbAggregateCreditsResponse>(
                """{"cast":[{"id":7,"name":"Ana","roles":[{"character":"Mina","episode_count":3}],"profile_path":"/a.jpg",""" +
                    """"total_episode_count":3}],"crew":[{"id":8,"name":"Reza","jobs":[{"job":"Director","episode_count":2}],""" +
                    """"department":"Directing","total_episode_count":2}]}"""
            )
        )
        // The constructor's third argument, 4, can only come from total_pages, so the value itself
        // checks the snake-case key mapping.
        assertEquals(
            TmdbKeywordSearchResponse(1, listOf(TmdbKeywordSearchResult(9715, "superhero")), 4),
            decode<TmdbKeywordSearchResponse>("""{"page":1,"results":[{"id":9715,"name":"superhero"}],"total_pages":4}""")
        )
        // The country code arrives under iso_3166_1 and must land in the item's first field, next
        // to the rating.
        assertEquals(
            TmdbTvContentRatingsResponse(listOf(TmdbTvContentRatingItem("US", "TV-MA"))),
            decode<TmdbTvContentRatingsResponse>("""{"results":[{"iso_3166_1":"US","rating":"TV-MA"}]}""")
        )
        // All three ids arrive: the string from imdb_id second, and the number 121361 from tvdb_id
        // third.
        assertEquals(
            TmdbExternalIdsResponse(1399, "tt0944947", 121361),
            decode<TmdbExternalIdsResponse>("""{"id":1399,"imdb_id":"tt0944947","tvdb_id":121361}""")
        )
        // The nested result reads logo_path and origin_country, while page 1 and total_pages 2 sit
        // around the list.
        assertEquals(
            TmdbCompanySearchResponse(1, listOf(TmdbCompanySearchResult(3, "Pixar", "/p.png", "US")), 2),
            decode<TmdbCompanySearchResponse>(
                """{"page":1,"results":[{"id":3,"name":"Pixar","logo_path":"/p.png","origin_country":"US"}],"total_pages":2}"""
            )
        )

        // add-on meta parts and trailers
        assertEquals(
            AppExtrasDto(
                cast = listOf(AppExtrasCastMemberDto("Ana", "Mina", "/a.jpg", 7)),
                releaseDates = MetaReleaseDatesEnvelopeDto(
                    listOf(MetaReleaseDateCountryDto("US", listOf(MetaReleaseDateDto("PG-13", listOf("V"), "en", null, "2020-01-01", 3))))
                ),
                certification = "PG-13"
            ),
            decode<AppExtrasDto>(
                """{"cast":[{"name":"Ana","character":"Mina","photo":"/a.jpg","tmdbId":7}],"releaseDates":{"results":""" +
                    """[{"iso_3166_1":"US","release_dates":[{"certification":"PG-13","descriptors":["V"],"iso_639_1":"en",""" +
                    """"release_date":"2020-01-01","type":3}]}]},"certification":"PG-13"}"""
            )
        )
        // These keys are camel case, such as ytId, unlike the snake-case samples above, so each
        // DTO keeps its own key names.
        assertEquals(
            MetaTrailerDto("yt", "Trailer", "Official", "abc123", "en"),
            decode<MetaTrailerDto>("""{"source":"yt","type":"Trailer","name":"Official","ytId":"abc123","lang":"en"}""")
        )

        // debrid, the Torbox envelope with its type argument
        assertEquals(
            TorboxEnvelopeDto(true, TorboxTorrentDataDto(5, "h", "Film", listOf(TorboxTorrentFileDto(0, "Film/a.mkv", "a.mkv", size = 10L)))),
            decode<TorboxEnvelopeDto<TorboxTorrentDataDto>>(
                """{"success":true,"data":{"id":5,"hash":"h","name":"Film","files":[{"id":0,"name":"Film/a.mkv","short_name":"a.mkv",""" +
                    """"size":10}]}}""",
                Types.newParameterizedType(TorboxEnvelopeDto::class.java, TorboxTorrentDataDto::class.java)
            )
        )
        // 5000000000 is more than Int.MAX_VALUE, 2147483647, so this only passes because bytes is
        // read as a Long; Moshi throws when it reads a value this large as an Int.
        assertEquals(
            RealDebridTorrentFileDto(1, "/Film/a.mkv", 5000000000L, 1),
            decode<RealDebridTorrentFileDto>("""{"id":1,"path":"/Film/a.mkv","bytes":5000000000,"selected":1}""")
        )

        // Trakt
        assertEquals(
            TraktTokenResponseDto("at", "bearer", 7200, "rt", "public", 1700000000L),
            decode<TraktTokenResponseDto>(
                """{"access_token":"at","token_type":"bearer","expires_in":7200,"refresh_token":"rt","scope":"public","created_at":1700000000}"""
            )
        )

        // playback issue
        assertEquals(
            PlaybackIssuePlaybackEventDto(10L, 5L, "stateChanged", "READY", 0L, null, mapOf("reason" to "seek")),
            decode<PlaybackIssuePlaybackEventDto>(
                """{"timeMs":10,"elapsedMs":5,"name":"stateChanged","playbackState":"READY","positionMs":0,"details":{"reason":"seek"}}"""
            )
        )

        // GitHub and donations
        assertEquals(
            GitHubReleaseDto("v1.2", "1.2", "notes", false, true, "https://github.test/r", listOf(GitHubAssetDto("app.apk", "https://github.test/a", 42L))),
            decode<GitHubReleaseDto>(
                """{"tag_name":"v1.2","name":"1.2","body":"notes","draft":false,"prerelease":true,"html_url":"https://github.test/r",""" +
                    """"assets":[{"name":"app.apk","browser_download_url":"https://github.test/a","size":42}]}"""
            )
        )
        // The JSON amount 5 becomes the Double 5.0. The named arguments leave the donation's other
        // fields at their defaults, and the JSON omits those fields too.
        assertEquals(
            DonationsResponseDto("EUR", DonationMonthlyGoalDto(40.5, "May"), listOf(DonationDto(id = "d1", name = "Ana", amount = 5.0))),
            decode<DonationsResponseDto>(
                """{"currency":"EUR","monthlyGoal":{"progressPercent":40.5,"monthLabel":"May"},"donations":[{"id":"d1","name":"Ana","amount":5}]}"""
            )
        )

        // the plugin repository manifest
        assertEquals(
            ExternalRepoManifest("Repo", "Plugins", 2, listOf("https://repo.test/plugins.json")),
            decode<ExternalRepoManifest>(
                """{"name":"Repo","description":"Plugins","manifestVersion":2,"pluginLists":["https://repo.test/plugins.json"]}"""
            )
        )

        // a Trakt request body encoded back
        assertEquals(
            """{"code":"dc","client_id":"id","client_secret":"secret"}""",
            moshi.adapter(TraktDeviceTokenRequestDto::class.java).toJson(TraktDeviceTokenRequestDto("dc", "id", "secret"))
        )
    }

    /**
     * Each pair is a payload with one required field absent or explicitly null. Moshi must reject
     * every one with JsonDataException rather than fill in a value.
     */
    @Test
    fun requiredFieldMissingOrNullIsAnError() {
        // The first Trakt sample drops access_token and the second sends a null created_at. The
        // TMDB result has a null id and the device payload a null sdkInt. The manifest lacks
        // pluginLists and the plugin entry lacks url; the defaults test shows these are the
        // required fields.
        for ((type, json) in listOf(
            TraktTokenResponseDto::class.java to """{"token_type":"bearer","expires_in":1,"refresh_token":"r","created_at":2}""",
            TraktTokenResponseDto::class.java to """{"access_token":"a","token_type":"bearer","expires_in":1,"refresh_token":"r","created_at":null}""",
            TmdbCompanySearchResult::class.java to """{"id":null,"name":"Pixar"}""",
            ExternalRepoManifest::class.java to """{"name":"Repo"}""",
            ExternalPluginEntry::class.java to """{"name":"Site","internalName":"SiteProvider"}""",
            PlaybackIssueDeviceDto::class.java to
                """{"manufacturer":"m","brand":"b","model":"x","product":"p","androidRelease":"14","sdkInt":null,"supportedAbis":[]}""",
            // donations has a default, but an explicit null is still rejected
            DonationsResponseDto::class.java to """{"donations":null}"""
        )) {
            // The JSON string is the assertion message, so a failure names the payload that was
            // wrongly accepted.
            assertThrows(json, JsonDataException::class.java) { moshi.adapter(type).fromJson(json) }
        }
    }

    /**
     * Absent fields that have defaults take those defaults instead of failing.
     */
    @Test
    fun defaultedFieldTakesItsDefault() {
        // Three keys are enough here, yet the same JSON without url fails in the previous test. So
        // url is required and the remaining fields are defaulted.
        assertEquals(
            ExternalPluginEntry("Site", "SiteProvider", url = "u"),
            decode<ExternalPluginEntry>("""{"name":"Site","internalName":"SiteProvider","url":"u"}""")
        )
        // With pluginLists given as empty, description and version fall back to their defaults.
        // Omitting pluginLists altogether throws.
        assertEquals(ExternalRepoManifest("Repo", pluginLists = emptyList()), decode<ExternalRepoManifest>("""{"name":"Repo","pluginLists":[]}"""))
        // An empty object decodes to the no-argument instance, so every release field has a
        // default.
        assertEquals(GitHubReleaseDto(), decode<GitHubReleaseDto>("{}"))
        // The JSON has no scope key, so scope takes its default; the expected object skips it by
        // naming createdAt.
        assertEquals(
            TraktTokenResponseDto("a", "bearer", 1, "r", createdAt = 2L),
            decode<TraktTokenResponseDto>("""{"access_token":"a","token_type":"bearer","expires_in":1,"refresh_token":"r","created_at":2}""")
        )
    }

    /**
     * Keys with no matching field are read past whatever their shape, and the known keys before
     * and after them are still read.
     */
    @Test
    fun unknownKeyIsSkipped() {
        // The unknown flag value is an object holding an array. Skipping it must consume the whole
        // structure before name is read.
        assertEquals(TmdbCountry("IR", "Iran"), decode<TmdbCountry>("""{"iso_3166_1":"IR","flag":{"a":[1,2]},"name":"Iran"}"""))
        // wikidata_id (null) and facebook_id (an array) are ignored. The constructor arguments
        // left out, tvdb_id among them, match the defaults that the absent keys produce.
        assertEquals(
            TmdbExternalIdsResponse(1, "tt1"),
            decode<TmdbExternalIdsResponse>("""{"wikidata_id":null,"id":1,"facebook_id":["x"],"imdb_id":"tt1"}""")
        )
    }

    /**
     * Drives the Retrofit interface over real HTTP against MockWebServer, which answers the queued
     * responses in order.
     */
    @Test
    fun donationsApiThroughRetrofitAndSupabaseDtos() = runBlocking {
        val server = MockWebServer()
        // The first response has no monthlyGoal and a donation without an id, so those fields
        // decode to their defaults.
        server.enqueue(MockResponse().setBody("""{"currency":"EUR","donations":[{"name":"Ana","amount":5.5}]}"""))
        // The second response is a 503 with an empty body.
        server.enqueue(MockResponse().setResponseCode(503))
        server.start()
        try {
            // MoshiConverterFactory.create() builds its own Moshi with no added adapters, so the
            // classes decode here as they do in the tests above.
            val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(MoshiConverterFactory.create()).build()
                .create(DonationsApi::class.java)
            assertEquals(DonationsResponseDto("EUR", donations = listOf(DonationDto(name = "Ana", amount = 5.5))), api.getDonations().body())
            // The call with no argument still sends view=recent, so the interface supplies that
            // value itself.
            assertEquals("/api/donations?view=recent", server.takeRequest().path)
            // an HTTP error comes back as an unsuccessful Response instead of throwing
            assertFalse(api.getDonations("top").isSuccessful)
            // takeRequest returns recorded requests in arrival order, so this one belongs to the
            // second call.
            assertEquals("/api/donations?view=top", server.takeRequest().path)
        } finally {
            // Shutting down in finally frees the server even when an assertion above fails.
            server.shutdown()
        }

        // With kotlinx.serialization, p_remains_days and is_hidrax fill premiumRemainingDays and
        // isHidrax. Fields that are not sent keep their defaults.
        assertEquals(
            RenviZaAuthUserResponse(RenviZaAuthUser("u1", email = "a@b.test", premiumRemainingDays = 12, isHidrax = true)),
            Json.decodeFromString<RenviZaAuthUserResponse>("""{"data":{"id":"u1","email":"a@b.test","p_remains_days":12,"is_hidrax":true}}""")
        )
        // The prices 99000 and 120000 are held as Longs in the expected plan.
        assertEquals(
            RenviZaPremiumPlansResult(3, listOf(RenviZaPremiumPlan("m1", "Monthly", 30, 99000L, 120000L))),
            Json.decodeFromString<RenviZaPremiumPlansResult>(
                """{"premium_remaining_days":3,"plans":[{"id":"m1","name":"Monthly","days":30,"price":99000,"price_with_no_discount":120000}]}"""
            )
        )
        // An empty object decodes to the default instance, so every field of these two classes has
        // a default.
        assertEquals(RenviZaAccountStatusResult(), Json.decodeFromString<RenviZaAccountStatusResult>("{}"))
        assertEquals(RenviZaAuthUserResponse(), Json.decodeFromString<RenviZaAuthUserResponse>("{}"))
        // A plan without its price fields throws, because those fields are required, unlike the
        // defaulted account fields.
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString<RenviZaPremiumPlan>("""{"id":"m1","name":"Monthly","days":30}""")
        }
        // runBlocking returns the block's last value as the test's result, and JUnit needs a test
        // method that returns nothing. Ending with Unit keeps the assertThrows exception from
        // becoming the return type.
        Unit
    }
}
