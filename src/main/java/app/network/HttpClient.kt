/*
 * Wraps a Ktor CIO client set up for the portal and reads the cookies it has stored for the base
 * URL.
 */
package app.network

import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpRedirect
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.cookies.cookies
import kotlin.time.Duration

/**
 * The portal's HTTP client: keeps the cookies it is sent (the session), gives up on a request
 * after [timeout] and fails on an error status. [baseUrl] is set by whoever provides the client.
 */
class HttpClient(followRedirects: Boolean, timeout: Duration) {
    var baseUrl: String = ""

    /**
     * Built once per instance. The cookie storage lives in memory, so the session lasts only as
     * long as this object.
     */
    val client = io.ktor.client.HttpClient(CIO) {
        this.followRedirects = followRedirects
        expectSuccess = true
        install(HttpCookies)
        // The timeout covers the whole request, from sending to receiving the last byte.
        install(HttpTimeout) { requestTimeoutMillis = timeout.inWholeMilliseconds }
        // The login form is a POST answered with a redirect, which is followed too.
        install(HttpRedirect) { checkHttpMethod = false }
    }

    /** The value of the cookie [name] kept for [baseUrl], or null. */
    suspend fun cookie(name: String): String? = client.cookies(baseUrl).firstOrNull { it.name == name }?.value

    companion object {
        /** Where the portal sends a request that has no session. */
        const val LOGIN_PATH = "/login"
    }
}
