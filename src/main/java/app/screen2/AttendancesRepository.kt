package app.screen2

/** Where the attendance comes from; [AttendancesCache] reads the portal client of its implementation. */
interface AttendancesRepository
