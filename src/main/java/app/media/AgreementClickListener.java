/*
 * Handles the two buttons on the agreement screen. Code 0 stores acceptance in the shared
 * preferences and returns RESULT_OK. Any other code ends the app through killApp.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.talsatia.whms.AgreementActivity;

public final class AgreementClickListener implements View.OnClickListener {
    public final int kind;
    public final AgreementActivity activity;

    public AgreementClickListener(AgreementActivity agreementActivity, int kind) {
        this.kind = kind;
        activity = agreementActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {
        // The default branch is listed first but matches every kind except 0.
        default:

            {
                this.activity.killApp();
                return;
            }

        case 0:

            {
                final AgreementActivity act = this.activity;
                
                // 保存协议接受状态
                SharedPreferences prefs = act.getSharedPreferences("wh_user_prefs", Context.MODE_PRIVATE);
                // Reading the same key is_agreement_accepted in wh_user_prefs later shows the
                // acceptance; AboutClickListener resets it to false.
                prefs.edit().putBoolean("is_agreement_accepted", true).apply();
                
                // 设置结果并返回
                act.setResult(Activity.RESULT_OK);
                act.finish();
                return;
            }
        }
    }
}
