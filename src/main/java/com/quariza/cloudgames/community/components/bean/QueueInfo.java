/*
 * Carries queue state: a flag for whether the entry is in a queue, the queue count, a vip value,
 * queue_assist and the product code, each with a plain getter and setter and no checks. in_queue
 * starts false, the ints start at 0 and product_code starts null until it is set.
 */
package com.quariza.cloudgames.community.components.bean;

import com.quariza.cloudgames.community.components.utils.INoProGuard;

public class QueueInfo implements INoProGuard {
    private boolean in_queue;
    /**排队人数*/
    private int queue_num = 0;
    /**vip等级*/
    private int vip;
    private int queue_assist;
    /**产品代码*/
    private String product_code;

    public boolean isIn_queue() {
        return in_queue;
    }

    public void setIn_queue(boolean in_queue) {
        this.in_queue = in_queue;
    }

    public int getQueue_num() {
        return queue_num;
    }

    public void setQueue_num(int queue_num) {
        this.queue_num = queue_num;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getQueue_assist() {
        return queue_assist;
    }

    public void setQueue_assist(int queue_assist) {
        this.queue_assist = queue_assist;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }
}
