/*
 * Checks the News screen shown after login: item text with author, an attachment that is handed to
 * DownloadManager, and the image viewer. A second test starts offline from cached news. That test
 * writes the cache file in the form the app reads, gives the API a session, and points it at a
 * host that cannot resolve, then launches a fresh activity.
 */
package app

import android.app.DownloadManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.cache.CacheEntry
import app.news.NewsItem
import app.news.NewsList
import java.io.File
import java.time.LocalDate
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Matches substrings, because news text and the offline notice carry more than the looked-for
     * words.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test fun showsTheNewsWithImagesAndAttachments() {
        val stub = startStub()
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput("heslo123")
        compose.onNodeWithText("Log in").performClick()
        waitForText("vánoční koncert")
        compose.onNodeWithText("Mgr. Jana Dvořáková", substring = true).assertExists()
        // Tapping the attachment's name queues a download. Robolectric's shadow DownloadManager
        // keeps the request so its URI can be read.
        compose.onNodeWithText("program.txt").performClick()
        val downloads = shadowOf(compose.activity.getSystemService(DownloadManager::class.java))
        assertEquals(stub.url + "/file/news/1/0", shadowOf(downloads.getRequest(0)).uri.toString())
        compose.onAllNodesWithText("Images").onFirst().performClick()
        // The image viewer shows its position as index over count; the first news item with images
        // has two of them.
        compose.onNodeWithText("1/2").assertExists()
    }

    @Test fun showsCachedNewsAndHowOldWhenOffline() {
        val cached = NewsList(listOf(NewsItem("<p>Cached news</p>", emptyList(), emptyList(), "Author", LocalDate.now(), false)))
        // Written in the same CacheEntry and JSON form the app serializes, under the activity's
        // cache directory, before the new start reads it.
        File(compose.activity.cacheDir, "news.json")
            .writeText(Json.encodeToString(CacheEntry.serializer(NewsList.serializer()), CacheEntry(cached)))
        // A session from before, and a portal whose host no longer resolves.
        compose.activity.schoolApi.session.token = "expired"
        // The reserved invalid top-level domain never resolves, so every request fails as if
        // offline.
        compose.activity.schoolApi.httpClient.baseUrl = "http://portal.invalid"
        // A new start with that session opens on the shell (the first start still shows the login).
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Cached news")
            // The age notice says "today" because the entry was created just now.
            waitForText("Offline, last updated today at")
        }
    }
}
