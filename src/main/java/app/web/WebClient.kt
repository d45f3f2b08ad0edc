/*
 * Sends GET and form POST requests to paths appended to baseUrl through one Ktor client whose
 * cookie plugin carries the session between calls, so send must run before pages that need a
 * login. Every response goes through text, which turns a non-2xx status into ApiException and
 * returns the body otherwise.
 */
package app.web

import app.api.ApiException
import app.login.ui.Credentials
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Parameters
import io.ktor.http.isSuccess
import io.ktor.http.parametersOf

/** A site's pages under [baseUrl], keeping the session cookie of [send]. */
class WebClient {
    /**
     * Paths are joined by plain concatenation, with no separator added.
     */
    var baseUrl = ""
    private val client = HttpClient(CIO) { install(HttpCookies) }

    suspend fun get(path: String, parameters: Parameters?): String =
        text(client.get(baseUrl + path) { url { parameters?.let { this.parameters.appendAll(it) } } })

    /** Sends [parameters] as a form. */
    suspend fun post(path: String, parameters: Parameters): String =
        text(client.submitForm(baseUrl + path, parameters))

    /** Logs in; a wrong account fails with [ApiException]. */
    suspend fun send(credentials: Credentials) {
        // The response body is dropped; only text's status check can fail the login.
        post("login", parametersOf("username" to listOf(credentials.username), "password" to listOf(credentials.password)))
    }

    private suspend fun text(response: HttpResponse): String {
        if (!response.status.isSuccess()) throw ApiException("${response.request.url}: ${response.status}")
        return response.bodyAsText()
    }
}
