/*
 * Keeps the auxiliary lines placed over a container view, each one a VirtualKeyboardLine with its
 * own identify, and counts them by direction (0 horizontal, 1 vertical). Lines are added either
 * with default placement or from a LineConfig. Each add, removal or clear posts the whole list as
 * a sticky EventBus event, so subscribers that register later still receive the latest list. Lines
 * call back here when clicked or removed, and a click dismisses the other selected lines.
 */
package virtualkeyboard.line;

import android.content.Context;
import android.view.ViewGroup;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VirtualLineManager implements VirtualKeyboardLine.LineActionListener {
    public Context context;
    public ViewGroup container;
    public int width, height;
    public List<VirtualKeyboardLine> lines;
    /**
     * It is incremented before each assignment, so the first line gets identify 0, the next 1, and
     * so on. Identifies are not reused after a removal.
     */
    public int identifyCounter = -1;
    // -100 表示当前没有选中的辅助线
    public int selectedIdentify = -100;
    /**
     * The add and remove methods keep these counts in step with lines. A line whose direction is
     * neither 0 nor 1 changes neither count.
     */
    public int horizontalCount = 0;
    public int verticalCount = 0;

    public VirtualLineManager(Context context, int width, int height, ViewGroup container) {
        this.context = context;
        this.height = height;
        this.width = width;
        this.container = container;
        lines = new ArrayList<>();

    }

    @Override
    public void onLineClicked(int identify) {

        if (lines != null && lines.size() > 0) {

            selectedIdentify = identify;

            // The clicked line keeps its selection; any other line that reports isLineSelected has
            // its auxiliary dismissed.
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) != null&&lines.get(i).getIdentify() != identify&&lines.get(i).isLineSelected()) {
                    lines.get(i).dismissAuxiliary();
                }
            }

        }

    }

    @Override
    public void onLineRemoved(int identify) {
        if (lines != null && lines.size() > 0) {
            // Removes the first line with a matching identify and returns at once, so the index
            // shift caused by remove never affects the loop. An unknown identify changes nothing
            // and posts no event.
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) != null&&identify==lines.get(i).getIdentify()) {
                    if (lines.get(i).getLineConfig().getLineDirection()==0) {
                        horizontalCount--;

                    } else if (lines.get(i).getLineConfig().getLineDirection()==1) {
                        verticalCount--;

                    }
                    lines.remove(i);
                    // Posts the same list object, which no longer holds the removed line.
                    EventBus.getDefault().postSticky(lines);
                    return;
                }
            }

        }

    }

    public void addLineOfType(int direction) {

        selectedIdentify = identifyCounter;
        VirtualKeyboardLine line = null;
        // A direction other than 0 or 1 creates no line and posts nothing, although
        // selectedIdentify has already changed.
        if (direction == 0) {

            // The placement arguments depend on the current size; for example, a height of 1080
            // passes 780 here.
            line = new VirtualKeyboardLine(context, width, height, 0, height - 300, 0, width, container, this);
            line.setIdentify(++identifyCounter);
            container.addView(line);
            horizontalCount++;
        } else if (direction == 1) {
            line = new VirtualKeyboardLine(context, width, height, 100, 0, 1, height, container, this);
            line.setIdentify(++identifyCounter);
            container.addView(line);
            verticalCount++;

        }

        if (line != null) {
            lines.add(line);
            EventBus.getDefault().postSticky(lines);
        }
    }

    public void addLineFromConfig(LineConfig lineConfig) {
        selectedIdentify = identifyCounter;
        // Unlike addLineOfType, this always adds the line, even when the config's direction is
        // neither 0 nor 1.
        VirtualKeyboardLine line = new VirtualKeyboardLine(context, width, height, lineConfig, container, this);
        line.setIdentify(++identifyCounter);
        container.addView(line);
        lines.add(line);
        if (lineConfig.getLineDirection()==1) {
            verticalCount++;

        } else if (lineConfig.getLineDirection()==0) {
            horizontalCount++;
        }
        EventBus.getDefault().postSticky(lines);

    }

    public void releaseSelected() {
        // -100 means no line is selected, so there is nothing to dismiss.
        if (selectedIdentify == -100) {
            return;
        }
        if (lines != null && lines.size() > 0) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i) != null&&selectedIdentify ==lines.get(i).getIdentify()) {
                    lines.get(i).dismissAuxiliary();
                    // It is cleared only when a line with the selected identify still exists;
                    // otherwise the old value stays.
                    selectedIdentify = -100;
                }
            }
        }
    }

    public int getHorizontalCount() {
        return horizontalCount;
    }

    public int getVerticalCount() {
        return verticalCount;
    }

    public void clearLines() {

        if (lines != null && lines.size() >= 0) {
            // Only the list and the counts are reset. identifyCounter keeps counting, so later
            // lines still get fresh identifies.
            lines.clear();
            EventBus.getDefault().postSticky(lines);
            horizontalCount = 0;
            verticalCount = 0;
        }
    }

    /**
     * Only lines created after this call get the new size, because each existing line received its
     * size when it was constructed.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
