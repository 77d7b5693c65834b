/*
 * Routes taps on the about screen by the fixed action code passed at construction. Code 0 opens
 * the detail screen with the changelog texts and code 1 opens the open-source screen. Any other
 * code clears the stored agreement acceptance, sends the user to the agreement screen and closes
 * the about screen.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.talsatia.whms.AboutActivity;
import com.talsatia.whms.AgreementActivity;
import com.talsatia.whms.DetailActivity;
import com.talsatia.whms.OpenSourceActivity;
import com.talsatia.whms.R;

public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int action) {
        this.action = action;
        activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own branches, so every other value, negative ones included,
        // reaches the agreement reset.
        switch (this.action) {
        case 0:

            {
                final AboutActivity activity = this.activity;
                Intent intent = new Intent(activity, DetailActivity.class);
                // The title and body are resolved from string resources here and passed as plain
                // string extras under extra_title and extra_content.
                intent.putExtra("extra_title", activity.getString(R.string.about_changelog_title));
                intent.putExtra("extra_content", activity.getString(R.string.about_changelog_content));
                activity.startActivity(intent);
                return;
            }
        case 1:

            {
                final AboutActivity act = activity;
                act.startActivity(new Intent(act, OpenSourceActivity.class));
                return;
            }
        default:

            {
                final AboutActivity activity = this.activity;
                
                // 重置协议接受状态（设为未接受）
                SharedPreferences prefs = activity.getSharedPreferences("wh_user_prefs", Context.MODE_PRIVATE);
                // This writes the same preference file and key that AgreementClickListener sets to
                // true on acceptance. apply() updates the in-memory value at once and writes to
                // disk later.
                prefs.edit().putBoolean("is_agreement_accepted", false).apply();
                
                // 跳转到协议页面
                Intent intent = new Intent(activity, AgreementActivity.class);
                // The agreement screen is started before finish(), so the user lands on it rather
                // than back on the about screen.
                activity.startActivity(intent);
                // 关闭关于页面
                activity.finish();
            }
        }
    }
}
