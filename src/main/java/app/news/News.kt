/*
 * Serializable model of the portal's front-page news. Each item holds an HTML body, image URLs,
 * attachments, an author, a date and a students-only flag, with dates written through
 * LocalDateSerializer.
 */
package app.news

import app.school.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * The news items as one serializable value.
 */
@Serializable
class NewsList(val news: List<NewsItem>)

/** One news item of the portal's front page. */
@Serializable
class NewsItem(
    /** The body, as HTML. */
    val title: String,
    /** The URLs of its images. */
    val extras: List<String>,
    /** Its attachments. */
    val items: List<NewsHeader>,
    /** The author. */
    val note: String,
    @Serializable(LocalDateSerializer::class) val date: LocalDate,
    /** Shown to students only. */
    val flagged: Boolean,
)

/** An attachment: its label and the URL to download it from. */
@Serializable
class NewsHeader(val label: String, val link: String)
