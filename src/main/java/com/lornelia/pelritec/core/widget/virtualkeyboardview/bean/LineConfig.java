package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

/**
 * One guide line of a keyboard layout, saved in the keyboard's line_info JSON: its left and top
 * in pixels, its direction (0 horizontal, 1 vertical, as LineView counts them) and its length.
 */
public class LineConfig {

    public int lineLeft;
    public int lineTop;
    public int lineDirection;
    public int lineLength;

    public LineConfig() {
    }

    public LineConfig(int lineLeft, int lineTop, int lineDirection, int lineLength) {
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.lineDirection = lineDirection;
        this.lineLength = lineLength;
    }

    public int getLineLeft() {
        return lineLeft;
    }

    public void setLineLeft(int lineLeft) {
        this.lineLeft = lineLeft;
    }

    public int getLineTop() {
        return lineTop;
    }

    public void setLineTop(int lineTop) {
        this.lineTop = lineTop;
    }

    public int getLineDirection() {
        return lineDirection;
    }

    public void setLineDirection(int lineDirection) {
        this.lineDirection = lineDirection;
    }

    public int getLineLength() {
        return lineLength;
    }

    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }
}
