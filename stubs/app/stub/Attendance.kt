package app.stub

/** The school portal: attendance pages. */
fun StubServer.installAttendance() {
}
