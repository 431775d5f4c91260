/*
 * Tracks the guide line views placed on a root ViewGroup: it creates them, gives them increasing
 * ids, counts horizontal and vertical lines, and posts the current list as a sticky EventBus event
 * after every change to it. It also listens to each LineView it creates. A click on one line
 * closes the helper UI of the others, and a removal request drops that line from the list and from
 * its count. lastClickedIdenfity remembers which line closeLastAuxi should close later.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;

import java.util.ArrayList;
import java.util.List;

public class LineViewHelper implements LineView.OnLineViewListener {
    public Context mContext;
    public ArrayList lineViews;
    public int screenWidth;
    public int screenHeight;
    /**
     * Starts at -1 and is pre-incremented on each add, so the first line gets id 0 and the next
     * gets 1; ids therefore never repeat.
     */
    public int identify = -1;
    /**
     * -100 means no line is pending; closeLastAuxi does nothing while it holds this value.
     */
    public int lastClickedIdenfity = -100;
    public ViewGroup mRootView;
    public int hLineNum = 0;//水平辅助线数量
    public int vLineNum = 0;//垂直辅助线数量

    public LineViewHelper(Context context, int screenWidth, int screenHeight, ViewGroup rootView) {
        mContext = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.mRootView = rootView;
        lineViews = new ArrayList();
    }

    public void resetContentSize(int contentWidth, int contentHeight) {
        this.screenWidth = contentWidth;
        this.screenHeight = contentHeight;
    }


    public void addLine(LineConfig config) {
        // Before the increment, identify still holds the previous line's id, so that line becomes
        // the one closeLastAuxi will close; on the first add the value is -1, which matches no
        // line.
        lastClickedIdenfity = identify;
        LineView lineView = new LineView(mContext, screenWidth, screenHeight, config, mRootView, this);
        lineView.setIdentify(++identify);
        mRootView.addView(lineView);
        lineViews.add(lineView);
        //垂直方向
        if (config.getLineDirection() == 1) {
            vLineNum++;
        } else if (config.getLineDirection() == 0) {//水平方向
            hLineNum++;

        }
        // Posted sticky so a subscriber that registers later still receives the latest list.
        EventBus.getDefault().postSticky(lineViews);
    }

    /**
     * 新增辅助线
     */
    public void addLine(int lineDirection) {
        lastClickedIdenfity = identify;
        LineView lineView = null;
        if (lineDirection == 0) {
            //水平方向
            lineView = new LineView(mContext, screenWidth, screenHeight, 0, screenHeight - 300, 0, screenWidth, mRootView, this);
            lineView.setIdentify(++identify);
            mRootView.addView(lineView);
            hLineNum++;
        } else if (lineDirection == 1) {
            //垂直方向
            lineView = new LineView(mContext, screenWidth, screenHeight, 100, 0, 1, screenHeight, mRootView, this);
            lineView.setIdentify(++identify);
            mRootView.addView(lineView);
            vLineNum++;
        }
        // A direction other than 0 or 1 creates no view and posts nothing, though
        // lastClickedIdenfity has already been updated.
        if (lineView != null) {
            lineViews.add(lineView);
            EventBus.getDefault().postSticky(lineViews);
        }
    }

    /**
     * 关闭上一条拖拽过的辅助线UI
     */
    public void closeLastAuxi() {
        if (lastClickedIdenfity != -100 && lineViews != null && lineViews.size() > 0) {
            for (int i = 0; i < lineViews.size(); i++) {
                if (lineViews.get(i) != null && lastClickedIdenfity == ((LineView) lineViews.get(i)).getIdentify()) {
                    ((LineView) lineViews.get(i)).closeAuxi();
                    // Resetting to -1 00 is not needed here; resetting to -100 makes a second call
                    // a no-op until another click or add records an id.
                    lastClickedIdenfity = -100;
                }
            }
        }
    }

    public int gethLineNum() {
        return hLineNum;
    }

    public int getvLineNum() {
        return vLineNum;
    }

    /**
     * 清除所有辅助线
     */
    public void removeAllLine() {
        // Empties the list and both counters together so the totals stay in step with the posted
        // list.
        if (lineViews != null && lineViews.size() >= 0) {
            lineViews.clear();
            EventBus.getDefault().postSticky(lineViews);
            hLineNum = 0;
            vLineNum = 0;
        }
    }


    @Override
    public void removeLine(int id) {
        // Called back by a LineView. The count for its direction is lowered first, then the entry
        // is removed and the list reposted; the loop breaks because ids are unique and removal
        // shifts later indexes.
        if (lineViews != null && lineViews.size() > 0) {
            for (int i = 0; i < lineViews.size(); i++) {
                //找到点击的LineView
                if (lineViews.get(i) != null && id == ((LineView) lineViews.get(i)).getIdentify()) {
                    //水平方向
                    if (((LineView) lineViews.get(i)).getLineConfig().getLineDirection() == 0) {
                        hLineNum--;
                    } else if (((LineView) lineViews.get(i)).getLineConfig().getLineDirection() == 1) {
                        //垂直方向
                        vLineNum--;
                    }
                    lineViews.remove(i);
                    EventBus.getDefault().postSticky(lineViews);
                    break;
                }
            }
        }
    }

    /**
     * @param identify 本次点击的LineView，关闭其余LineView的辅助UI
     */
    @Override
    public void lineClicked(int identify) {
        if (lineViews != null && lineViews.size() > 0) {
            // Recorded only when the list is non-empty, so that a later closeLastAuxi targets the
            // clicked line.
            this.lastClickedIdenfity = identify;
            for (int i = 0; i < lineViews.size(); i++) {
                if (lineViews.get(i) != null && ((LineView) lineViews.get(i)).getIdentify() != identify) {
                    if (((LineView) lineViews.get(i)).isShowAuxi()) {
                        ((LineView) lineViews.get(i)).closeAuxi();
                    }
                }
            }
        }
    }
}
