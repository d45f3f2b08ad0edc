/*
 * Loads a cached news list from the repository's cache file and, when one is read, pushes it into
 * the view model's state; a missing file or a failed parse leaves the state untouched. invoke
 * builds a fresh instance through create and runs invokeSuspend once with the unit value.
 */
package app.sync;

import K1.E_2;

import N3.F_2;
import N3.H;

import app.cache.CacheEntry;
import app.news.NewsList;

import java.io.File;
import java.io.FileInputStream;

// Reads the cached news list from disk and hands it to the view model.
public final class LoadCacheCoroutine extends w3.i_2 implements C3.e_2 {
    public final SyncViewModel viewModel;

    public LoadCacheCoroutine(SyncViewModel viewModel, u3.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final u3.e_2 create(Object value, u3.e_2 continuation) {
        return new LoadCacheCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadCacheCoroutine) create((F_2) scope, (u3.e_2) continuation)).invokeSuspend(q3.u_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            v3.a_2 suspended = v3.a_2.COROUTINE_SUSPENDED;
            E_2.w0(result);
            // When the file does not exist, entry stays null and the method returns unit without
            // touching the view model.
            File file = viewModel.repository.cacheFile;
            boolean exists = file.exists();
            CacheEntry entry = null;
            if (exists) {
                // The stream is opened outside the inner try, so a failure to open it reaches the
                // outer catch and is rethrown rather than printed.
                FileInputStream cacheStream = new FileInputStream(file);
                try {
                    b4.b_2 jsonFormat = b4.b_2.d;
                    jsonFormat.getClass();
                    entry = (CacheEntry) N3.h_2.y0(jsonFormat,
                            H.f0(CacheEntry.Companion.serializer(NewsList.Companion.serializer())), cacheStream);
                } catch (Exception e) {
                    // Parse errors are printed and swallowed, so entry stays null and no state
                    // update follows.
                    e.printStackTrace();
                } finally {
                    cacheStream.close();
                }
            }
            q3.u_2 unit = q3.u_2.a;
            if (entry == null) {
                return unit;
            }
            NewsList cachedNews = (NewsList) entry.data;
            // The cached list and its info go in with the flags false and true and default mask
            // 17, which has bits 0 and 4 set.
            SyncViewModel.updateState$default(viewModel, false, cachedNews, entry.info, true, null, 17);
            return unit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the original throwable leaves unwrapped; the
        // RuntimeException return type lets the caller write throw.
        throw (T) thrown;
    }
}
