package app.dispatch;

import java.util.concurrent.Executor;

/**
 * An Executor that runs a task in the main thread.
 */
public final class MainExecutor implements Executor {

    public final TaskDispatcher dispatcher;

    public MainExecutor(TaskDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void execute(Runnable action) {
        // Always queued on the main looper, never run inline, even from the main thread.
        dispatcher.mainHandler.post(action);
    }
}
