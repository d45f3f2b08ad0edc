/*
 * Names the navigation routes and builds a concrete teacher route from a link.
 */
package app.navigation

import android.net.Uri
import app.teachers.TeacherLink

/** Routes of the app's navigation graphs. */
object Routes {
    /** The outer graph: the login screen and the shell with the drawer. */
    const val LOGIN = "login"
    const val SHELL = "shell"

    /** The teacher profile inside the shell: the teacher's id and name. */
    const val TEACHER = "teacher/{id}?name={name}"

    /**
     * Both parts are URI-encoded, so a space or slash in an id or name cannot break the route
     * pattern.
     */
    fun routeFor(teacher: TeacherLink): String = "teacher/${Uri.encode(teacher.id)}?name=${Uri.encode(teacher.name)}"
}
