/*
 * Fetches a portal page as text through the wrapped Ktor client. A redirect to the login page
 * becomes NotLoggedInException, so callers get either a page body or a typed error.
 */
package app.ui.helpers

import app.error.NotLoggedInException
import app.network.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.Parameters

/** GETs baseUrl + [path] with [parameters] as the query and returns the page. */
suspend fun HttpClient.fetchHtml(path: String, parameters: Parameters = Parameters.Empty): String {
    val response = client.get(baseUrl + path) { url.parameters.appendAll(parameters) }
    // Without a session the portal redirects to its login page.
    if (response.request.url.encodedPath == HttpClient.LOGIN_PATH) throw NotLoggedInException("Not logged in to the portal.")
    return response.bodyAsText()
}
