package app.order

/** SchoolApi parses the teachers pages itself; this holds nothing. */
object TeachersParser
