/*
 * Shows the invite-success dialog with the reward amount and a start-invite button. newInstance
 * parses a JSON string with Gson and keeps only the amount in the arguments. onViewCreated chooses
 * one of two message templates based on that amount, a cached PUT-to-USD price and a show-USD
 * flag. The button then calls the DialogCallback set through setCallBack and closes the dialog.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velretix.browser.R;
import com.google.gson.Gson;

import org.velretix.backend_api.VelretixBackendServicePriceConversion;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.InviteSuccessBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;

public class InviteStartDialog extends DialogFragment {

    public InviteStartDialog setCallBack(DialogCallback mCallBack) {
        this.mCallback = mCallBack;
        return this;
    }

    private DialogCallback mCallback;

    /**
     * The JSON is parsed when the dialog is created, so text that Gson cannot read fails in the
     * caller here rather than when the dialog is shown.
     */
    public static InviteStartDialog newInstance(String json) {
        InviteStartDialog dialog = new InviteStartDialog();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        String amount = gson.fromJson(json, InviteSuccessBean.class).getAmount();
        bundle.putString("amount", amount);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.dialog_invite_open_success, container, false);
        return viewRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatTextView line6 = (AppCompatTextView) view.findViewById(R.id.tv_line6);

        // Calculate amount in USD
        String PUT_USD_PRICE = VelretixBackendServicePriceConversion
                .GetPriceConversionFromCache("PUT", "USD");
        String amount = getArguments().getString("amount");
        Boolean priceIsSet = HomeGuidePopupManager.get().isUSDShow();
        String usdcAmount;
        // Any failure while parsing either number, including null, empty or non-numeric text, is
        // caught and leaves usdcAmount as "", which never equals "0.00".
        try {
            usdcAmount = NumberFormatUtils.retainDecimal(
                    String.valueOf(Double.parseDouble(amount) * Double.parseDouble(PUT_USD_PRICE)));
        } catch (Exception e) {
            e.printStackTrace();
            usdcAmount = "";
        }
        // The short template intro1, which takes only the amount, is used when the converted value
        // formats as "0.00" or when the show-USD flag is off. Otherwise intro gets the amount and
        // "" as its second argument. For example, if the price cannot be parsed, usdcAmount is ""
        // and the choice rests on the flag alone.
        if (usdcAmount.equals("0.00") || !priceIsSet) {
            line6.setText(String.format(getResources().getString(R.string.invite_success_intro1), amount));
        } else {
            line6.setText(String.format(getResources().getString(R.string.invite_success_intro), amount, ""));
        }

        view.findViewById(R.id.btn_start_invite).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View view) {
                // A null callback is allowed, and the button then only closes the dialog.
                if (mCallback != null) {
                    mCallback.positiveClickListener("");
                }
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        setStyle(STYLE_NORMAL, R.style.Invite_Dialog_Style);
        super.show(manager, tag);
    }
}
