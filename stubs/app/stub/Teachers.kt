package app.stub

/** The school portal: teachers pages. */
fun StubServer.installTeachers() {
}
