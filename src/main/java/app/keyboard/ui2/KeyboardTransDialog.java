/*
 * Dialog where the user sets a transparency value with a seek bar, previewed on two sample
 * buttons. onCreate inflates this layout into the base dialog's content area and then wires the
 * views. When the user drags the bar, progress 0-100 is mapped to transparency 0-128 and the
 * previews are redrawn. Calling updateTransparency with fromUser true lets other code preset a
 * value and move the bar to match. onStop stores the final value in DisplayConfig.bufferSize,
 * posts it on the default EventBus and persists it under key_trans_num.
 */
package app.keyboard.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.config.DisplayConfig;
import app.pelritec.keyicon.DrawableUtil;
import app.keyboard.event2.IndexHolder;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.TrackUtil;

import java.util.HashMap;
import java.util.Map;

public class KeyboardTransDialog extends VirtualFuncDialog {

    public SeekBar seekBar;
    /**
     * Current value in the range 0-128; it starts at 0 and is the value onStop saves and
     * broadcasts.
     */
    public int transparency;
    public final Context context;
    public TextView effectView1;
    public TextView effectView2;

    public KeyboardTransDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        transparency = 0;
    }

    public final void setupViews() {
        setTitleText(context.getString(R.string.dl_keyboard_trans_setting_trans));
        effectView1 = findViewById(R.id.dl_keyboard_transdlg_show_effect1);
        effectView2 = findViewById(R.id.dl_keyboard_transdlg_show_effect2);

        seekBar = findViewById(R.id.dl_keyboard_transdlg_seekbar);
        // The thumb image is scaled to 90 dp converted to pixels, in both width and height.
        BitmapDrawable thumb = createThumbDrawable(getContext(), R.mipmap.dl_keyboard_trans_bar_btn
                , CommonUtils.dip2px(getContext(), 90f),
                CommonUtils.dip2px(getContext(), 90f));
        seekBar.setThumb(thumb);
        seekBar.setThumbOffset(0);
        seekBar.setOnSeekBarChangeListener(new Seek_Back());

        // Logs an analytics event each time the views are set up, which happens once per onCreate.
        Map<String, Object> map = new HashMap(1);
        map.put("virturl_keyboard_function_action", "1");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(),"virturl_keyboard_function",map);
    }

    public BitmapDrawable createThumbDrawable(Context context, int resId, int newWidth, int newHeight) {
        Resources res = context.getResources();
        Bitmap bm = BitmapFactory.decodeResource(res, resId);
        // 得到新的图片
        Bitmap newbm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        BitmapDrawable bd = new BitmapDrawable(newbm);
        if (bd.getBitmap().getDensity() == 0) {
            bd.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return bd;
    }

    private class Seek_Back implements SeekBar.OnSeekBarChangeListener {
        /**
         * Progress is multiplied by 1.28 and truncated, so 50 gives 64 and 99 gives 126; 100 is
         * mapped to 128 explicitly.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignores updateTransparency's setProgress, which would overwrite the restored value
            // with the truncated round trip (65 -> progress 50 -> 64).
            if (!fromUser) return;
            //进度 0-100 换成透明度 0-128
            if (progress == 100)
                transparency = 128;
            else
                transparency = (int) (progress * 1.28);
            // transparency has already been assigned here, so passing false only redraws the two
            // previews.
            updateTransparency(transparency, false);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Logs an analytics event each time the user releases the thumb.
            TrackUtil.trackTrans("1");
        }
    }

    /**
     * With fromUser true, the argument is stored and the bar is moved to transparency / 1.28,
     * truncated, so 65 gives progress 50. With false, the argument is ignored and the previews are
     * drawn from the field.
     */
    public void updateTransparency(int transparency, boolean fromUser) {
        if (fromUser) {
            this.transparency = transparency;
            seekBar.setProgress((int) (transparency / 1.28));
        }
        //示例1
        effectView1.setBackground(DrawableUtil.createButtonDrawable(this.transparency, "#000000", "#22877b", "#8000ffd8", 2));
        //示例2
        effectView2.setBackground(DrawableUtil.createButtonDrawable(this.transparency, "#000000", "#22877b", "#66898989", 5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content container and title view are bound only inside super.onCreate, so both this
        // call and setupViews must come after it.
        inflateContent(context, R.layout.dl_dialog_setting_trans);
        setupViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 保存并广播当前透明度
        DisplayConfig.bufferSize = this.transparency;
        org.greenrobot.eventbus.EventBus.getDefault().post(new IndexHolder(this.transparency));
        SPController.getInstance().setIntValue("key_trans_num", transparency);
    }
}
