/*
 * Wraps one of two MineFragment actions as a Runnable, so it can be posted and run later against
 * the captured fragment.
 */
package com.quariza.cloudgames.community.fragment.mine;

/** {@code MineFragment} 中的延时任务。id 0=stopRefreshing, 其他=showEmptyFileToast。 */
public final class MineTask implements Runnable {

    public final int id;
    public final MineFragment fragment;

    public MineTask(MineFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (id) {
            // The break keeps id 0 from also running the default branch.
            case 0: MineFragment.stopRefreshing(fragment); break;
            default: MineFragment.showEmptyFileToast(fragment);
        }
    }
}
