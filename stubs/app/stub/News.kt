// The school portal's front page: news items (class "event") with images and attachments, and
// the image and attachment files themselves (no session needed, as the app downloads them apart).
package app.stub

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class StubNews(
    val id: Int,
    val body: String,
    val author: String,
    val date: LocalDate,
    val studentsOnly: Boolean,
    /** Colours of its images. */
    val images: List<Int>,
    /** Its attachments: name and content. */
    val files: List<Pair<String, String>>,
)

val portalNews = listOf(
    StubNews(1, "<p>Ve čtvrtek proběhne <b>vánoční koncert</b> v aule.</p>", "Mgr. Jana Dvořáková",
        LocalDate.of(2026, 12, 10), false, listOf(0xC0392B, 0x27AE60), listOf("program.txt" to "Program koncertu: koledy, 17:00")),
    StubNews(2, "<p>Exkurze do technického muzea se přesouvá na pondělí.</p>", "Ing. Petr Svoboda",
        LocalDate.of(2026, 12, 3), true, emptyList(), emptyList()),
    StubNews(3, "<p>Fotografie ze sportovního dne.</p>", "RNDr. Eva Novotná",
        LocalDate.of(2026, 11, 20), false, listOf(0x2980B9), listOf("vysledky.txt" to "1. C2b, 2. E3, 3. C1a", "propozice.txt" to "Propozice")),
)

/** The school portal: news pages. */
fun StubServer.installNews() {
    val dates = DateTimeFormatter.ofPattern("d.M.yyyy")
    portalPage("/") { req, _, _ ->
        Response(200, page(portalNews.joinToString("") { news ->
            "<div class=\"event\"><div class=\"content\">${news.body}</div>" +
                "<div class=\"images\">" + news.images.indices.joinToString("") {
                    "<img src=\"${req.portalUrl("/img/news/${news.id}/$it.png")}\">"
                } + "</div><ul class=\"files\">" + news.files.withIndex().joinToString("") { (i, file) ->
                    "<li><a href=\"${req.portalUrl("/file/news/${news.id}/$i")}\">${esc(file.first)}</a></li>"
                } + "</ul><div class=\"info\"><span class=\"author\">${esc(news.author)}</span> " +
                "<span class=\"date\">${news.date.format(dates)}</span>" +
                (if (news.studentsOnly) " <span class=\"students\">Jen pro studenty</span>" else "") + "</div></div>"
        }, "Novinky"))
    }
    /**
     * Images are generated on request as flat one-colour 16 by 16 PNGs from the item's colour
     * list, and attachments are short fixed texts. An unknown id or index gives 404.
     */
    route("/img/news/(\\d+)/(\\d+)\\.png") { _, match ->
        portalNews.find { it.id == match.groupValues[1].toInt() }?.images?.getOrNull(match.groupValues[2].toInt())
            ?.let { Response(200, portalPng(it), "image/png") } ?: Response(404, page("Not found"))
    }
    route("/file/news/(\\d+)/(\\d+)") { _, match ->
        portalNews.find { it.id == match.groupValues[1].toInt() }?.files?.getOrNull(match.groupValues[2].toInt())
            ?.let { (name, content) ->
                Response(200, content.toByteArray(), "text/plain; charset=utf-8")
                    .apply { headers["Content-Disposition"] = "attachment; filename=\"$name\"" }
            } ?: Response(404, page("Not found"))
    }
}
