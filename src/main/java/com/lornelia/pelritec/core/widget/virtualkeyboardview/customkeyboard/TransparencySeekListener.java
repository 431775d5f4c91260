/*
 * Turns a SeekBar position into a key transparency value on the owning GameKeyboardPanel. While
 * the user drags, the value is published through AppFlags and a KeyTransEvent. When the
 * drag ends, the value is persisted and tracked. The panel's transparency field is shared by both
 * callbacks, so the release handler saves whatever the last drag step computed.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import org.greenrobot.eventbus.EventBus;

import android.widget.SeekBar;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.utils.TrackUtil;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyTransEvent;
import config.AppFlags;

public final class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final GameKeyboardPanel owner;

    public TransparencySeekListener(GameKeyboardPanel gameKeyboardPanel) {
    this.owner=gameKeyboardPanel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as restoring a saved position, are ignored, so they neither
        // recompute nor republish the value.
        if (!fromUser) {
            return;
        }

        GameKeyboardPanel panel = owner;
        // Other positions are scaled by 1.28 and truncated, so 50 gives 64 and 99 gives 126.
        // Position 100 is set straight to 128, the top of the range.
        if (progress == 100) {
            panel.transparency= 128;
        } else {
            panel.transparency= ((int) (progress * 1.28));
        }

        int trans = panel.transparency;
        AppFlags.keyTransparency = trans;
        KeyTransEvent event = new KeyTransEvent(trans);
        EventBus.getDefault().post(event);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Saving only on release means one write under "key_trans_num" per drag instead of one per
     * progress step.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        GameKeyboardPanel panel = owner;
        int trans = panel.transparency;
        AppFlags.keyTransparency = trans;
        SPController.getInstance().setIntValue("key_trans_num",panel.transparency);

        TrackUtil.trackTrans("2");
    }
}
