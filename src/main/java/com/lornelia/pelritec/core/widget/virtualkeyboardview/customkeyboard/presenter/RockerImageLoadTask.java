/*
 * Fetches a joystick key's three images (background, button and pressed state) and turns them into
 * an on-screen key. doInBackground downloads the three URLs in sequence on a worker thread into
 * one RockerImageKeyRes. onPostExecute runs on the UI thread and adds a key view through the
 * presenter's dragHelper at positions scaled by the presenter. It then writes the decoded images
 * under presenter.filesPath and records imageKey in shared preferences.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.lornelia.base.io.data.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.SelectorUtil;
import com.lornelia.pelritec.core.utils.executor.RockerImageKeyRes;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.util.CustomDragViewHelper;

/**
 * 加载摇杆图片
 */
public final class RockerImageLoadTask extends AsyncTask {

    public final CustomGameboardPresenter presenter;

    public final KeyConfig keyConfig;

    /**
     * Stored in preferences only after every view and file step in onPostExecute has run.
     */
    public final String imageKey;

    public RockerImageLoadTask(CustomGameboardPresenter presenter, KeyConfig temp, String imageKey) {
        this.presenter = presenter;
        this.keyConfig = temp;
        this.imageKey = imageKey;
    }

    @Override
    public Object doInBackground(Object[] paramArrayOfVoid) {
        RockerImageKeyRes images = new RockerImageKeyRes();
        KeyConfig keyConfig = this.keyConfig;
        images.setmInputStreamBg(SelectorUtil
                .loadImageFromNetToByte(keyConfig.getRockerBgImageUrl()));

        images.setmInputStreamBtn(SelectorUtil
                .loadImageFromNetToByte(keyConfig.getRockerButtonImageUrl()));

        images.setmInputStreamPress(SelectorUtil
                .loadImageFromNetToByte(keyConfig.getRockerPressImageUrl()));

        return images;
    }

    @Override
    public void onPostExecute(Object object) {
        RockerImageKeyRes images = (RockerImageKeyRes) object;
        super.onPostExecute(images);
        // A null or empty result ends the task with no view added, no file written and imageKey
        // not recorded.
        if (images == null || images.isNull()) {
            return;
        }
        CustomGameboardPresenter presenter = this.presenter;
        CustomDragViewHelper helper = presenter.dragHelper;
        KeyConfig keyConfig = this.keyConfig;
        int keyLeft = keyConfig.getKeyLeft();
        // Left and top are scaled with the presenter's width and height increments, while width
        // and height pass 0.0F as the increment instead.
        keyLeft = presenter.scaleCoordinate(presenter.widthIncrement, keyLeft);
        helper.inflateKeyView(
                R.layout.dl_custom_game_rocker,
                keyLeft,
                presenter.scaleCoordinate(presenter.heightIncrement, keyConfig.getKeyTop()),
                presenter.scaleCoordinate(0.0F, keyConfig.getKeyWidth()),
                presenter.scaleCoordinate(0.0F, keyConfig.getKeyHeight()));

        // The key view is inflated, then given the rocker config and raw image bytes, then added.
        // After that, the direction mode is taken from the key's rocker type.
        helper.setRockerConfig(keyConfig, true, images.getmInputStreamBg(), images.getmInputStreamBtn(), images.getmInputStreamPress());
        helper.addKeyView();
        presenter.applyRockerDirectionMode(keyConfig.getRockerType());

        // Each byte array is decoded again into a Bitmap and saved with its own source URL passed
        // as the name argument, so background, button and pressed images are kept apart.
        String savedBg = SelectorUtil.saveFile(
                BitmapFactory.decodeByteArray(images.getmInputStreamBg(), 0,
                        images.getmInputStreamBg().length),
                presenter.filesPath, keyConfig.getRockerBgImageUrl());
        String savedBtn = SelectorUtil.saveFile(BitmapFactory.decodeByteArray(
                images.getmInputStreamBtn(), 0, images.getmInputStreamBtn().length),
                presenter.filesPath, keyConfig.getRockerButtonImageUrl());
        String savedPress = SelectorUtil.saveFile(BitmapFactory.decodeByteArray(
                images.getmInputStreamPress(), 0, images.getmInputStreamPress().length),
                presenter.filesPath, keyConfig.getRockerPressImageUrl());
        // The key is stored with itself as the value, only when all three images were saved.
        if (!savedBg.isEmpty() && !savedBtn.isEmpty() && !savedPress.isEmpty()) {
            SPController.getInstance().setStringValue(this.imageKey, this.imageKey);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
