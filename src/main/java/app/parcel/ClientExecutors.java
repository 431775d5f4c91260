/*
 * Shared executors for client work, whose threads are named through NamedThreadFactory kind 0.
 */
package app.parcel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ClientExecutors {

    /**
     * SynchronousQueue holds no tasks, so a task with no idle thread gets a new thread; threads
     * above two exit after 10 idle seconds. Names run e.g. AdWorker(ClientDefault) #1.
     */
    public static final ThreadPoolExecutor clientDefaultExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory("ClientDefault", 0));
    public static final ExecutorService clientSingleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle", 0));
}
