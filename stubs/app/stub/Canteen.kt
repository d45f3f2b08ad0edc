// The canteen site (under /canteen/): accounts, login with a session cookie, credit, the menus by
// day, ordering and cancelling (the credit moves), and the exchange where an ordered lunch is
// offered or taken. Order and exchange links carry `time=`: a link issued before the session's
// last order or exchange is stale and fails. Pages without a session fail.
package app.stub

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The canteen site's state. */
class Canteen {
    class Lunch(val number: Int, val soup: String, val main: String, val price: Int, val allergens: List<String>)

    /** Username -> password. */
    val accounts = mutableMapOf("novak" to "heslo123")

    /** Username -> credit in hundredths of a crown. */
    val credit = mutableMapOf<String, Int>()

    /** (username, date) -> the ordered lunch's number. */
    val orders = mutableMapOf<Pair<String, LocalDate>, Int>()

    /** (date, lunch number) -> pieces offered on the exchange. */
    val exchange = mutableMapOf<Pair<LocalDate, Int>, Int>()

    /** Session -> time of its last order or exchange. */
    val lastAction = mutableMapOf<String, Long>()
    private var clock = 0L

    fun now(): Long = maxOf(System.currentTimeMillis(), clock + 1).also { clock = it }

    /**
     * In this stub every user's credit starts at a fixed 50000 hundredths (500,00 Kč) the first
     * time it is looked up. After that, only ordering, cancelling and the exchange change it, and
     * nothing tops it up.
     */
    fun creditOf(user: String) = credit.getOrPut(user) { 50000 }

    /** Weekdays have three lunches; lunch 3 starts with a piece on the exchange. */
    fun menu(date: LocalDate): List<Lunch> {
        // The menu is not stored. It is computed on each call from the date's day of year, so a
        // given date always gives the same soup, mains and prices: 4500 for lunches 1 and 2, and
        // 5200 for lunch 3. Saturdays and Sundays give no lunches.
        if (date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY) return emptyList()
        val d = date.dayOfYear
        val soup = SOUPS[d % SOUPS.size]
        // Calling menu also seeds the exchange count of each lunch of that date, only once. Lunch
        // 3 therefore has one piece on offer until someone takes it, whichever page first asked
        // for that date.
        return (1..3).map { n ->
            exchange.putIfAbsent(date to n, if (n == 3) 1 else 0)
            Lunch(n, soup, MAINS[(d + n) % MAINS.size], if (n == 3) 5200 else 4500, listOf("1 Lepek", "7 Mléko").take(n))
        }
    }

    companion object {
        val SOUPS = listOf("Polévka hovězí vývar", "Polévka čočková", "Polévka rajská", "Polévka bramboračka")
        val MAINS = listOf("Svíčková na smetaně, knedlík", "Kuřecí řízek, bramborová kaše", "Rizoto se sýrem",
            "Guláš, chléb", "Pečené kuře, rýže", "Zeleninové lasagne")
        const val ORDER_PRE = "if (!confirmOrder(this)) { return false; }; ajaxOrder(this, 'dbJidelnicekOnDayView.jsp', '"
        const val ORDER_POST = "', 'day', true);return false;"
        const val BURZA_PRE = "ajaxBurza(this, '"
        const val BURZA_POST = "', 'burza', 1);return false;"
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

        fun money(hundredths: Int): String {
            val whole = "%,d".format(java.util.Locale.ROOT, hundredths / 100).replace(",", " ")
            return "$whole,%02d Kč".format(hundredths % 100)
        }
    }
}

private val canteens = mutableMapOf<StubServer, Canteen>()

/** This server's canteen state. */
val StubServer.canteen: Canteen get() = synchronized(canteens) { canteens.getOrPut(this) { Canteen() } }

fun StubServer.installCanteen() {
    val c = canteen
    fun user(req: Request): Pair<String, String>? =
        req.cookie("CANTEEN")?.let { id -> sessions[id]?.let { id to it } }

    route("/canteen/login") { req, _ ->
        val name = req.form["username"].orEmpty()
        if (req.method != "POST" || c.accounts[name] == null || c.accounts[name] != req.form["password"]) {
            Response(401, page("<p>Špatné jméno nebo heslo</p>"))
        } else {
            Response(200, page("<p>Přihlášen: ${esc(name)}</p>")).apply { headers += newSession(name, "CANTEEN") }
        }
    }
    route("/canteen/faces/secured/main.jsp") { req, _ ->
        val (_, name) = user(req) ?: return@route Response(200, page("<form>Přihlášení</form>"))
        Response(200, page("<div>Kredit: <span id=\"Kredit\">${Canteen.money(c.creditOf(name))}</span></div>"))
    }
    route("/canteen/faces/secured/db/dbJidelnicekOnDayView.jsp") { req, _ ->
        val (_, name) = user(req) ?: return@route Response(200, page("<form>Přihlášení</form>"))
        val date = LocalDate.parse(req.form["day"])
        val time = c.now()
        val rows = c.menu(date).joinToString("") { lunch ->
            val ordered = c.orders[name to date] == lunch.number
            val orderUrl = "db/akce.jsp?day=$date&lunch=${lunch.number}&time=$time"
            val offered = c.exchange[date to lunch.number] ?: 0
            val burza = when {
                ordered -> "<span>1</span><a class=\"btn\" onclick=\"${Canteen.BURZA_PRE}db/burza.jsp?day=$date&amp;lunch=${lunch.number}&amp;type=offer&amp;time=$time${Canteen.BURZA_POST}\">ks do burzy</a>"
                offered > 0 -> "<span>$offered</span><a class=\"btn\" onclick=\"${Canteen.BURZA_PRE}db/burza.jsp?day=$date&amp;lunch=${lunch.number}&amp;type=take&amp;time=$time${Canteen.BURZA_POST}\">ks z burzy</a>"
                else -> ""
            }
            val allergens = lunch.allergens.joinToString("") { "<span class=\"textGrey\" title=\"${esc(it)}\">${it.take(1)}</span>" }
            """<div class="jidelnicekItem">
              <div class="jidWrapLeft"><a class="btn${if (date.isBefore(LocalDate.now())) " disabled" else ""}" onclick="${Canteen.ORDER_PRE}${esc(orderUrl)}${Canteen.ORDER_POST}">
                <span class="smallBoldTitle button-link-align">Oběd ${lunch.number}</span>
                <span class="important warning button-link-align">${Canteen.money(lunch.price)}</span>${if (ordered) "<i class=\"fa fa-check fa-2x\"></i>" else ""}</a></div>
              <div class="jidWrapCenter">${esc(lunch.soup)}, ;${esc(lunch.main)} <span class="textGrey">$allergens</span></div>
              <div class="input-group">$burza</div>
            </div>"""
        }
        Response(200, page("<div class=\"jidelnicekTop\">Jídelníček na ${date.format(Canteen.DAY)}</div><div class=\"jidelnicekMain\">$rows</div>"))
    }
    route("/canteen/faces/secured/db/(akce|burza).jsp") { req, match ->
        val (session, name) = user(req) ?: return@route Response(200, page("<p>error: not logged in</p>"))
        val date = LocalDate.parse(req.query["day"])
        val lunch = c.menu(date).firstOrNull { it.number == req.query["lunch"]?.toInt() }
        val time = req.query["time"]?.toLongOrNull() ?: 0
        val key = name to date
        val failure = when {
            lunch == null || time < (c.lastAction[session] ?: 0) -> "error: stale or unknown link"
            match.groupValues[1] == "akce" -> when {
                date.isBefore(LocalDate.now()) -> "error: ordering closed"
                c.orders[key] == lunch.number -> null.also { c.orders.remove(key); c.credit[name] = c.creditOf(name) + lunch.price }
                else -> {
                    // Another lunch of the day is cancelled first.
                    val refund = c.orders[key]?.let { n -> c.menu(date).first { it.number == n }.price } ?: 0
                    if (c.creditOf(name) + refund < lunch.price) "error: low credit" else null.also {
                        c.orders[key] = lunch.number
                        c.credit[name] = c.creditOf(name) + refund - lunch.price
                    }
                }
            }
            req.query["type"] == "offer" && c.orders[key] == lunch.number -> null.also {
                c.orders.remove(key)
                c.exchange[date to lunch.number] = (c.exchange[date to lunch.number] ?: 0) + 1
                c.credit[name] = c.creditOf(name) + lunch.price
            }
            req.query["type"] == "take" && (c.exchange[date to lunch.number] ?: 0) > 0 && c.orders[key] == null &&
                c.creditOf(name) >= lunch.price -> null.also {
                c.exchange[date to lunch.number] = c.exchange.getValue(date to lunch.number) - 1
                c.orders[key] = lunch.number
                c.credit[name] = c.creditOf(name) - lunch.price
            }
            else -> "error: not possible"
        }
        if (failure != null) return@route Response(200, page("<p>${esc(failure)}</p>"))
        val now = c.now().also { c.lastAction[session] = it }
        Response(200, page("<span id=\"Kredit\">${Canteen.money(c.creditOf(name))}</span><span id=\"time\">$now</span>"))
    }
}
