/*
 * Tracks which scene is current by storing it as a tag on a view under R.id.current_scene.
 */
package transitions;

import android.view.View;
import android.view.ViewGroup;

import com.transitionseverywhere.R;

public final class Scene {
    public ViewGroup sceneRoot;
    public Runnable exitAction;

    public static Scene getCurrentScene(View view) {
        return (Scene) view.getTag(R.id.current_scene);
    }

    public static void setCurrentScene(View view, Scene scene) {
        view.setTag(R.id.current_scene, scene);
    }

    /**
     * Runs exitAction only while this scene is still the current one on sceneRoot, so calling exit
     * on a replaced scene does nothing.
     */
    public void exit() {
        if (getCurrentScene(sceneRoot) == this && exitAction != null) {
            exitAction.run();
        }
    }
}
