/*
 * Shows the agreement text with a styled title and section headings, plus accept and decline cards
 * handled by one listener class keyed by index. The read-only flag is read from the launching
 * intent before the cards are set up, so one screen serves both first acceptance and later
 * viewing. killApp is the exit path: it stops this package's services, finishes the task and ends
 * the process.
 */
package com.talsatia.whms;

import insets.WindowHelper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import ui.UiUtils;

import com.google.android.material.card.MaterialCardView;

import app.media.AgreementClickListener;
import app.media.BackPressCallback;

import base.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import compat.InsetsCompat;

public class AgreementActivity extends BaseActivity {

    /**
     * Set from the "extra_read_only" intent extra in onCreate; when true, both cards are hidden.
     */
    public boolean readOnly = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.enableEdgeToEdge(this);
        setContentView(R.layout.activity_agreement);

        readOnly = getIntent().getBooleanExtra("extra_read_only", false);

        final View root = findViewById(R.id.agreement_root);
        InsetsCompat.setOnApplyWindowInsetsListener(root, new WindowHelper(19));

        TextView tvContent = findViewById(R.id.tv_agreement_content);
        String text = getString(R.string.agreement_content);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int primary = getColor(R.color.md_primary);

        // 第一行大标题（到第一个换行为止）
        int firstNl = text.indexOf('\n');
        // Needs a newline after index 0: text with no newline (-1) or text starting with one (0)
        // gets no title styling.
        if (firstNl > 0) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, firstNl, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(primary), 0, firstNl, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(1.15f), 0, firstNl, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 章节标题：匹配"数字. 非数字开头"的整行
        Pattern p = Pattern.compile("(?m)^\\d+\\.\\s\\D[^\\n]*$");
        // The matcher reads the builder itself, and adding spans does not change its characters,
        // so match offsets stay valid while the loop styles them. With (?m) each line is tested on
        // its own: "3. Scope" matches, but "3. 10 days" does not, because a digit follows the
        // space.
        Matcher m = p.matcher(sb);
        while (m.find()) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(primary), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(1.08f), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(sb);

        MaterialCardView btnAccept = findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(new AgreementClickListener(this, 0));

        MaterialCardView btnDecline = findViewById(R.id.btn_decline);
        btnDecline.setOnClickListener(new AgreementClickListener(this, 1));

        // 只读模式：隐藏按钮
        if (readOnly) {
            btnAccept.setVisibility(View.GONE);
            btnDecline.setVisibility(View.GONE);
        }

        getOnBackPressedDispatcher().addCallback(new BackPressCallback(this, 1), this);
    }

    // 停止本应用的服务并结束进程
    public final void killApp() {
        Context ctx = getApplicationContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(ctx.getPackageName());
            // Stops each running service whose component belongs to this package; a failure on one
            // is swallowed so the loop moves on to the rest.
            for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
                if (info.service.getPackageName().equals(ctx.getPackageName())) {
                    try { ctx.stopService(Intent.makeMainActivity(info.service)); } catch (Exception ignored) {}
                }
            }
        }
        // The task's activities finish before the process is killed; when the ActivityManager is
        // null, the service steps are skipped and only these two lines run.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
