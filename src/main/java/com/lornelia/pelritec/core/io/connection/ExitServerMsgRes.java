/*
 * Plain holder for the exit prompt data: free minutes, remaining refund amount and an operation
 * type, all ints that stay 0 until set; the two constants name the op_type values listed in the
 * field comment.
 */
package com.lornelia.pelritec.core.io.connection;

/**
 * Info:退出客户端时的弹窗信息
 */
public class ExitServerMsgRes {
    /** 时长充值 */
    public static final int OP_TYPE_1 = 1;
    /** 时长包月充值 */
    public static final int OP_TYPE_2 = 2;


    // 空闲时间
    private int free_minutes;
    // 时长充值的剩余费用
    private int refund_money;
    // 操作类型 1:时长充值 2:包月充值
    private int op_type;

    public int getFree_minutes() {
        return free_minutes;
    }

    public void setFree_minutes(int minutes) {
        this.free_minutes = minutes;
    }

    public int getRefund_money() {
        return refund_money;
    }

    public void setRefund_money(int fee) {
        this.refund_money = fee;
    }

    public int getOp_type() {
        return op_type;
    }

    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }
}
