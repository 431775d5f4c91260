/*
 * Records a piece of text together with its start and end offsets, plus a label and a position
 * that callers set after construction.
 */
package app.model;

public class Span {
    public int start;
    public String text;
    public int end;
    public String label;
    public int position = 0;

    /**
     * label stays null and position is set to 0; nothing here checks that start is not after end
     * or that end matches the text length.
     */
    public Span(int start, String text, int end) {
        this.start = start;
        this.text = text;
        this.end = end;
        this.position=0;
    }

    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }

    public int getEnd() {
        return end;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }
}
