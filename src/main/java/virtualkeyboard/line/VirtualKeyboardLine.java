/*
 * Shows a draggable, resizable guide line on screen, either horizontal or vertical, kept in sync
 * with a LineConfig that stores the line's own top-left position and length. The view is the line
 * plus linePadding of transparent margin on each side across its thickness. A tap selects the line
 * and attaches a separate auxiliary view to parentView, which offers remove, lengthen and shorten
 * buttons. Dragging moves the view within the screen, and resizing keeps the length between half
 * and all of the screen size along the line. Every move and resize writes the new position and
 * length back into lineConfig and then repositions the auxiliary view if the line is selected.
 */
package virtualkeyboard.line;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;

import app.config.DisplayConfig;
import app.keyboard.event2.FlagConfig;

/**
 * Owns two child layouts: this container sized by lineParams, and lineView inside it sized by
 * lineViewParams. They must be updated together so that the visible line stays centered in its
 * padded box.
 */
public class VirtualKeyboardLine extends RelativeLayout implements View.OnClickListener {

    public Context context;
    /**
     * Stays 0 until setIdentify is called, and is the value passed to both listener callbacks.
     */
    public int identify; // 线段标识，用于区分不同的线段。
    public LineActionListener lineListener; // 线段点击和移除的监听器
    public ViewGroup parentView; // 父视图

    /**
     * Only 0 and 1 are handled. With any other value no sizes, views or stored positions are set
     * up.
     */
    public int lineDirection; // 线段方向：0水平，1垂直
    public int lineLength; // 线段长度
    /**
     * Positions stored here are those of the line itself, not of this padded view. For a
     * horizontal line the view's top is linePadding above lineTop; for a vertical line its left is
     * linePadding left of lineLeft.
     */
    public LineConfig lineConfig; // 线段配置,包括：坐标,位置,方向
    public int lineThick; // 线段的固定宽度
    public int linePadding; // 用于填充的距离。
    public int auxiliaryMargin; // 辅助视图到线段的间距。
    public View lineView; // 线段视图
    public View auxiliaryView; // 辅助视图
    public RelativeLayout.LayoutParams lineViewParams; // 线段视图的布局参数
    public RelativeLayout.LayoutParams lineParams; // 线段布局参数

    /**
     * Set in initViews to a tenth of the half-screen size along the line. For example, a 1080 px
     * wide screen gives (1080/2)/5 = 108 px per step.
     */
    public int stepSize; // 调整线段宽度的步长,即：一次加长或缩短的长度。
    public FlagConfig lineEvent; // 触摸时发送的事件。

    public float dragOffsetX, dragOffsetY; // 拖拽偏移量
    public float touchDownX, touchDownY; // 触摸按下时的坐标

    /**
     * Set on ACTION_DOWN and cleared once a move leaves the 20 px tap zone, so that ACTION_UP only
     * selects the line when the gesture stayed a tap.
     */
    public boolean pressed = false; // 是否按下
    public boolean selected = false; // 是否选中
    /**
     * Holds the same width and height as screenWidth and screenHeight. It is read by the drag
     * clamping in onTouchEvent.
     */
    public Point screenSize = new Point(); // 屏幕尺寸。
    public int screenWidth; // 屏幕宽度
    public int screenHeight; // 屏幕高度
    public VirtualKeyboardLine(Context context, int screenWidth, int screenHeight, LineConfig lineConfig, ViewGroup parentView, LineActionListener lineListener) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.lineListener = lineListener;
        // Must run before the padding is used below, since the view offset is computed from
        // linePadding.
        initDimensions();

        // With no config, initViews is never reached, so lineParams, lineView and auxiliaryView
        // stay null. The methods that use them depend on initViews having run.
        if (lineConfig == null) {
            return;
        }
        int lineLength = lineConfig.getLineLength(); // 获取线段长度。
        this.lineConfig = lineConfig;
        this.lineDirection = lineConfig.getLineDirection();
        if (lineDirection == 0) { // 水平线
            // Clamps the saved length to the range [screenWidth/2, screenWidth]. For example, with
            // 1080 px, a saved 300 becomes 540 and a saved 1500 becomes 1080.
            if (lineLength < screenWidth / 2) {
                lineLength = screenWidth / 2;
            } else if (lineLength > screenWidth) {
                lineLength = screenWidth;
            }
            this.lineLength = lineLength;
            // 配置保存的是线段本身的位置，视图上下各有linePadding的填充
            initViews(context, lineConfig.getLineLeft(), lineConfig.getLineTop() - linePadding);
        } else if (lineDirection == 1) { // 垂直线
            if (lineLength < screenHeight / 2) {
                lineLength = screenHeight / 2; //最小为屏幕高度的一半
            } else if (lineLength > screenHeight) {
                lineLength = screenHeight; //最大只能屏幕高度
            }
            this.lineLength = lineLength;
            // 配置保存的是线段本身的位置，视图左右各有linePadding的填充
            initViews(context, lineConfig.getLineLeft() - linePadding, lineConfig.getLineTop());
        }
    }

    /**
     * Here x and y are the view's own position, including padding. The stored config is shifted by
     * linePadding toward the line itself, which is the reverse of the first constructor.
     */
    public VirtualKeyboardLine(Context context, int screenWidth, int screenHeight, int x, int y, int lineDirection, int lineLength, ViewGroup parentView, LineActionListener lineListener) {
        super(context);
        this.context = context;
        this.parentView = parentView;
        this.lineLength = lineLength;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initDimensions();

        this.lineDirection = lineDirection;
        this.lineListener = lineListener;
        if (lineDirection == 0) { //保存线段左上角的坐标和长度。
            lineConfig = new LineConfig(x, y + linePadding, lineDirection, lineLength);
        } else if (lineDirection == 1) {  //保存线段左上角的坐标和长度。
            lineConfig = new LineConfig(x + linePadding, y, lineDirection, lineLength);
        }
        initViews(context, x, y);
    }

    /**
     * Converts dp to pixels for the current display density. The view's thickness across the line
     * is lineThick + 2 * linePadding, which is 26 dp.
     */
    public final void initDimensions() {
        this.lineThick = CommonUtils.dip2px(getContext(), 2f);
        this.linePadding = CommonUtils.dip2px(getContext(), 12f);
        this.auxiliaryMargin = CommonUtils.dip2px(getContext(), 5f);
        screenSize.set(screenWidth, screenHeight);
    }

    /**
     * 调整线段大小参数
     *
     * @param type 2加 3减
     */
    public final void resizeLine(int type, int stepWidth) {
        // Shrinking stops once the length is at or below half the screen, and growing stops once
        // it reaches the full screen. These are the same limits the constructors enforce.
        if (type == 3) { //减
            if (lineDirection == 0) { // 如果是水平线
                if (lineLength <= screenWidth / 2) { // 判断lineLength的长度不大于屏幕长度的一半
                    return;
                }
            } else if (lineDirection == 1) { // 如果是垂直线
                if (lineLength <= screenHeight / 2) { // 判断lineLength的长度不大于屏幕高度的一半
                    return;
                }
            }
        }
        if (type == 2) { //加
            if (lineDirection == 0) { // 如果是水平线
                if (lineLength >= screenWidth) { // 判断lineLength的长度不小于屏幕长度
                    return;
                }
            } else if (lineDirection == 1) { // 如果是垂直线
                if (lineLength >= screenHeight) { // 判断lineLength的长度不小于屏幕高度
                    return;
                }
            }
        }

        if (lineDirection == 0) { // 如果是水平线
            if (type == 2) { // 判断调整类型为加
                // 判断是否超过屏幕宽度
                if (this.getMeasuredWidth() + stepWidth > screenWidth) { //this.getMeasuredWidth()：获取控件宽度
                    // Cuts the step so that the width can reach the screen width exactly but not
                    // pass it.
                    stepWidth = screenWidth - this.getMeasuredWidth();
                }
                float x;
                // 判断是否超过屏幕左侧
                if (getX() - stepWidth / 2 < 0) {
                    x = 0;
                    // 判断是否超过屏幕右侧
                } else if (getX() + getMeasuredWidth() + stepWidth / 2 > screenWidth) {
                    // At the right edge, the new right side (x + old width + step) lands exactly
                    // on screenWidth.
                    x = screenWidth - stepWidth - getMeasuredWidth();
                } else { //this.getX()：获取控件的左上角x坐标
                    x = getX() - stepWidth / 2;
                }
                // setX(x)：需要移动到的横向坐标，stepWidth：增加的宽度。
                lineParams.width += stepWidth;
                this.setX(x);
                this.setLayoutParams(lineParams);

                // 控件的长度
                lineViewParams.width += stepWidth;
                // The length is taken from the container width, which equals the line width for a
                // horizontal line.
                lineLength = lineParams.width;
                if (lineConfig != null) {
                    lineConfig.setLineLeft((int) x); //保存线段左上角的坐标和长度。
                    lineConfig.setLineLength(lineLength);
                }
            } else if (type == 3) { // 判断调整类型为减
                // 判断是否会小于屏幕宽度的一半
                if (this.getMeasuredWidth() - stepWidth < screenWidth / 2) {
                    stepWidth = this.getMeasuredWidth() - screenWidth / 2;
                }
                // 获取控件当前的x坐标 加 控件需要调整的宽度的一半
                float x = this.getX() + stepWidth / 2;
                lineParams.width -= stepWidth;
                this.setX(x);
                this.setLayoutParams(lineParams);
                // 控件的长度,线条的总长度
                lineViewParams.width -= stepWidth;
                lineLength = lineParams.width;
                if (lineConfig != null) {
                    lineConfig.setLineLeft((int) x); //保存线段左上角的坐标和长度。
                    lineConfig.setLineLength(lineLength);
                }
            }
        } else if (lineDirection == 1) { // 如果是垂直线
            // Mirrors the horizontal case along y, using heights and screenHeight.
            if (type == 2) { // 判断调整类型为加
                // 判断是否超过屏幕高度
                if (this.getMeasuredHeight() + stepWidth > screenHeight) {
                    stepWidth = screenHeight - this.getMeasuredHeight();
                }
                float y;
                // 判断是否超过屏幕上侧
                if (getY() - stepWidth / 2 < 0) {
                    y = 0;
                    // 判断是否超过屏幕下侧
                } else if (getY() + getMeasuredHeight() + stepWidth / 2 > screenHeight) {
                    // Places the new bottom edge exactly at screenHeight.
                    y = screenHeight - stepWidth - getMeasuredHeight();
                } else {
                    y = getY() - stepWidth / 2;
                }
                // 根据setY(y)的坐标移动，stepWidth：增加的高度。
                lineParams.height += stepWidth;
                this.setY(y);
                this.setLayoutParams(lineParams);
                // 控件的长度
                lineViewParams.height += stepWidth;
                lineLength = lineParams.height;
                if (lineConfig != null) {
                    lineConfig.setLineTop((int) y);
                    lineConfig.setLineLength(lineLength);
                }
            } else if (type == 3) { // 判断调整类型为减
                // 判断是否会小于屏幕高度的一半
                if (this.getMeasuredHeight() - stepWidth < screenHeight / 2) {
                    stepWidth = this.getMeasuredHeight() - screenHeight / 2;
                }
                // 获取控件当前的y坐标 加 控件需要调整的高度的一半
                float y = this.getY() + stepWidth / 2;
                lineParams.height -= stepWidth;
                this.setY(y);
                this.setLayoutParams(lineParams);
                // 控件的长度
                lineViewParams.height -= stepWidth;
                lineLength = lineParams.height;
                if (lineConfig != null) {
                    lineConfig.setLineTop((int) y); //保存线段左上角的坐标和长度。
                    lineConfig.setLineLength(lineLength);
                }
            }
        }
    }

    /**
     * 初始化线段视图和辅助视图
     */
    public final void initViews(Context context, int x, int y) {
        // A new flag event is created on each call. onTouchEvent posts this same object.
        lineEvent = new FlagConfig(false, FlagConfig.TYPE_TWO);

        if (lineDirection == 0) { // 如果是水平线
            stepSize = (screenWidth / 2) / 5; // 设置每次调整宽度，屏幕宽度的一半除以5后的值

            // Clamps the length again so that the second constructor, which stores the raw length,
            // still draws within half to full screen size.
            if (lineLength < screenWidth / 2) {
                lineLength = screenWidth / 2;
            }
            if (lineLength > screenWidth) {
                lineLength = screenWidth;
            }
        } else if (lineDirection == 1) { // 垂直线
            stepSize = (screenHeight / 2) / 5; // 设置每次调整高度，屏幕高度的一半除以5后的值

            if (lineLength < screenHeight / 2) {
                lineLength = screenHeight / 2;
            }
            if (lineLength > screenHeight) {
                lineLength = screenHeight;
            }
        }

        lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lineViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps lineView centered inside the padded container once setLineLength gives it a fixed
        // size smaller than the container.
        lineViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Positions are absolute translations. The layout params set only the size.
        this.setX(x);
        this.setY(y);

        lineView = new View(context); // 线段视图
        lineView.setBackgroundColor(Color.parseColor("#8000ffd8")); // 设置背景颜色

        // Must come after lineView and both params objects are created, because it writes to all
        // three.
        setLineLength(lineLength);
        addView(lineView); // 添加线段视图到主视图

        if (lineDirection == 0) { // 水平线
            // The layout is inflated without a parent. It is attached to parentView only when
            // updateAuxiliaryPosition runs while the line is selected.
            auxiliaryView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_hline_auxi, null); // 加载水平线辅助视图
        } else if (lineDirection == 1) { // 垂直线
            auxiliaryView = LayoutInflater.from(this.context).inflate(R.layout.dl_virtual_keyboard_vline_auxi, null); // 加载垂直线辅助视图
        }
        // 设置辅助视图的点击事件监听器
        auxiliaryView.findViewById(R.id.dl_virtual_line_remove).setOnClickListener(this);
        auxiliaryView.findViewById(R.id.dl_virtual_line_add).setOnClickListener(this);
        auxiliaryView.findViewById(R.id.dl_virtual_line_reduce).setOnClickListener(this);
        auxiliaryView.findViewById(R.id.dl_virtual_line_auxi).setOnClickListener(this);
    }

    /**
     * 通过调用 `parentView.removeView(auxiliaryView)`，将辅助界面从父视图中移除。
     */
    public void dismissAuxiliary() {
        // Clears selection even when nothing is removed, so a later drag will not re-show the
        // auxiliary view.
        this.selected = false;
        if (parentView != null && auxiliaryView != null) {
            // Resets the background that a tap set in onTouchEvent.
            setBackgroundColor(Color.parseColor("#00000000"));
            parentView.removeView(auxiliaryView);
        }
    }

    public int getIdentify() {
        return identify;
    }

    public LineConfig getLineConfig() {
        return lineConfig;
    }

    public int getLinePadding() {
        return linePadding;
    }

    public int getLineThick() {
        return lineThick;
    }

    /**
     * 将线段长度调整为增加的步长并更新辅助视图的位置。
     */
    public void expandLine() {
        // Uses the fixed stepSize. Once the line is at full length, resizeLine returns early and
        // only the auxiliary view is repositioned.
        resizeLine(2, stepSize);
        updateAuxiliaryPosition();
    }

    public boolean isLineSelected() {
        return selected;
    }

    /**
     * 将线段长度调整为减少的步长并更新辅助视图的位置。
     */
    public void shrinkLine() {
        resizeLine(3, stepSize);
        updateAuxiliaryPosition();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one at a time, so any other view routed here is ignored.
        if (v.getId() == R.id.dl_virtual_line_remove) {
            removeLine();
        } else if (v.getId() == R.id.dl_virtual_line_add) {
            expandLine();
        } else if (v.getId() == R.id.dl_virtual_line_reduce) {
            shrinkLine();
        }
    }

    /**
     * 这个方法是 `VirtualKeyboardLine` 类中用于处理触摸事件的方法。根据触摸事件的类型和参数，执行不同的调整和更新操作。
     *
     * @param event MotionEvent
     * @return 始终返回true，表示事件已被处理。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including each move, posts the same lineEvent when this config flag
        // is on.
        if (DisplayConfig.useHardwareDecode) {
            EventBus.getDefault().post(lineEvent);
        }

        // 获取原始坐标
        float curX = event.getRawX();
        float curY = event.getRawY();

        switch (event.getAction()) {
            // 按下事件
            case MotionEvent.ACTION_DOWN:
                pressed = true; // 设置标记，表示按键被按下
                touchDownX = curX;
                touchDownY = curY;

                // 计算拖动的偏移量
                dragOffsetX = getX() - event.getRawX();
                dragOffsetY = getY() - event.getRawY();
                break;
            // 抬起事件
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 判断按下和抬起时的距离和标记
                if (Math.abs(curX - touchDownX) < 20 && Math.abs(curY - touchDownY) < 20 && pressed) {
                    setBackground(getResources().getDrawable(R.drawable.dl_shape_gkeyboard_linebg));

                    selected = true;
                    updateAuxiliaryPosition();
                    if (lineListener != null) {
                        lineListener.onLineClicked(identify);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断移动的距离
                if (Math.abs(curX - touchDownX) < 20 && Math.abs(curY - touchDownY) < 20 && pressed) {
                    pressed = true;
                    return true;
                }
                // 设置标记，表示按键未被按下
                pressed = false;
                // 移动事件
                float x = event.getRawX() + dragOffsetX;
                float y = event.getRawY() + dragOffsetY;
                if (lineDirection == 0) { // 如果是水平线
                    if (x < 0) {
                        x = 0; // 控制X轴坐标，不能小于0
                    }
                    if ((x + getMeasuredWidth()) > screenSize.x) {
                        x = screenSize.x - getMeasuredWidth(); // 控制X轴坐标，不能大于屏幕宽度减去自身宽度
                    }
                    // The view may go linePadding above the screen top so the line itself can
                    // reach y=0. The bottom clamp keeps the line's lower edge on screen and lets
                    // the lower padding go below it.
                    if (y < -linePadding) {
                        y = -linePadding; // 控制Y轴坐标，不能小于负的linePadding
                    }
                    if ((y + lineThick + linePadding) > screenSize.y) {
                        y = screenSize.y - lineThick - linePadding; // 控制Y轴坐标，线段不能超出屏幕底部
                    }
                    if (lineConfig != null) {
                        lineConfig.setLineLeft((int) x); //保存线段左上角的坐标和长度。
                        // Adds linePadding back because the config stores the line's top, not the
                        // padded view's top.
                        lineConfig.setLineTop((int) (y + linePadding));
                    }
                } else if (lineDirection == 1) { // 如果是垂直线
                    // Same rule across the x axis: the padding on either side may leave the
                    // screen, but the line may not.
                    if (x + linePadding < 0) {
                        x = -linePadding; // 控制X轴坐标，线段不能超出屏幕左侧
                    }
                    if (x + linePadding + lineThick > screenSize.x) {
                        x = screenSize.x - linePadding - lineThick; // 控制X轴坐标，线段不能超出屏幕右侧
                    }
                    if (y < 0) {
                        y = 0; // 控制Y轴坐标，不能小于0
                    }
                    if (y > screenSize.y - getMeasuredHeight()) {
                        y = screenSize.y - getMeasuredHeight();
                    }
                    if (lineConfig != null) {
                        lineConfig.setLineLeft((int) (x + linePadding)); //保存线段左上角的坐标和长度。
                        lineConfig.setLineTop((int) y);
                    }
                }
                // 移动到新的位置
                setX(x);
                setY(y);
                // 更新辅助视图位置
                updateAuxiliaryPosition();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including moves and
        // the final up.
        return true;
    }

    public void removeLine() {
        // Does nothing unless both the parent and the auxiliary view exist. The listener is told
        // before the views are taken off the parent.
        if (parentView != null && auxiliaryView != null) {
            if (lineListener != null) {
                lineListener.onLineRemoved(identify);
            }
            parentView.removeView(auxiliaryView);
            parentView.removeView(this);
        }
    }

    /**
     * 根据线段的方向和位置，调整辅助视图的位置。
     */
    public void updateAuxiliaryPosition() {
        // Acts only while selected. It attaches the auxiliary view to the parent on first use, so
        // parentView must be set at that point.
        if (auxiliaryView != null && selected) {
            if (auxiliaryView.getParent() == null) {
                parentView.addView(auxiliaryView);
            }
            // Deferred to the message queue so the auxiliary view has been laid out and
            // getWidth/getHeight return real sizes instead of 0 on first show.
            post(new Runnable() {
                @Override
                public void run() {
                    if (lineDirection == 0) { // 如果是水平线
                        // 使辅助视图在水平方向上与线段居中对齐
                        auxiliaryView.setX(getX() + (lineLength - auxiliaryView.getWidth()) / 2);
                        // 根据主线段的位置和线段厚度以及辅助视图的高度，决定辅助视图在主线段的上方还是下方
                        if (getY() + lineThick + auxiliaryMargin + linePadding * 2 + auxiliaryView.getHeight() >= screenHeight) {
                            auxiliaryView.setY(getY() - auxiliaryMargin - auxiliaryView.getHeight()); // 调整辅助视图的Y坐标和边距，使其位于主线段上方一定距离
                        } else {
                            auxiliaryView.setY(getY() + lineThick + auxiliaryMargin + linePadding * 2); // 调整辅助视图的Y坐标和边距，使其位于主线段下方一定距离
                        }
                    } else if (lineDirection == 1) { // 如果是垂直线
                        // 使辅助视图在垂直方向上与线段居中对齐
                        auxiliaryView.setY(getY() + (lineLength - auxiliaryView.getHeight()) / 2);
                        // 根据主线段的位置和线段厚度以及辅助视图的宽度，决定辅助视图在主线段的左侧还是右侧
                        if (getX() + lineThick + auxiliaryMargin + linePadding * 2 + auxiliaryView.getWidth() >= screenWidth) {
                            auxiliaryView.setX(getX() - auxiliaryMargin - auxiliaryView.getWidth()); // 调整辅助视图的X坐标和边距，使其位于主线段左侧一定距离
                        } else {
                            auxiliaryView.setX(getX() + lineThick + auxiliaryMargin + linePadding * 2); // 调整辅助视图的X坐标和边距，使其位于主线段右侧一定距离
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the line to exactly lineThick by lineLength and the container to lineLength by
     * lineThick + 2 * linePadding. lineLength is not clamped here. The padding on lineView is in
     * raw pixels, not dp.
     */
    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
        // 根据线段方向设置线段视图的宽度和高度。
        if (lineDirection == 0) { // 水平线
            lineViewParams.width = lineLength;
            lineViewParams.height = lineThick;
            lineParams.width = lineLength;
            lineParams.height = lineThick + linePadding * 2;
            lineView.setPaddingRelative(0, 10, 0, 10);
        } else if (lineDirection == 1) { // 垂直线
            lineViewParams.width = lineThick;
            lineViewParams.height = lineLength;
            lineParams.width = lineThick + linePadding * 2;
            lineParams.height = lineLength;
            lineView.setPaddingRelative(10, 0, 10, 0);
        }
        lineView.setLayoutParams(lineViewParams);
        this.setLayoutParams(lineParams);
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    /**
     * Replaces the listener used for both callbacks, not only for removal.
     */
    public void setOnLineRemoveListener(LineActionListener lineListener) {
        this.lineListener = lineListener;
    }

    /**
     * 线段操作监听器接口
     */
    public interface LineActionListener {

        /**
         * 移除线段回调
         *
         * @param identify 线段标识
         */
        void onLineRemoved(int identify);

        /**
         * 线段点击回调
         *
         * @param identify 线段标识
         */
        void onLineClicked(int identify);
    }
}
