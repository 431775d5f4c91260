/*
 * Run by ConfirmClickListener when the recharge prompt is confirmed.
 */
package app.session.dialog;

public interface ConfirmCallback2 {
    void onConfirm();
}
