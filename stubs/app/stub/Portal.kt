// The school portal's stand-in: login with the accounts of StubServer.portalAccounts, a session
// cookie, and the helpers the portal's other pages share (a page without a session redirects to
// the login page, as the portal does; school years and generated images).
package app.stub

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import javax.imageio.ImageIO

/** The portal's session cookie. */
const val PORTAL_COOKIE = "PORTALSESSID"

/** The portal's pages. */
fun StubServer.installPortal() {
    route("/login") { req, _ ->
        val username = req.form["username"].orEmpty()
        when {
            req.method != "POST" -> Response(200, loginPage(false))
            portalAccounts[username] == req.form["password"] ->
                portalRedirect("/").apply { headers += newSession(username, PORTAL_COOKIE) }
            else -> Response(200, loginPage(true))
        }
    }
}

private fun loginPage(refused: Boolean) = page(
    "<form class=\"login\" method=\"post\" action=\"/login\">" +
        (if (refused) "<p class=\"error\">Špatné uživatelské jméno nebo heslo.</p>" else "") +
        "<input name=\"username\"><input type=\"password\" name=\"password\"><button type=\"submit\">Přihlásit</button></form>",
    "Přihlášení"
)

/** A page for logged-in users: [handler] gets the username; without a session, the login page. */
fun StubServer.portalPage(pattern: String, handler: (Request, MatchResult, String) -> Response) =
    route(pattern) { req, match ->
        req.cookie(PORTAL_COOKIE)?.let { sessions[it] }?.let { handler(req, match, it) } ?: portalRedirect("/login")
    }

fun portalRedirect(location: String) = Response(302, ByteArray(0)).apply { headers["Location"] = location }

/** The URL of [path] on this server, as the client addressed it. */
fun Request.portalUrl(path: String) = "http://" + exchange.requestHeaders.getFirst("Host") + path

/** The start year of the school year [date] falls in (it starts in September). */
fun portalSchoolYear(date: LocalDate = LocalDate.now()) = if (date.monthValue >= 9) date.year else date.year - 1

/** The school year of the request's schoolYearId (the portal counts from 2008), else the current one. */
fun Request.portalYear() = query["schoolYearId"]?.toInt()?.plus(2008) ?: portalSchoolYear()

/** The school years the portal holds data for: the current one and the three before. */
val portalYears = (portalSchoolYear() - 3)..portalSchoolYear()

/** A small PNG of one colour. */
fun portalPng(rgb: Int): ByteArray {
    val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, rgb)
    return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
}
