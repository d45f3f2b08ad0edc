package app.stub

/** The school portal: timetable pages. */
fun StubServer.installTimetable() {
}
