package app.dispatch;

import app.ui.helpers.RequestClient;
import app.worker.ServiceExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

/**
 * Runs tasks on a worker executor or on the main thread.
 */
public final class TaskDispatcher {

    /**
     * The main Handler, responsible for serving actions in the main thread.
     */
    public final Handler mainHandler;

    /**
     * An Executor, which runs on the main thread.
     */
    public final MainExecutor executor;

    /**
     * An Executor running actions on the given ExecutorService.
     */
    public final ServiceExecutor callbackExecutor;

    /**
     * A RequestClient built on the worker executor.
     */
    public final RequestClient requestClient;

    public TaskDispatcher(ExecutorService executor) {
        // Bound to the main looper, so this constructor may run on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // Passes this before construction ends; mainHandler is already set above, and the handler
        // is read only when execute runs.
        this.executor = new MainExecutor(TaskDispatcher.this);
        callbackExecutor = new ServiceExecutor(executor);
        // Must follow callbackExecutor, which it is built on.
        requestClient = new RequestClient(callbackExecutor);
    }

    /**
     * Perform an action asynchronously.
     *
     * @param action A custom action, should not have any result.
     */
    public final void execute(Runnable action) {
        // Runs on the worker service, not the main thread; use executor for main-thread work.
        callbackExecutor.execute(action);
    }
}
