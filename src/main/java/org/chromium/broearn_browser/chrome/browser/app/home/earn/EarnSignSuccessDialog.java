/*
 * Shows a full-screen reward notice built from an EarnSuccessDialogBean: the title with a plus
 * sign in front as the points, the description, and the icon loaded by Glide. The dialog is not
 * cancelable, so back presses and outside touches leave it open and only the tv_got button closes
 * it. The bean is read in onCreate, so it must be non-null when the dialog is first shown.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.earn;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import org.chromium.broearn_browser.chrome.browser.app.home.earn.bean.EarnSuccessDialogBean;

public class EarnSignSuccessDialog extends Dialog {
    private EarnSuccessDialogBean bean;

    public EarnSignSuccessDialog(Context context, EarnSuccessDialogBean bean) {
        super(context, R.style.FullScreenDialogTheme);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_sign_success);
        setCancelable(false);

        TextView tvPoint = findViewById(R.id.tv_point);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(bean.getDesc());
        tvPoint.setText("+" + bean.getTitle());

        ImageView imageView = findViewById(R.id.iv_coin);
        Glide.with(imageView).load(bean.getIcon()).into(imageView);

        findViewById(R.id.tv_got).setOnClickListener(v->{
            dismiss();
        });
    }
}
