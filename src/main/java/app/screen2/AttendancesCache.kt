package app.screen2

import android.content.Context
import app.attendance.Attendances
import app.cache.CacheEntry
import app.student.Student
import java.io.File
import java.time.Month

class AttendancesCache(context: Context, @JvmField val attendancesRepository: AttendancesRepository) {

    @JvmField val cacheFile = File(context.cacheDir, "attendances.json")

    /**
     * Both fetches require attendancesRepository to be an AttendancesRepositoryImpl, or the cast
     * throws.
     */
    suspend fun fetchMonth(student: Student, month: Month): Attendances =
        (attendancesRepository as AttendancesRepositoryImpl).api.fetchPassingStudents(student, month.value)

    suspend fun cacheAttendances(): Attendances {
        val result = (attendancesRepository as AttendancesRepositoryImpl).api.fetchAllClassTimetables()
        // Only the full fetch is written to cacheFile. A failed write throws before the result is
        // returned.
        cacheFile.writeText(b4.b_2.d.b(CacheEntry.serializer(Attendances.serializer()), CacheEntry(result)))
        return result
    }
}
