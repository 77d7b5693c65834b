/*
 * Back-press handler whose c() override acts on the AgreementActivity held in target. The switch
 * has only a default branch, so every kind gets this behaviour, and readOnly decides between
 * finishing the screen and killApp().
 */
package app.media;

import com.talsatia.whms.AgreementActivity;

/** 返回键回调：kind 1 为协议页，只读时关闭页面，否则返回即拒绝协议（与“不同意”按钮相同）。 */
public final class BackPressCallback extends k3.d_2 {
    public final int kind;
    public final Object target;

    public BackPressCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void c() {
        switch (this.kind) {
            default:
                AgreementActivity activity = (AgreementActivity) this.target;
                if (activity.readOnly) {
                    activity.finish();
                } else {
                    activity.killApp();
                }
        }
    }
}
