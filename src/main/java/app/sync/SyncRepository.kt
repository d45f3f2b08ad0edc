/*
 * Fetches the news list through SchoolApi and stores each result as a JSON cache entry in the
 * app's cache directory. A later read returns that list with its timestamp. fetchNews writes the
 * cache before it returns. Both reads and writes of the file run on the IO dispatcher.
 */
package app.sync

import android.content.Context
import app.cache.CacheEntry
import app.lunch.SchoolApi
import app.news.NewsList
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/** The news: fetched from the portal, and the last fetched list kept in a cache file. */
@Singleton
class SyncRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val schoolApi: SchoolApi,
) {
    val cacheFile = File(context.cacheDir, "news.json")

    /**
     * A single serializer for the cache entry wrapping a NewsList, used for both encoding and
     * decoding, so the two always agree on the format.
     */
    private val serializer = CacheEntry.serializer(NewsList.serializer())

    /** The cached list and when it was fetched; null when the file holds no entry. */
    suspend fun readCachedNews(): Pair<NewsList, Instant>? = withContext(Dispatchers.IO) {
        // The nullable serializer turns a file whose JSON is null into a null result. A missing or
        // undecodable file throws to the caller.
        cacheFile.inputStream().use { Json.decodeFromStream(serializer.nullable, it) }?.let { it.data to it.info }
    }

    /** Fetches the news and writes them to the cache file before returning them. */
    suspend fun fetchNews(): NewsList {
        val news = schoolApi.fetchAllNews()
        // If the fetch throws, this write never runs and the previous cache stays. If the write
        // throws, the fetched list is not returned.
        withContext(Dispatchers.IO) { cacheFile.writeText(Json.encodeToString(serializer, CacheEntry(news))) }
        return news
    }
}
