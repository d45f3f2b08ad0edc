package app.stub

/** The canteen site (under /canteen/). */
fun StubServer.installCanteen() {
}
