/*
 * Plain dp constants; callers choose one by whether a grade is small.
 */
package labels

import androidx.compose.ui.unit.dp

/** Heights of a grade badge: a minor grade's is smaller. */
object ColorSizes {
    val Large = 30.dp
    val Small = 20.dp
}
