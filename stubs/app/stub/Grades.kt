package app.stub

/** The school portal: grades pages. */
fun StubServer.installGrades() {
}
