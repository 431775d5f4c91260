/*
 * Thread factory with three naming schemes selected by kind. Kind 0 makes numbered AdWorker
 * threads, kind 1 makes numbered PlayBillingLibrary threads built by the default factory, and kind
 * 2 makes fixed-name threads whose task is wrapped in a RunnableWrapper. The two generic fields
 * change meaning by kind: for kinds 0 and 1 they hold a name and a counter, and for kind 2 they
 * hold a name and the default factory.
 */
package app.parcel;

import androidx.media3.common.util.j_2;

import app.concurrent.RunnableWrapper;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Object base;
    /**
     * For kinds 0 and 1, an AtomicInteger starting at 1, so numbering stays unique across threads;
     * for kind 2, the default ThreadFactory.
     */
    public final Object counter;

    public NamedThreadFactory(com.android.billingclient.api.g_2 client) {
        this.kind = 1;
        this.counter = new AtomicInteger(1);
        // The client is only null-checked and is not kept.
        Objects.requireNonNull(client);
        this.base = Executors.defaultThreadFactory();
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                int andIncrement = ((AtomicInteger) this.counter).getAndIncrement();
                int length = String.valueOf(andIncrement).length();
                String str = (String) this.base;
                StringBuilder sb = new StringBuilder(j_2.a(12, length, str));
                // With base "Ads" the first thread is named "AdWorker(Ads) #1" and the next
                // "AdWorker(Ads) #2".
                sb.append("AdWorker(");
                sb.append(str);
                sb.append(") #");
                sb.append(andIncrement);
                return new Thread(runnable, sb.toString());
            case 1:
                AtomicInteger atomicInteger = (AtomicInteger) this.counter;
                Thread newThread = ((ThreadFactory) this.base).newThread(runnable);
                newThread.setName("PlayBillingLibrary-" + atomicInteger.getAndIncrement());
                return newThread;
            default:
                RunnableWrapper runnableWrapper = new RunnableWrapper(2, runnable);
                Thread newThread2 = ((ThreadFactory) this.counter).newThread(runnableWrapper);
                // Every thread from a kind 2 factory gets the same name.
                newThread2.setName((String) this.base);
                return newThread2;
        }
    }

    public NamedThreadFactory(String str, int i) {
        this.kind = i;
        switch (i) {
            case 2:
                this.counter = Executors.defaultThreadFactory();
                this.base = str;
                return;
            default:
                this.base = str;
                this.counter = new AtomicInteger(1);
                return;
        }
    }
}
