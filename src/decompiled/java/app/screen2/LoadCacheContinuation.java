/*
 * Suspendable block that reads the view model's cache file and decodes it as an optional cached
 * value holding attendances. When a value is found, the block applies it to the view model
 * together with its stored timestamp. invoke builds a fresh instance for the given completion and
 * runs its body at once, so each call starts from a clean object.
 */
package app.screen2;

import base.UnitValue;

import checks.Checks;

import coroutines.SuspendBlock;

import data.Attendances;

import functions.ModifierSlot;

import app.ui.helpers.ComposeHelpers;
import helpers.CoroutineHost;
import app.ui.helpers.DocumentSelect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import json.JsonFormat;

import model.CachedValue;

import resume.Resumable;

import suspension.SuspendState;

public final class LoadCacheContinuation extends SuspendBlock implements ModifierSlot
{
    public final ScreenViewModel viewModel;

    public LoadCacheContinuation(ScreenViewModel screenViewModel, Resumable continuation) {
        super(2, continuation);
        this.viewModel = screenViewModel;
    }

    @Override
    public final Resumable create(Object obj, Resumable completion) {
        return new LoadCacheContinuation(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCacheContinuation) create((CoroutineHost) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    // Restores the cached attendances from disk, if a cache file exists.
    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            SuspendState coroutine_SUSPENDED = SuspendState.COROUTINE_SUSPENDED;
            // A failed incoming result is thrown here, before the file is touched.
            Checks.throwOnFailure($result);
            File cacheFile = this.viewModel.cache.cacheFile;
            CachedValue cachedValue = null;
            // If there is no file, cachedValue stays null and the block returns without touching
            // the view model.
            if (cacheFile.exists()) {
                FileInputStream stream = new FileInputStream(cacheFile);
                try {
                    JsonFormat json = JsonFormat.DEFAULT;
                    // The serializer accepts null, so a file that holds null also leaves
                    // cachedValue null.
                    cachedValue = (CachedValue) ComposeHelpers.decodeFromStream(json, DocumentSelect.nullable(CachedValue.Companion.serializer(Attendances.Companion.serializer())), stream);
                } catch (Exception e) {
                    // A decode failure is only printed and cachedValue stays null, so an
                    // unreadable cache is ignored and does not fail the load.
                    e.printStackTrace();
                } finally {
                    // The stream is closed on every path; an IOException from opening or closing
                    // it reaches the outer catch.
                    stream.close();
                }
            }
            UnitValue unit = UnitValue.INSTANCE;
            if (cachedValue == null) {
                return unit;
            }
            Attendances value = (Attendances) cachedValue.value;
            // Hands over the decoded attendances and their saved timestamp; the remaining
            // arguments are fixed values.
            ScreenViewModel.applyAttendances(this.viewModel, false, value, cachedValue.timestamp, true, null, null, null, 113);
            return unit;
        } catch (IOException e) {
            // invokeSuspend declares no checked exceptions, so the IOException is thrown on
            // unchecked through rethrow.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
