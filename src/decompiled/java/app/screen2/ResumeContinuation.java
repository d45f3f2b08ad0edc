/*
 * Holds the resumable state for AttendancesCache.cacheAttendances: on resume it stores the result,
 * sets the sign bit of label and calls cacheAttendances again, passing itself.
 */
package app.screen2;

import coroutines.ContinuationBase;

import resume.Resumable;

public final class ResumeContinuation extends ContinuationBase
{
    public final AttendancesCache owner;
    public AttendancesCache target;
    public Object result;
    public int label;

    public ResumeContinuation(AttendancesCache persistentCache, Resumable continuation) {
        super(continuation);
        this.owner = persistentCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.cacheAttendances(this);
    }
}
