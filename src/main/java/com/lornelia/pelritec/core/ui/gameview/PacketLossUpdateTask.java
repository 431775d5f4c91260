/*
 * Runnable with two separate uses, chosen by constructor. The float-and-controller constructor
 * sets action 0 and reports packet loss through a StreamConnectionController. The
 * callback-and-float constructor sets action 1 and passes the value to Media3CacheExportUtils.b.
 */
package com.lornelia.pelritec.core.ui.gameview;

import app.pelritec.task.QualityDelayHelper;

import tv.danmaku.ijk.media.exo2.Media3CacheExportUtils;

public final class PacketLossUpdateTask implements Runnable {
    public final int action;
    public final Object owner;
    public final float level;

    public PacketLossUpdateTask(float f, StreamConnectionController streamConnectionController) {
        this.action = 0;
        this.level = f;
        this.owner = streamConnectionController;
    }

    public PacketLossUpdateTask(Media3CacheExportUtils.ExportCallback exportCallback, float f) {
        this.action = 1;
        this.owner = exportCallback;
        this.level = f;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.owner;
        float f = this.level;
        if (i != 0) {
            Media3CacheExportUtils.b((Media3CacheExportUtils.ExportCallback) obj, f);
            return;
        }
        // The rate is capped at 100, and a rate above 10 adds 1.5 to the session callback's
        // delayOffset when a callback exists.
        float rate = f > 100.0f ? 100.0f : f;
        StreamConnectionController streamConnectionController = (StreamConnectionController) obj;
        if (rate > 10.0f) {
            QualityDelayHelper qualityDelayHelper = streamConnectionController.sessionCallback;
            if (qualityDelayHelper != null) {
                qualityDelayHelper.delayOffset += 1.5d;
            }
        }
        // The label uses the capped rate but the int uses the uncapped value truncated: 150.7
        // gives "100.0%" and 150.
        streamConnectionController.gameView.refreshPacketLossRate(rate + "%", (int) f);
    }
}
