/*
 * The listener SLoadingProgress reports to when its progress reaches 100. It declares nothing:
 * SLoadingProgress casts it to GameViewActionListener, which implements it.
 */
package app.pelritec.ui;

public interface LoadingListener {
}
