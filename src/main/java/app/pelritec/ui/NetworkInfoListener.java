/*
 * The listener NetworkSpeedViewNew hands its formatted speed to. It declares nothing:
 * NetworkSpeedViewNew casts it to TaskHost, whose target is the GameView that shows the text.
 */
package app.pelritec.ui;

public interface NetworkInfoListener {
}
