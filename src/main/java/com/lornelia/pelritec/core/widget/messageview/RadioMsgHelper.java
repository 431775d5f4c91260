/*
 * Holds a first-in, first-out queue of pending messages and a flag that says whether one is on
 * screen now, along with the two bean types that carry a message's type and its title, content,
 * link and click behaviour. Callers add messages with addQueue and take the next with getQueueData
 * once a display finishes. The animation listeners set the showing flag.
 */
package com.lornelia.pelritec.core.widget.messageview;

import com.lornelia.pelritec.core.bean.INoProguard;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class RadioMsgHelper implements INoProguard {
    /**
     * These are candidate values for BaseBean's click_type field, but setClick_type accepts any
     * int.
     */
    public static final int CLICK_TYPE_NO = 1;
    public static final int CLICK_TYPE_URL = 2;

    private boolean isShowing = false;
    /**
     * No capacity is given, so the deque only refuses an offer at Integer.MAX_VALUE entries, and
     * it rejects null elements.
     */
    private final Queue<MessagBean> queue = new LinkedBlockingDeque<>();

    public RadioMsgHelper(){
    }

    public boolean addQueue(MessagBean bean) {
        // Appends to the tail and returns false only when capacity is reached; a null bean throws
        // NullPointerException.
        return queue.offer(bean);
    }

    public void clearQueue() {
        if (!queue.isEmpty()) {
            queue.clear();
        }
    }

    public MessagBean getQueueData() {
        // Removes and returns the oldest message without waiting, or returns null when the queue
        // is empty.
        return queue.poll();
    }

    public boolean isQueueEmpty() {
        return queue.isEmpty();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    public static class BaseBean implements INoProguard {
        private String title;
        private String content;
        private String jump_link;
        private int click_type;
        private String message;

        public BaseBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public int getClick_type() {
            return this.click_type;
        }

        public String getContent() {
            return this.content;
        }

        public String getJump_link() {
            return this.jump_link;
        }

        public String getMessage() {
            return this.message;
        }

        public String getTitle() {
            return this.title;
        }

        public void setClick_type(int click_type) {
            this.click_type = click_type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pairs a type string with a payload bounded to BaseBean, so the display code can always call
     * getContent on the data.
     */
    public static class MessagBean<T extends BaseBean> implements INoProguard {
        private String type;
        private T data;

        public MessagBean(String type, T data) {
            this.type = type;
            this.data = data;
        }

        public T getData() {
            return this.data;
        }

        public String getType() {
            return this.type;
        }

        public void setData(T data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
