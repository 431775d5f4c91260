/*
 * Exposes the PageCache that PerfComponent assembles from its module.
 */
package app.perf.inject;

import androidx.annotation.NonNull;

import p9.PageCache;

public interface PerfProvider {

    @NonNull
    PageCache getCache();

}
