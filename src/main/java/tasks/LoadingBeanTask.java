/*
 * A task posted by SLoadingProgress.startLoading when the loading screen has an animated image
 * (kind 6): it shows that image, loaded through DLImageLoader, in the SVGA background view.
 */
package tasks;

import android.view.View;

import com.lornelia.pelritec.core.bean.LoadingBean;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.SLoadingProgress;

public final class LoadingBeanTask implements Runnable {
    public final int kind;
    public final SLoadingProgress progress;
    public final LoadingBean loadingBean;
    public final boolean flag;

    public LoadingBeanTask(int kind, SLoadingProgress progress, LoadingBean loadingBean, boolean flag) {
        this.kind = kind;
        this.progress = progress;
        this.loadingBean = loadingBean;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 6 && loadingBean.getLoadingGif() != null) {
            progress.svgaBackground.setVisibility(View.VISIBLE);
            DLImageLoader.getInstance().displayImage(progress.svgaBackground, loadingBean.getLoadingGif().getContent());
        }
    }
}
