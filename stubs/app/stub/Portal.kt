package app.stub

/** The school portal's pages. */
fun StubServer.installPortal() {
}
