/*
 * Builds a consent dialog whose text carries two tappable links, each opening AgreementActivity
 * with type 1 or 2, and whose agree and disagree buttons report to the callback.
 * setCancelable(false) leaves the buttons as the only way out; with a null callback they just
 * close the dialog.
 */
package com.norneren.streetscenes.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.ui.me.AgreementActivity;

/**
 * Shown on first start; nothing else starts before the user agrees.
 */
public class PrivacyDialog extends AlertDialog {
    private Callback callback;

    public PrivacyDialog(Context context) {
        super(context);
        SpannableStringBuilder ssb = new SpannableStringBuilder("欢迎使用全景街景地图！请您仔细阅读");
        appendLink(ssb, "《用户协议》", context, 1);
        ssb.append("和");
        appendLink(ssb, "《隐私政策》", context, 2);
        ssb.append("。我们会按照上述文件使用您的账号名、位置和网络信息。点击“同意”即表示您已阅读并同意上述内容。");
        TextView textView = new TextView(context);
        int padding = PublicUtil.dip2Px(context, 20);
        textView.setPadding(padding, padding, padding, 0);
        textView.setText(ssb);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would never receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        setTitle("用户协议和隐私政策");
        setView(textView);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "同意", (d, which) -> {
            if (callback != null) callback.onAgree();
        });
        setButton(BUTTON_NEGATIVE, "不同意", (d, which) -> {
            if (callback != null) callback.onDisagree();
        });
    }

    /**
     * Records the length before appending, so the span covers only the new text. For example, the
     * intro is 17 characters, so the first link spans 17 to 23, the joining character sits at 23
     * and the second link spans 24 to 30. Exclusive-exclusive keeps text appended later out of the
     * link.
     */
    private static void appendLink(SpannableStringBuilder ssb, String text, Context context, int type) {
        int start = ssb.length();
        ssb.append(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementActivity.startIntent(context, type);
            }
        }, start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAgree();

        void onDisagree();
    }
}
