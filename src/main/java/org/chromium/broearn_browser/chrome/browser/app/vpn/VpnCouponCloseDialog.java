/*
 * Shows a price-drop dialog with the old price struck through, the new price, and an hour, minute
 * and second countdown. newInstance packs both prices into the arguments. onViewCreated binds the
 * views, wires the two buttons, fills in the prices and then starts the countdown, which onDismiss
 * cancels. Each button calls its own listener from setCallback if one is set, dismisses the dialog
 * and sends two analytics events. Listeners must be attached before a click for that click to
 * reach them.
 */
package org.chromium.broearn_browser.chrome.browser.app.vpn;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.velretix.browser.R;

import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.TimeUtils;

public class VpnCouponCloseDialog extends DialogFragment {
    private TextView mHour;
    private TextView mMin;
    private TextView mSec;
    private CountDownTimer mCountDownTimer;
    private TextView mCurrentPrice;
    private TextView mOldPrice;

    /**
     * Set only through setCallback and held in fields, not in the arguments, so a fragment rebuilt
     * by the system has none and its buttons then just dismiss and report.
     */
    private DialogInterface.OnClickListener mGiveUpCallback;
    private DialogInterface.OnClickListener mGetCallback;

    /**
     * Returns this so it can be chained after newInstance; either listener may be null, and its
     * button then skips the callback.
     */
    public VpnCouponCloseDialog setCallback(DialogInterface.OnClickListener giveUp, DialogInterface.OnClickListener get) {
        mGiveUpCallback = giveUp;
        mGetCallback = get;
        return this;
    }

    /**
     * Prices travel as strings in the arguments bundle so they survive fragment recreation; they
     * are shown as given after a dollar sign, with no parsing.
     */
    public static VpnCouponCloseDialog newInstance(String oldPrice, String currentPrice) {
        VpnCouponCloseDialog dialog = new VpnCouponCloseDialog();
        Bundle bundle = new Bundle();
        bundle.putString("oldPrice", oldPrice);
        bundle.putString("currentPrice", currentPrice);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_vpn_coupon_close, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHour = view.findViewById(R.id.tv_time_hour);
        mMin = view.findViewById(R.id.tv_time_min);
        mSec = view.findViewById(R.id.tv_time_sec);
        mCurrentPrice = view.findViewById(R.id.tv_coupon_no);
        mOldPrice = view.findViewById(R.id.tv_old_price);
        // The listener runs before dismiss and gets the dialog plus -1, the value of
        // DialogInterface.BUTTON_POSITIVE; the get button passes the same value, so a listener
        // cannot tell the buttons apart by that argument.
        view.findViewById(R.id.btn_close).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mGiveUpCallback != null) {
                    mGiveUpCallback.onClick(getDialog(), -1);
                }
                dismiss();
                VelretixReportBuilderManager.reportBundle("coupondialog_giveup_click",
                        new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("a9e8as");
            }
        });

        view.findViewById(R.id.btn_get).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (mGetCallback != null) {
                    mGetCallback.onClick(getDialog(), -1);
                }
                dismiss();
                VelretixReportBuilderManager.reportBundle("coupon2dialog_get_click",
                        new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("gqoekt");
            }
        });

        // Expects the dialog to come from newInstance, which sets both keys; a missing key falls
        // back to an empty string and shows a bare "$".
        String oldPrice = getArguments().getString("oldPrice", "");
        String currentPrice = getArguments().getString("currentPrice", "");
        mOldPrice.setText("$" + oldPrice);
        mCurrentPrice.setText("$" + currentPrice);
        // Replaces the paint's flags with strike-through plus anti-aliasing so the old price reads
        // as crossed out.
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        initCountDownTimer();
    }

    private void initCountDownTimer() {
        // The value is multiplied by 1000, so it is taken as seconds until the next day's boundary
        // and turned into milliseconds; ticks come once a second.
        mCountDownTimer = new CountDownTimer(TimeUtils.getNextDaySubOfCurrentTime() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // countdownTime returns parts joined by "-", read as hour, minute and second; each
                // single-digit part gets a leading zero, so "5-3-42" shows 05, 03 and 42. A part
                // that is absent leaves its view unchanged.
                String s = VelretixVpnManager.get().countdownTime(millisUntilFinished);
                String[] split = s.split("-");
                if (split.length >= 1) {
                    if (split.length >= 1) {
                        String temHour = split[0];
                        if (temHour.length() == 1) {
                            temHour = "0" + temHour;
                        }
                        mHour.setText(temHour);
                    }

                    if (split.length >= 2) {
                        String temMin = split[1];
                        if (temMin.length() == 1) {
                            temMin = "0" + temMin;
                        }
                        mMin.setText(temMin);
                    }

                    if (split.length >= 3) {
                        String temSec = split[2];
                        if (temSec.length() == 1) {
                            temSec = "0" + temSec;
                        }
                        mSec.setText(temSec);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Clearing the field lets onDismiss skip a timer that has already run out.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops ticks from writing to views after the dialog goes away; nothing else cancels the
        // timer before it finishes.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDismiss(dialog);
    }
}
