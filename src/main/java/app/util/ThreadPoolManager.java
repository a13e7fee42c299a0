package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work. After shutdown the next execute starts a new pool, so a
 * screen that shuts it down does not stop later users.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            // At least two threads, e.g. 8 on an eight-core device. Extra tasks wait in the queue.
            executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        executor.execute(runnable);
    }

    public synchronized void shutdown() {
        if (executor != null) {
            // Tasks already submitted still run. New ones go to the next pool.
            executor.shutdown();
            executor = null;
        }
    }
}
