/*
 * Shows the invite screen: wallet address, the invite code split into single-character cells, the
 * amount earned, a ranking list, and a box that is opened with a code. getWalletStatus is the
 * refresh entry point. It switches between connected and unconnected views, then getUserInfo reads
 * the fission status (waiting for an init event if the data is not ready yet) and queryInviteData
 * fills in the code and amount. queryRankData and queryTwitterStatus fetch data with RxJava and
 * deliver it on the main thread. Opening goes through showOpenDialog, which picks a dialog from
 * the stored Twitter status, then openBox sends the code and branches on the backend's result
 * code. mInviteCodes and mStatus are set by these loads and read by the click handlers at click
 * time.
 */
package org.chromium.broearn_browser.chrome.browser.app.invite;

import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.velretix.backend_api.VelretixBackendAuthorization;
import org.velretix.backend_api.VelretixBackendEvent;
import org.velretix.backend_api.VelretixBackendFissionData;
import org.velretix.backend_api.VelretixBackendServiceAuth;
import org.velretix.backend_api.VelretixBackendServiceFission;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.guide.HomeGuidePopupManager;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.InviteBean;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.InviteSuccessBean;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.RankBean;
import org.chromium.broearn_browser.chrome.browser.app.invite.bean.TwitterStatus;
import org.chromium.broearn_browser.chrome.browser.app.invite.net.InviteApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixConstants;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.NumberFormatUtils;
import org.chromium.chrome.browser.velretix.widget.TitleView;

public class InviteActivity extends BasicActivity {
    /**
     * Values for mWalletFlag; apart from its initial value, only CONNECTED is ever assigned, and
     * that happens when the wallet check passes.
     */
    private static int NO_WALLET = 1;
    private static int CONNECT_WALLET = 2;
    private static int CONNECTED = 3;
    private LinearLayoutCompat mContainer;
    private TitleView mTitleView;

    private RecyclerView mCodeRv, mRankRv;
    private RankAdapter mRankAdapter;
    private QRCodeAdapter mCodeAdapter;

    /**
     * These lists are handed to the adapters, then cleared and refilled in place by later loads
     * and passed again through setNewData.
     */
    private List<RankBean.RankItem> mRankList = new ArrayList<>();
    private List<String> mCodeList = new ArrayList<>();

    private AppCompatButton mOpenBtn, mShareBtn, mConnectBtn;
    private ImageView mCopyIv, mCopyInviteCodeIv, mScanCodeIv, mBoxIv;
    private TextView mAddressTv, mObtainedTv, mInviteIntoTv;

    private ConstraintLayout mUserInfoCl;
    private Disposable mDisposable;
    private int mWalletFlag = NO_WALLET;
    /**
     * Current invite code. It stays empty until the fission data returns one, and the copy, QR and
     * share handlers read it when clicked.
     */
    private String mInviteCodes = "";

    /**
     * Last Twitter verification response. It is null until queryTwitterStatus succeeds, and that
     * query runs only when the wallet is connected.
     */
    private TwitterStatus mStatus;


    @Override
    public int initLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void init() {
        super.init();
        mContainer = findViewById(R.id.invite_container);
        mTitleView = findViewById(R.id.title_invite);
        mRankAdapter = new RankAdapter(R.layout.item_rank);
        mCodeAdapter = new QRCodeAdapter(R.layout.item_qrcode);
        mCodeRv = findViewById(R.id.rv_code);
        mRankRv = findViewById(R.id.rv_rank);
        mOpenBtn = findViewById(R.id.btn_open);
        mShareBtn = findViewById(R.id.btn_share);
        mUserInfoCl = findViewById(R.id.cl_user_info);
        mConnectBtn = findViewById(R.id.btn_connect);
        mAddressTv = findViewById(R.id.tv_address);
        mCopyIv = findViewById(R.id.iv_copy);
        mObtainedTv = findViewById(R.id.tv_obtained);
        mCopyInviteCodeIv = findViewById(R.id.iv_copy2);
        mScanCodeIv = findViewById(R.id.iv_qrcode);
        mBoxIv = findViewById(R.id.box_invite);
        mInviteIntoTv = findViewById(R.id.invite_intro_tv);

        // These containers must be found before getWalletStatus runs below, because it sets their
        // alpha and enabled state.
        mContractContainer=findViewById(R.id.share_contact);
        mTwitterContainer=findViewById(R.id.share_twiter);
        mCopyContainer=findViewById(R.id.share_copylink);
        moreContainer=findViewById(R.id.share_more);

        mTitleView.setCloseListener(view -> finish());
        // First full refresh: view visibility, fission info, invite code and ranking.
        getWalletStatus();
        mCodeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRankRv.setAdapter(mRankAdapter);
        mCodeRv.setAdapter(mCodeAdapter);
        mRankAdapter.setNewData(mRankList);
        mCodeAdapter.setNewData(mCodeList);
        mCopyIv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Copies the address text as currently displayed, without reading it again from
                // the backend.
                copy(mAddressTv.getText().toString());
            }
        });

        mCopyInviteCodeIv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Taps are ignored until an invite code has been loaded.
                if (!TextUtils.isEmpty(mInviteCodes)) {
                    copy(mInviteCodes);
                }
            }
        });
        mConnectBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                connectWallet();
            }
        });
        mOpenBtn.setOnClickListener(view -> {
            showOpenDialog();
        });

        mShareBtn.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // The shared link is the invite URL constant with the current code appended, so
                // sharing before the code loads sends the URL with nothing appended.
                VelretixCommonUtils.share(InviteActivity.this, VelretixConstants.VELRETIX_INVITE_URL + mInviteCodes,"invite",null,"text/plain");
            }
        });

        mScanCodeIv.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (TextUtils.isEmpty(mInviteCodes)) return;
                // Shown through the platform fragment manager, which is why onActivityResult
                // forwards results to that manager's fragments.
                InviteQRCodeDialog.newInstance(mInviteCodes).show(getFragmentManager(), "");
            }
        });

        //share dialog 按钮
        mContractContainer.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixCommonUtils.sendSystemMessage("hello world");
            }
        });

        mTwitterContainer.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

            }
        });

        mCopyContainer.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                copy("hello world");
            }
        });

        moreContainer.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixCommonUtils.share(InviteActivity.this, VelretixConstants.VELRETIX_INVITE_URL + mInviteCodes,"invite",null,"text/plain");
            }
        });

        // 更新一次USD显示的标记
        HomeGuidePopupManager.get().updateUSDShowState();
    }

    LinearLayout mContractContainer,mCopyContainer,mTwitterContainer,moreContainer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getWalletStatus() {
        // Only the value 2 counts as connected. Any other value shows the connect button and dims
        // and disables the share row.
        if (VelretixChatInfoStatus.getInstance().getWalletStatus() == 2) {
            mUserInfoCl.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            mOpenBtn.setVisibility(View.VISIBLE);
            mConnectBtn.setVisibility(View.GONE);
            String address = VelretixBackendAuthorization.GetAuthWalletAddress();
            mAddressTv.setText(address);
            mInviteIntoTv.setText(getString(R.string.invite_share_intro));
            setShareButtonAlpha(1f, true);
            mWalletFlag = CONNECTED;
            // Twitter status is fetched only in this branch, so mStatus stays null otherwise and
            // showOpenDialog falls through to the verification dialog.
            queryTwitterStatus();
        } else {
            mUserInfoCl.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            mOpenBtn.setVisibility(View.GONE);
            mConnectBtn.setVisibility(View.VISIBLE);
            mConnectBtn.setText(getString(R.string.ntp_put_connect_wallet));
            mInviteIntoTv.setText(getString(R.string.invite_intro));
            setShareButtonAlpha(0.5f, false);
        }
        // Both branches continue here, so every refresh (at startup, after wallet auth, and for
        // openBox result 3) reloads fission info and the ranking.
        getUserInfo();
        queryRankData();
    }

    /**
     * Applies the fission status to the open button, then loads the invite data; a status of 0
     * defers both until the backend reports its init event.
     */
    private void getUserInfo() {
        int woven_status = VelretixBackendFissionData.GetStatus();
        // Registers a one-shot listener under the key "invite_init". It unregisters itself before
        // calling getUserInfo again, so it fires once, and queryInviteData is not reached until
        // the status has changed from 0.
        if (woven_status == 0) {
            VelretixBackendEvent.RegisterEventCallback("velretix_backend_event.FissionData.FissionInfoInited", "invite_init", (s, s1) -> {
                VelretixBackendEvent.UnRegisterEventCallback("velretix_backend_event.FissionData.FissionInfoInited", "invite_init");
                getUserInfo();
            });
            return;
        }
        // Status 1 enables the open button and status 2 hides it. Any other nonzero value leaves
        // it visible but disabled and swaps the box image to the opened icon.
        if(woven_status == 1) {
            mOpenBtn.setBackgroundResource(R.drawable.invite_share_bg);
            mOpenBtn.setTextColor(getColor(R.color.velretix_t1));
            mOpenBtn.setEnabled(true);
        } else if(woven_status == 2) {
            mOpenBtn.setVisibility(View.GONE);
        }else {
            mOpenBtn.setBackgroundResource(R.drawable.invite_unopen_bg);
            mOpenBtn.setTextColor(getColor(R.color.velretix_t3));
            mBoxIv.setImageResource(R.drawable.icon_invite_opened);
            mOpenBtn.setEnabled(false);
        }
        queryInviteData();
    }

    /**
     * Fills the earned amount and the invite code from the backend's fission data.
     */
    private void queryInviteData() {
        String code = VelretixBackendFissionData.GetInviteCode();
        String incentivesInfo = VelretixBackendFissionData.GetIncentivesInfo();
        if (!TextUtils.isEmpty(incentivesInfo)) {
            // The incentives JSON is parsed with Gson. A missing or empty total shows "0.00PUT";
            // otherwise the value is formatted with a "PUT" suffix.
            InviteBean inviteBean = new Gson().fromJson(incentivesInfo, InviteBean.class);
            if (TextUtils.isEmpty(inviteBean.getTot_amt())) {
                mObtainedTv.setText("0.00PUT");
            } else {
                mObtainedTv.setText(NumberFormatUtils.getNumber4Price(inviteBean.getTot_amt(), "", "PUT"));
            }
        } else {
            mObtainedTv.setText("0.00PUT");
        }
        // If the code is empty, mInviteCodes and the code cells keep their previous values instead
        // of being cleared.
        if (!TextUtils.isEmpty(code)) {
            mInviteCodes = code;
            mCodeList.clear();
            // Adds one entry per character for the code cells; for example, "AB12" becomes "A",
            // "B", "1", "2".
            for (char codeNub : code.toCharArray()) {
                mCodeList.add(String.valueOf(codeNub));
            }
        }
        if (mCodeList != null && mCodeList.size() > 0) {
            mCodeAdapter.setNewData(mCodeList);
        }
    }

    /**
     * Puts content on the clipboard as plain text, uses the content itself as the clip label, and
     * confirms with a toast.
     */
    private void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        clipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(this, getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. getIdentifier returns 0 when the name is not
        // found, and in that case the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Creates a full-width spacer whose height equals the status bar height, sized with
     * LinearLayout parameters so it can be placed at the top of a vertical LinearLayout.
     */
    public View getStatusBarView() {
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        return view;
    }

    /**
     * Loads the incentive ranking on an IO thread and handles the result on the main thread.
     */
    private void queryRankData() {
        ApiProxy
                .getInstance()
                .getApi(NtpItemApi.class)
                .getIncentivesRank()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RankBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new request disposes the previous stored subscription and replaces
                        // it, so only the latest ranking load can update the list and onDestroy
                        // has a single handle to release.
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(RankBean rankBean) {
                        // Null or empty data leaves the current ranking untouched. Errors also
                        // leave it untouched, because onError does nothing.
                        if (rankBean.getData() != null && rankBean.getData().size() > 0) {
                            mRankList.clear();
                            mRankList.addAll(rankBean.getData());
                            mRankAdapter.setNewData(mRankList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Stops a ranking request that is still in flight before the activity is torn down.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Picks the dialog from mStatus. If tw_status is 0, the code dialog opens with false.
     * Otherwise, a user_tw_status of 1 opens it with true. Anything else, including a null
     * mStatus, shows the Twitter verification dialog.
     */
    private void showOpenDialog() {

        if (mStatus!=null&&mStatus.getData().getTw_status() == 0) {//没有验证
            InviteDialog.newInstance(mAddressTv.getText().toString(), false).setCallback(new DialogCallback() {
                @Override
                public void positiveClickListener(String code) {
                    openBox(code);
                }
            }).show(getFragmentManager(), "InviteDialog");
        } else if (mStatus!=null&&mStatus.getData().getUser_tw_status() == 1) {
            InviteDialog.newInstance(mAddressTv.getText().toString(), true).setCallback(new DialogCallback() {
                @Override
                public void positiveClickListener(String code) {
                    openBox(code);
                }
            }).show(getFragmentManager(), "InviteDialog");
        }else {
            InviteVerifyTwitterDialog.newInstance().setCallBack(new DialogCallback() {
                @Override
                public void positiveClickListener(String code) {
                    // Re-enters showOpenDialog, which decides again from whatever mStatus holds at
                    // that moment.
                    showOpenDialog();
                }
            }).show(getFragmentManager(), "InviteVerifyTwitterDialog");
        }
    }

    /**
     * Sends the code and branches on the integer result. Results other than 0 to 6 do nothing.
     */
    private void openBox(String code) {
        VelretixBackendServiceFission.SendOpenBox(code, (i, json) -> {
            if (i == 0) {
                showSuccessDialog(json);
            } else if (i == 1
                    || i == 2
            ) {
                // retry with the same password
                InviteFailedDialog.newInstance().setCallback(new DialogCallback() {
                    @Override
                    public void positiveClickListener(String s) {
                        openBox(code);
                    }
                }).show(getFragmentManager(), "InviteFailedDialog");
            } else if (i == 5) {
                // 修改并显示空的金额。
                Gson gson = new Gson();
                // For result 5, a bean with amount "0" is serialized to JSON so the same success
                // dialog can be shown with a zero amount.
                InviteSuccessBean bean = new InviteSuccessBean();
                bean.setAmount("0");
                String str_json = gson.toJson(bean);
                showSuccessDialog(str_json);
            } else if (i == 4) {
                // Result 4 shows a task prompt whose positive button opens the dialog returned by
                // getChatDialog.
                SqTitleDialog.newInstance(getString(R.string.invite_do_task)).setCallback(new DialogCallback() {
                    @Override
                    public void positiveClickListener(String code) {
                        getChatDialog().show();
                    }
                }).show(getFragmentManager(), "InviteGoTaskDialog");
            } else if (i == 6) {
                Toast.makeText(this, getString(R.string.invite_correct_password), Toast.LENGTH_SHORT).show();
            }else if (i == 3) {
                // Result 3 reruns the full wallet-status refresh, including fission info and
                // ranking.
                getWalletStatus();
            }
        });
    }

    /**
     * Refreshes the fission info first so the open button reflects the new state, then shows the
     * result dialog. The dialog's action shares the invite link with the current code.
     */
    private void showSuccessDialog(String str_json) {
        getUserInfo();
        InviteStartDialog.newInstance(str_json).setCallBack((code) -> {
            VelretixCommonUtils.share(this, VelretixConstants.VELRETIX_INVITE_URL + mInviteCodes, "invite", null, "text/plain");
        }).show(getFragmentManager(), "InviteStartDialog");
    }

    private void connectWallet() {
        // The auth result code is ignored. The view state is rebuilt from the wallet status after
        // every auth attempt, whatever the outcome.
        VelretixBackendServiceAuth.RequestAuth(new VelretixBackendServiceAuth.RequestAuthCallback() {
            @Override
            public void Run(int i) {
                getWalletStatus();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each activity result to every fragment in the platform fragment manager, which is
        // where this activity's dialogs are shown.
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Applies one alpha and one enabled state to all four share containers together: 0.5 and
     * disabled when not connected, 1 and enabled when connected.
     */
    private void setShareButtonAlpha(float value, boolean clickable) {

        mContractContainer.setAlpha(value);
        mTwitterContainer.setAlpha(value);
        moreContainer.setAlpha(value);
        mCopyContainer.setAlpha(value);

        mContractContainer.setEnabled(clickable);
        mTwitterContainer.setEnabled(clickable);
        mCopyContainer.setEnabled(clickable);
        moreContainer.setEnabled(clickable);
    }

    /**
     * Fetches the Twitter verification status in the background and stores it in mStatus. The
     * subscription is not kept, and an error leaves mStatus unchanged.
     */
    private void queryTwitterStatus() {
        ApiProxy
                .getInstance()
                .getApi(InviteApi.class)
                .getTwitterStatus()
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TwitterStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TwitterStatus twitterStatus) {
                        mStatus = twitterStatus;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setTextView() {
        // Inserts "6000" into the tips string; offset is the full text length, used below to
        // target the last character.
        String text = String.format(getResources().getString(R.string.invite_title_tips), "6000");
        int offset = text.length();
        SpannableString spanText = new SpannableString(text);
        // The span runs from one character before "6000" through its last digit. For example, if
        // "6000" starts at index 10, the span covers indices 9 to 13, with the end at 14
        // exclusive.
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff3c2a")), text.indexOf("6000") - 1, text.indexOf("6000") + 4, 0);
        // AbsoluteSizeSpan with one argument treats 45 as pixels, not dp.
        spanText.setSpan(new AbsoluteSizeSpan(45), text.indexOf("6000") - 1, text.indexOf("6000") + 4, 0);
        Drawable drawable = getDrawable(R.drawable.icon_invite_arrow);
        // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable);
        // The arrow image replaces the text's final character, the range from offset - 1 to
        // offset.
        spanText.setSpan(span, offset - 1, offset, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mInviteIntoTv.setText(spanText);
    }

}
