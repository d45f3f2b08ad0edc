/*
 * Starts the stub sites and MainActivity, then saves a PNG of the first screen and prints every
 * text in the semantics tree, for a start command to show. The screenshot path comes from the
 * "screenshot" system property, with a default under target, resolved against the working
 * directory.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import app.stub.StubServer
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start command (tools/start.sh): the stub sites, then MainActivity; a screenshot and the texts shown. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        val stub = startStub()
        compose.waitForIdle()
        compose.onRoot().assertExists()
        val view = compose.activity.window.decorView
        // The bitmap matches the decor view's laid-out size. Native graphics mode is what makes
        // view.draw produce real pixels under Robolectric.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Stub sites at ${stub.url}; screenshot: $file")
        println("Texts on screen:")
        // The unmerged tree keeps each text on its own node instead of folding children into
        // clickable parents, so nothing is printed twice or lost.
        compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
                // Input fields expose their content as EditableText, so it is printed with a
                // "[field]" tag to tell it from labels.
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("  [field] " + it.text) }
                node.children.forEach(::walk)
            }
            walk(root)
        }
    }
}
