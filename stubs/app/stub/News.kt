package app.stub

/** The school portal: news pages. */
fun StubServer.installNews() {
}
