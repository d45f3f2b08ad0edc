package model

import java.time.LocalDate

/**
 * A grade: [value] 0 (not graded) to 5, shown as [valueChar]; a [small] grade counts less.
 */
class Tag(
    val value: Int,
    val small: Boolean,
    val valueChar: Char,
    val description: String?,
    val date: LocalDate?,
    val teacher: String?,
    val reference: Reference?,
)

/** What a grade was given for, with a link to it when there is one. */
class Reference(val text: String, val link: String?)
