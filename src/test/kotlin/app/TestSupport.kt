/*
 * Starts the stub sites on the portal URL in the app's string resource, so the app needs no
 * configuration change to reach them.
 */
package app

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.stub.StubServer

/** The stub sites on the port of the app's portal URL setting. */
fun startStub(): StubServer {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return StubServer.at(context.getString(R.string.portal_base_url))
}
