package app.lunch

import io.ktor.http.Parameters
import java.util.LinkedHashSet
import java.util.LinkedList
import kotlin.time.Duration.Companion.seconds
import app.order.NewsParser
import app.order.PassingParser
import app.order.RowLookup
import app.order.ScoreParser
import app.order.TeachersParser
import app.order.TimetableParser
import app.ui.helpers.fetchHtml
import app.ui.helpers.ComposeHelpers.parseHtml
import app.html.selectRequired
import app.news.NewsList
import app.teachers.TeacherLink
import app.teachers.TeacherList
import app.teachers.TeacherProfile
import app.error.LoginException
import app.error.ParseException
import app.network.HttpClient
import app.school.SchoolHalf
import app.school.SchoolYear
import app.timetable.SchoolClass
import app.timetable.Timetable
import app.attendance.Attendances
import app.data.StudentScores
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.request

/**
 * Fetches pages of the school web application and parses them.
 */
class SchoolApi {
    @JvmField
    val httpClient: HttpClient = HttpClient(true, 10.seconds)

    @JvmField
    val newsParser = NewsParser
    @JvmField
    val scoreParser = ScoreParser
    @JvmField
    val timetableParser = TimetableParser()
    @JvmField
    val passingParser = PassingParser
    @JvmField
    val teachersParser = TeachersParser
    @JvmField
    val rowLookup = RowLookup()

    /** The login state: [Session.token] is the portal's session cookie, null until logged in. */
    val session = Session()

    /**
     * Logs in with the portal's login form. A wrong username or password throws LoginException;
     * an unreachable server throws what the connection throws (UnresolvedAddressException for an
     * unknown host, an IOException such as ConnectException or a timeout otherwise); an error
     * answer of the server throws ktor's ResponseException.
     */
    suspend fun login(username: String, password: String) {
        val response = httpClient.client.submitForm(httpClient.baseUrl + HttpClient.LOGIN_PATH, Parameters.build {
            append("username", username)
            append("password", password)
        })
        // Success redirects away from the login page; a refused login shows the form again.
        if (response.request.url.encodedPath == HttpClient.LOGIN_PATH) throw LoginException("Wrong username or password.")
        session.token = httpClient.cookie(SESSION_COOKIE)
    }

    suspend fun fetchPassingStudents(schoolYear: SchoolYear, month: Int): Attendances {
        val documentHtml = httpClient.fetchHtml(
            "/absence/passing-student",
            Parameters.build {
                // The portal numbers school years from 2008/2009 onwards
                require(schoolYear.startYear >= 2008) { "Lowest supported school year is 2008/2009. (got $schoolYear)" }
                // Worked example: a school year starting in 2023 gives a schoolYearId of 15, and
                // 2008 gives 0.
                append("schoolYearId", (schoolYear.startYear - 2008).toString())
                // These checks run while the parameters are built, so bad input throws
                // IllegalArgumentException before any request is sent, and it is not wrapped in
                // ParseException.
                require(month in 1..12) { "Month must be between 1 and 12. (got $month)" }
                append("schoolYearPartMonthId", month.toString())
            }
        )

        return passingParser.parse(documentHtml)
    }

    suspend fun fetchAllPassingStudents(): Attendances {
        val documentHtml = httpClient.fetchHtml("/absence/passing-student")

        return passingParser.parse(documentHtml)
    }

    suspend fun fetchStudentScores(schoolYear: SchoolYear, part: SchoolHalf): StudentScores {
        val documentHtml = httpClient.fetchHtml(
            "/score/student",
            Parameters.build {
                // The portal numbers school years from 2008/2009 onwards
                require(schoolYear.startYear >= 2008) { "Lowest supported school year is 2008/2009. (got $schoolYear)" }
                append("schoolYearId", (schoolYear.startYear - 2008).toString())
                // The first half has id 21, the second 22
                append("schoolYearHalfId", part.ordinal.plus(21).toString())
            }
        )

        return scoreParser.parse(documentHtml)
    }

    suspend fun fetchAllStudentScores(): StudentScores {
        val documentHtml = httpClient.fetchHtml("/score/student")

        return scoreParser.parse(documentHtml)
    }

    suspend fun fetchAllNews(): NewsList {
        val documentHtml = httpClient.fetchHtml("/")

        // Only parsing sits inside the try; a failure while fetching the page at the line above
        // propagates unchanged.
        return try {
            val news = parseHtml(documentHtml).select(".event")
                .mapTo(LinkedList()) { newsParser.parseItem(it) }

            NewsList(news)
        } catch (exception: Exception) {
            // Any failure from a single item also fails the whole list, because no item is
            // skipped.
            throw ParseException("Failed to parse news page.", exception)
        }
    }

    suspend fun fetchTeacherProfile(id: String): TeacherProfile {
        val documentHtml = httpClient.fetchHtml("/ucitel/$id")

        return try {
            val document = parseHtml(documentHtml)
            val profileTable = selectRequired(document, ".userprofile", "data table")

            // The fields read with !! are required. A missing row throws NullPointerException,
            // which the catch below turns into ParseException. The other fields become null when
            // their row is absent.
            TeacherProfile(
                name = RowLookup.findValue("Jméno", profileTable)!!,
                username = RowLookup.findValue("Uživatelské jméno", profileTable)!!,
                email = RowLookup.findValue("E-mail", profileTable)!!,
                privateEmail = RowLookup.findValue("Soukromý e-mail", profileTable),
                phones = RowLookup.findValue("Telefon", profileTable)?.let {
                    // Every match of the pattern in the "Telefon" value becomes one entry. A
                    // missing row gives an empty list rather than null.
                    RowLookup.phoneNumberPattern.findAll(it).map { match -> match.value }.toList()
                } ?: emptyList(),
                privatePhone = RowLookup.findValue("Soukromý telefon", profileTable),
                photo = document.selectFirst(".profilephoto .image img")?.attr("src"),
                abbreviation = RowLookup.findValue("Zkratka", profileTable)!!,
                room = RowLookup.findValue("Kabinet", profileTable),
                classTaught = RowLookup.findValue("Třídní učitel", profileTable),
                consultation = RowLookup.findValue("Konzultační hodiny", profileTable),
                timetable = document.selectFirst("table.timetable")?.let { rowLookup.source.parseTimetable(it.outerHtml()) },
                extension = RowLookup.findValue("Telefon", profileTable)?.let { RowLookup.extensionPattern.find(it)?.value }
            )
        } catch (exception: Exception) {
            throw ParseException("Failed to parse teacher.", exception)
        }
    }

    suspend fun fetchTeachers(): TeacherList {
        val documentHtml = httpClient.fetchHtml("/ucitel")

        return try {
            // The LinkedHashSet keeps the order of first appearance and drops any link equal to
            // one already added, so a teacher listed in both columns appears once.
            val teachers = parseHtml(documentHtml)
                .select(
                    ".contentLeftColumn > ul a, " +
                    ".contentRightColumn > ul a"
                ).mapTo(LinkedHashSet()) {
                    // drop does not throw, so an href shorter than 8 characters gives an empty id.
                    TeacherLink(
                        name = it.text(),
                        // Strips the leading "/ucitel/" from the link
                        id = it.attr("href").drop(8)
                    )
                }

            TeacherList(teachers)
        } catch (exception: Exception) {
            throw ParseException("Failed to parse teachers page.", exception)
        }
    }

    suspend fun fetchClassTimetable(schoolYear: SchoolYear, schoolClass: SchoolClass?): Timetable {
        val documentHtml = httpClient.fetchHtml(
            path = "/timetable/class",
            parameters = Parameters.build {
                // The portal numbers school years from 2008/2009 onwards
                require(schoolYear.startYear >= 2008) { "Lowest supported school year is 2008/2009. (got $schoolYear)" }
                append("schoolYearId", (schoolYear.startYear - 2008).toString())
                // With a null class, only schoolYearId is sent.
                if (schoolClass != null) append("timetableId", schoolClass.id.toString())
            }
        )
        return timetableParser.parse(documentHtml)
    }

    suspend fun fetchAllClassTimetables(): Timetable {
        val documentHtml = httpClient.fetchHtml("/timetable/class")
        return timetableParser.parse(documentHtml)
    }

    class Session {
        var token: String? = null
    }

    companion object {
        /** The portal's session cookie. */
        const val SESSION_COOKIE = "PORTALSESSID"
    }
}
