/*
 * Movable guide line for the virtual keyboard editor. It is a RelativeLayout holding a thin
 * colored bar, horizontal for direction 0 or vertical for direction 1, whose position and length
 * are mirrored into a LineConfig. Dragging moves the line inside the parent's bounds. A tap
 * highlights it, adds a control panel to the parent view and clears the highlight on the other
 * lines in the listener, which is cast to LineViewHelper. The panel's buttons lengthen or shorten the
 * line between half and all of the parent's matching dimension, or remove it from both the
 * manager's list and the parent.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;

import org.greenrobot.eventbus.EventBus;
import config.AppFlags;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.EditShowTitleEvent;

import java.util.ArrayList;

//自定义导航线（辅助线）移动
public class LineView extends RelativeLayout implements View.OnClickListener {

    /**
     * Resize increment in pixels. initViews sets it to a fifth of half the parent dimension along
     * the line, so a 1920 px wide parent gives 192 for a horizontal line.
     */
    public int step;
    public Context context;
    public View lineBar;
    public View controlView;
    public LineConfig lineConfig;
    public int lineThick;
    public int linePadding;
    public int lineMargin;
    public int lineLength;
    //父布局宽高
    public int parentWidth;
    public int parentHeight;
    //方向：0 横线，1 竖线
    public int direction;
    public EditShowTitleEvent eventMessage;
    public ViewGroup parentView;
    public OnLineViewListener listener;
    /**
     * Key used to find this line in LineViewHelper.lineViews and to record the selected line. It must be
     * unique among the lines so that removal and deselection hit the right entry.
     */
    public int identify;

    //按下时的位置与偏移
    public float downRawX;
    public float downRawY;
    /**
     * Offset is the view position minus the raw touch point at ACTION_DOWN, so adding it to later
     * raw points keeps the grab point under the finger.
     */
    public float offsetX;
    public float offsetY;

    /**
     * True from ACTION_DOWN until the finger moves 20 px or more in either axis; at ACTION_UP it
     * tells a tap apart from a drag.
     */
    public boolean selected = false;
    /**
     * Set when a tap selects this line. While it is true, updateAuxView keeps the control panel in
     * the parent; another line's tap clears it and removes the panel.
     */
    public boolean highlighted = false;
    /**
     * x holds the parent width and y the parent height; these are the drag limits.
     */
    public Point parentBounds = new Point();

    /**
     * lineBarParams size the colored bar itself, while params size this container, which adds
     * linePadding on both sides across the line to give a larger touch area.
     */
    public android.widget.RelativeLayout.LayoutParams lineBarParams;
    public android.widget.RelativeLayout.LayoutParams params;



    public LineView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * @param context
     * @param width         父类的宽
     * @param height        父类的高
     * @param x             X坐标
     * @param y             Y坐标
     * @param direction     线的方向
     * @param lineLength    线的长度
     * @param parentView    父类控件
     */
    public LineView(Context context, int width, int height, int x, int y, int direction, int lineLength, ViewGroup parentView, OnLineViewListener listener) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        this.lineLength = lineLength;
        this.parentWidth = width;
        this.parentHeight = height;
        // Must run before LineConfig is built, because linePadding is read there. The config
        // stores the bar's position, which is the container position plus linePadding across the
        // line.
        initSizes();
        this.direction = direction;
        this.listener = listener;
        if (direction == 0) {
            lineConfig = new LineConfig(x,y + linePadding,direction,lineLength);
        }else if (direction == 1){
            lineConfig = new LineConfig(x + linePadding,y,direction,lineLength);
        }
        initViews(context, x, y);
        if (lineConfig != null) {
            lineConfig.setLineLength(this.lineLength);
        }
    }

    /**
     * A line rebuilt from a saved config: the config holds the bar's position, so the container
     * goes linePadding (12dp) before it across the line.
     */
    public LineView(Context context, int width, int height, LineConfig config, ViewGroup parentView, OnLineViewListener listener) {
        this(context, width, height,
                config.getLineDirection() == 1 ? config.getLineLeft() - CommonUtils.dip2px(context, 12) : config.getLineLeft(),
                config.getLineDirection() == 0 ? config.getLineTop() - CommonUtils.dip2px(context, 12) : config.getLineTop(),
                config.getLineDirection(), config.getLineLength(), parentView, listener);
    }

    public final void initViews(Context context, int x, int y) {
        // This message is posted on every touch event while AppFlags.notifyOnTouch is set.
        eventMessage = new EditShowTitleEvent(false, EditShowTitleEvent.TYPE_LINE);
        if (direction == 0) {
            int parentLength = parentWidth / 2;
            step = parentLength / 5;
            // Length is clamped to between half and all of the parent dimension along the line.
            // With a parent width of 1000, a requested 300 becomes 500 and a requested 1200
            // becomes 1000.
            if (lineLength < parentLength) {
                //横线长度不小于父布局宽度的一半
                lineLength = parentLength;
            }
            if (lineLength > parentWidth) {
                lineLength = parentWidth;
            }
        }else if (direction == 1){
            int parentLength = parentHeight / 2;
            step = parentLength / 5;
            if (lineLength < parentLength) {
                //竖线长度不小于父布局高度的一半
                lineLength = parentLength;
            }
            if (lineLength > parentHeight) {
                lineLength = parentHeight;
            }

        }
        params = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineBarParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        lineBarParams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        setX(x);
        setY(y);
        lineBar = new View(context);
        lineBar.setBackgroundColor(Color.parseColor("#8000ffd8"));
        // Must run after both layout param objects exist and direction is set, because it writes
        // sizes into both.
        setLineLength(lineLength);
        addView(lineBar);

        if (direction == 0){
            // Inflated without a parent; it is added to parentView only when this line is
            // highlighted.
            controlView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_hline_auxi, null);
        }else if (direction == 1){
            controlView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_vline_auxi, null);
        }

        controlView.findViewById(R.id.dl_virtual_line_remove).setOnClickListener(this);
        controlView.findViewById(R.id.dl_virtual_line_add).setOnClickListener(this);
        controlView.findViewById(R.id.dl_virtual_line_reduce).setOnClickListener(this);
        controlView.findViewById(R.id.dl_virtual_line_auxi).setOnClickListener(this);
    }

    public final void initSizes() {
        // 2dp thick bar with 12dp of touch padding on each side, so the container is 26dp across
        // the line.
        lineThick = CommonUtils.dip2px(getContext(),2);
        linePadding = CommonUtils.dip2px(getContext(),12);
        lineMargin = CommonUtils.dip2px(getContext(),5);

        parentBounds.set(this.parentWidth,this.parentHeight);//父布局宽高作为移动边界
    }

    /**
     * 导航线长度调整
     * @param direction 2 伸长，3 缩短
     * @param step      每次变化的长度
     */
    public final void resize(int direction, int step) {
        // parentLength is the parent height, used for vertical lines; parentWidthValue is the
        // parent width, used for horizontal lines.
        int parentLength = this.parentHeight;
        int parentWidthValue = this.parentWidth;
        //已是最短时不再缩短
        if (direction == 3) {
            if ((this.direction == 0 && lineLength <= parentWidthValue / 2)
                    || (this.direction == 1 && lineLength <= parentLength / 2)) {
                return;
            }
        } else if (direction == 2) {
            //已是最长时不再伸长
            if ((this.direction == 0 && lineLength >= parentWidthValue)
                    || (this.direction == 1 && lineLength >= parentLength)) {
                return;
            }
        }

        float newX;
        float resizedXCoord;
        LineConfig lConfig = lineConfig;
        int deltaX;
        if (this.direction == 0) {
            if (direction == 2) {
                deltaX = step;
                // Growth is capped so the width never exceeds the parent. For example, with a
                // parent of 1000, a width of 950 and a step of 100, delta becomes 50.
                if (getMeasuredWidth() + deltaX > parentWidthValue) {
                    deltaX = parentWidthValue - getMeasuredWidth();
                }//确保这根线不会比父布局长
                // The line grows about its centre by moving left half the delta. Past the left
                // edge it is pinned at 0. If its right end would pass the parent, x is set so the
                // new right edge lands exactly on it: with parent 1000, width 600, delta 100 and x
                // 380, x becomes 300 and the right edge 300+700=1000.
                if (getX() - deltaX / 2 < 0.0F) {
                    newX = 0.0F;
                    resizedXCoord = 0.0F;
                } else if (getX() + getMeasuredWidth() + deltaX / 2 > parentWidthValue) {
                    newX = (parentWidthValue - deltaX) - getMeasuredWidth();
                    resizedXCoord = (parentWidthValue - deltaX) - getMeasuredWidth();
                } else {
                    newX = getX() - deltaX / 2;
                    resizedXCoord = this.getX() - deltaX / 2;
                }
                // lineBar holds lineBarParams, so the bar's new width takes effect in the layout
                // pass triggered by setLayoutParams here. lineLength and LineConfig then follow
                // the new container width.
                params.width += deltaX;
                setX(newX);
                setLayoutParams(params);
                lineBarParams.width += deltaX;
                lineLength = params.width;
                if (lConfig != null) {
                    lConfig.setLineLeft((int) resizedXCoord);
                    lConfig.setLineLength(lineLength);
                }
            } else if (direction == 3) {
                deltaX = step;
                // Shrinking is capped at half the parent, and the line shrinks about its centre by
                // moving right half the delta. With a parent of 1000, a width of 550 and a step of
                // 100, delta becomes 50 and x moves right by 25, integer-divided.
                if (getMeasuredWidth() - deltaX < parentWidthValue / 2) {
                    deltaX = getMeasuredWidth() - parentWidthValue / 2;
                }

                newX = getX() + deltaX / 2;
                resizedXCoord = getX() + deltaX / 2;
                params.width -= deltaX;
                setX(newX);
                setLayoutParams(params);
                lineBarParams.width -= deltaX;
                lineLength = params.width;
                if (lConfig != null) {
                    lConfig.setLineLeft((int) resizedXCoord);
                    lConfig.setLineLength(lineLength);
                }
            }
        }else if (this.direction == 1){
            // Mirrors the horizontal case using height and Y; newX and resizedXCoord hold Y values
            // here.
            if (direction == 2) {
                deltaX = step;
                if (getMeasuredHeight() + deltaX > parentLength) {
                    deltaX = parentLength - getMeasuredHeight();
                }//确保这根线不会比父布局长
                if (getY() - deltaX / 2 < 0.0F) {
                    newX = 0.0F;
                    resizedXCoord = 0.0F;
                } else if (getY() + getMeasuredHeight() + deltaX / 2 > parentLength) {
                    newX = (parentLength - deltaX) - getMeasuredHeight();
                    resizedXCoord = (parentLength - deltaX) - getMeasuredHeight();
                } else {
                    newX = getY() - deltaX / 2;
                    resizedXCoord = this.getY() - deltaX / 2;
                }
                params.height += deltaX;
                setY(newX);
                setLayoutParams(params);
                lineBarParams.height += deltaX;
                lineLength = params.height;
                if (lConfig != null) {
                    lConfig.setLineTop((int) resizedXCoord);
                    lConfig.setLineLength(lineLength);
                }
            } else if (direction == 3) {
                deltaX = step;
                if (getMeasuredHeight() - deltaX < parentLength / 2) {
                    deltaX = getMeasuredHeight() - parentLength / 2;
                }

                newX = getY() + deltaX / 2;
                resizedXCoord = getY() + deltaX / 2;
                params.height -= deltaX;
                setY(newX);
                setLayoutParams(params);
                lineBarParams.height -= deltaX;
                lineLength = params.height;
                if (lConfig != null) {
                    lConfig.setLineTop((int) resizedXCoord);
                    lConfig.setLineLength(lineLength);
                }
            }
        }
    }

    public final void updateAuxView() {
        // Only a highlighted line shows its panel. The panel is added to the parent once, and
        // every call then queues the panel placement on the UI thread to run after the current handler
        // returns.
        if (controlView != null && highlighted) {
            if (controlView.getParent() == null) {
                parentView.addView(controlView);
            }
            post(() -> {
                // Centres the panel along the line and puts it beside the line, on the far side
                // when it would run past the parent's edge.
                if (direction == 0) {
                    controlView.setX(getX() + (lineLength - controlView.getWidth()) / 2);
                    if (getY() + lineThick + lineMargin + linePadding * 2 + controlView.getHeight() >= parentHeight) {
                        controlView.setY(getY() - lineMargin - controlView.getHeight());
                    } else {
                        controlView.setY(getY() + lineThick + lineMargin + linePadding * 2);
                    }
                } else if (direction == 1) {
                    controlView.setY(getY() + (lineLength - controlView.getHeight()) / 2);
                    if (getX() + lineThick + lineMargin + linePadding * 2 + controlView.getWidth() >= parentWidth) {
                        controlView.setX(getX() - lineMargin - controlView.getWidth());
                    } else {
                        controlView.setX(getX() + lineThick + lineMargin + linePadding * 2);
                    }
                }
            });
        }
    }

    /** Takes the line's highlight, background and control panel away. */
    public void closeAuxi() {
        highlighted = false;
        if (parentView != null && controlView != null) {
            setBackgroundColor(Color.parseColor("#00000000"));
            parentView.removeView(controlView);
        }
    }

    /** Whether the line is highlighted with its control panel. */
    public boolean isShowAuxi() {
        return highlighted;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public int getIdentify() {
        return identify;
    }

    /**
     * The container spans lineLength along the line and 2*linePadding + lineThick across it, while
     * the bar is lineThick thick and centred between the paddings.
     */
    public void setLineLength(int lineLength){
        this.lineLength = lineLength;
        if (this.direction == 0) {
            lineBarParams.width = lineLength;
            lineBarParams.height = lineThick;
            params.width = lineLength;
            params.height = linePadding * 2 + lineThick;
            lineBar.setPaddingRelative(0,10,0,10);
        }else if (this.direction == 1){
            //竖线
            lineBarParams.width = lineThick;
            lineBarParams.height = lineLength;
            params.width = linePadding * 2 + lineThick;
            params.height = lineLength;
            lineBar.setPaddingRelative(10,0,10,0);
        }
        lineBar.setLayoutParams(lineBarParams);
        setLayoutParams(params);
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        // Removal looks up this line by identify in the manager's list. It decrements the
        // horizontal or vertical counter according to the LineConfig direction, removes only the
        // first match and posts the updated list. The listener must be a LineViewHelper or the cast
        // throws. The panel and this view are detached from the parent even when no match is
        // found.
        if (i == R.id.dl_virtual_line_remove) {//导航线移除
            if (parentView != null && controlView != null) {
                if (listener != null) {
                    int currentIdentify = identify;
                    LineViewHelper manager = (LineViewHelper) listener;
                    ArrayList views = manager.lineViews;
                    if (views != null && views.size() > 0) {
                        for (int index = 0; index < views.size(); index++) {
                            if (views.get(index) != null && currentIdentify == ((LineView) views.get(index)).getIdentify()) {
                                if (((LineView) views.get(index)).getLineConfig().getLineDirection() == 0) {
                                    manager.hLineNum--;
                                } else if (((LineView) views.get(index)).getLineConfig().getLineDirection() == 1) {
                                    manager.vLineNum--;
                                }
                                views.remove(index);
                                EventBus.getDefault().postSticky(views);
                                break;
                            }
                        }
                    }
                }
                parentView.removeView(controlView);
                parentView.removeView(this);
            }
        } else if (i == R.id.dl_virtual_line_add) {//导航线伸展
            // Resizes by the stored step, then updates the control panel for the new size and
            // position.
            resize(2, step);
            updateAuxView();
        } else if (i == R.id.dl_virtual_line_reduce) {
            resize(3, step);
            updateAuxView();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Reported before any handling, for every action, including moves.
        if (AppFlags.notifyOnTouch) {
            EventBus.getDefault().post(eventMessage);
        }
        float xMonitor = event.getRawX();
        float yMonitor = event.getRawY();
        LineConfig lConfig;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected = true;
                downRawX = xMonitor;
                downRawY = yMonitor;
                offsetX = getX() - event.getRawX();
                offsetY = getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up or cancel within 20 px of the down point in both axes, when the gesture
                // never became a drag, counts as a tap: it highlights this line and shows its
                // panel.
                if (Math.abs(xMonitor - downRawX) < 20.0F && Math.abs(yMonitor - downRawY) < 20.0F && selected) {
                    setBackground(getResources().getDrawable(R.drawable.dl_shape_gkeyboard_linebg));
                    highlighted = true;
                    updateAuxView();
                    if (listener != null) {
                        int currentIdentify = identify;
                        LineViewHelper manager = (LineViewHelper) listener;
                        ArrayList views = manager.lineViews;
                        if (views != null && views.size() > 0) {
                            // selectedIdentify is updated only when the manager's list is
                            // non-empty.
                            manager.lastClickedIdenfity = currentIdentify;

                            //取消其他导航线的选中状态
                            for (int i = 0; i < views.size(); i++) {
                                LineView lineView = null;
                                // Other highlighted lines lose their highlight. Their background
                                // and panel are cleared only if they have both a parent view and a
                                // panel.
                                if (views.get(i) != null && ((LineView) views.get(i)).getIdentify() != currentIdentify && ((LineView) views.get(i)).highlighted) {

                                    lineView = (LineView) views.get(i);
                                    lineView.highlighted = false;
                                    ViewGroup parentView;
                                    if ((parentView = lineView.parentView) != null && lineView.controlView != null) {
                                        lineView.setBackgroundColor(Color.parseColor("#00000000"));
                                        parentView.removeView(lineView.controlView);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement under 20 px keeps the tap candidate alive. Once it is exceeded,
                // selected stays false for the rest of the gesture, because the first branch also
                // requires selected.
                if (Math.abs(xMonitor - downRawX) < 20.0F && Math.abs(yMonitor - downRawY) < 20.0F && selected) {
                    selected = true;
                } else {
                    selected = false;
                    // New position keeps the offset between the view's corner and the finger
                    // recorded at ACTION_DOWN.
                    float resultX = event.getRawX() + offsetX;
                    float resultY = event.getRawY() + offsetY;
                    lConfig = lineConfig;
                    Point currentScreenSize = parentBounds;
                    int currentDirection = direction;
                    if (currentDirection == 0) {
                        // A horizontal container is kept inside the parent in x. In y it may rise
                        // linePadding above 0 so the bar can touch the top edge, and it stops when
                        // the bar's bottom reaches the parent height. With a padding of 36, a
                        // thickness of 6 and a height of 1080, resultY is limited to -36 through
                        // 1038.
                        if (resultX < 0.0F) {
                            resultX = 0.0F;
                        }

                        if (getMeasuredWidth() + resultX > (float) currentScreenSize.x) {
                            resultX = currentScreenSize.x - getMeasuredWidth();
                        }

                        if (resultY < -linePadding) {
                            resultY = -linePadding;
                        }

                        if (linePadding + resultY + lineThick > currentScreenSize.y) {
                            resultY = currentScreenSize.y - lineThick - linePadding;
                        }

                        // LineConfig stores the bar's position rather than the container's, so
                        // linePadding is added on the axis across the line.
                        if (lConfig != null) {
                            lConfig.setLineLeft((int) resultX);
                            lConfig.setLineTop((int) (linePadding + resultY));
                        }
                    }else if (currentDirection == 1) {
                        // A vertical line is clamped the same way with the axes swapped: the
                        // padding may extend past the left and right edges, but the bar itself may
                        // not.
                        if (resultX + linePadding < 0.0F) {
                            resultX = -linePadding;
                        }

                        if (linePadding + resultX + lineThick > currentScreenSize.x) {
                            resultX = currentScreenSize.x - linePadding - lineThick;
                        }

                        if (resultY < 0.0F) {
                            resultY = 0.0F;
                        }

                        if (getMeasuredHeight() + resultY > (float) currentScreenSize.y) {
                            resultY = currentScreenSize.y - getMeasuredHeight();
                        }
                        if (lConfig != null) {
                            lConfig.setLineLeft((int) (linePadding + resultX));
                            lConfig.setLineTop((int) resultY);
                        }
                    }
                    setX(resultX);
                    setY(resultY);
                    updateAuxView();
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    public LineConfig getLineConfig(){
        return lineConfig;
    }

    public void setOnLineRemoveListener(OnLineViewListener listener){
        this.listener = listener;
    }

    public int getLinePadding() {
        return linePadding;
    }

    public int getLineThick() {
        return lineThick;
    }

    /** The line manager a line reports its removal and selection to (LineViewHelper). */
    public interface OnLineViewListener {
        void removeLine(int id);

        void lineClicked(int identify);
    }
}
