/*
 * Shows a bottom-sheet menu for one dapp page: its logo, name, description, rating and chains,
 * plus copy, share, favorite, feedback, fold, refresh and add-to-desktop buttons. newInstance
 * packs the page data into the fragment arguments, and onViewCreated reads them back, parses the
 * optional server bean, wires every button and fills the views. The collected state is read from
 * card storage at the end of onViewCreated, and each favorite click toggles the dappCollectBeans
 * list and writes the whole list back to storage. When copy or share finds no server data,
 * getDappLinkInfo fetches it for the current applet, replaces dappContentBean on the main thread
 * and then runs the pending action.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.velretix.velretix_card.VelretixCardStorage;
import org.velretix.platform.DeviceUtils;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.bean.PopupModel;
import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui.VelretixClickSpan;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.home.DappChainAdapter;
import org.chromium.broearn_browser.chrome.browser.app.home.WebDetailsActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappContentBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappsBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.EmptyRxObserver;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.IdeaFeedbackActivity;
import org.chromium.broearn_browser.chrome.browser.app.setting.message.MessageManager;
import org.chromium.broearn_browser.chrome.browser.app.task.SlantTextView;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixAppletManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixSharedPreferencesManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.LoadingUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.HomeTabMenuManager;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.chrome.browser.ui.favicon.FaviconUtils;
import org.chromium.components.browser_ui.widget.RoundedIconGenerator;
import org.chromium.components.favicon.LargeIconBridge;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

/**
 * Fold, refresh and add-to-desktop behaviour comes from the host through the add* setters; the
 * sheet itself only handles copy, share, favorite, feedback and navigation.
 */
public class BottomSheetShareDialog extends BottomSheetDialogFragment {
    /**
     * Called by the fold button with the dialog and RESULT_OK as the second argument; when it is
     * unset, that button does nothing, not even dismiss.
     */
    private DialogInterface.OnClickListener foldListener;
    private View.OnClickListener refreshListener;
    private View.OnClickListener addDeskTopListener;
    /**
     * Parsed from the "bean" argument, replaced by a non-null fetch result in getDappLinkInfo;
     * never null after the fallback in onViewCreated, though its data may be.
     */
    private DappContentBean dappContentBean;
    private TextView contextTextView;
    /**
     * The full description that getEllipsizeString measures, so it must be assigned before the
     * first ellipsize call.
     */
    private String contentTxt = "";
    private ImageView logoView;
    private TextView dappName;
    private ConstraintLayout constraintLayout;
    private RecyclerView dappRv;
    /**
     * Loaded from storage by initDappColletionInfo and then edited in place by the favorite
     * button; it stays null when storage is empty and is created on the first add.
     */
    private List<DappsBean.dappInfo> dappCollectBeans;
    private ImageView ivCollect;
    /**
     * Set true by initDappColletionInfo on a stored match and flipped after every favorite click,
     * choosing between the add and remove branches.
     */
    private boolean isCollect = false;
    private DappChainAdapter adapter;
    private TextView rating;
    private RatingBar rating_bar;
    private TextView review;
    /**
     * Created only when the server bean has no logo, and destroyed in onDestroyView.
     */
    private LargeIconBridge mLargeIconBridge;

    public BottomSheetShareDialog() {
    }

    /**
     * Page data travels in the arguments Bundle, with the bean serialized to JSON, so it can be
     * read back in onViewCreated; a null bean serializes to whatever GsonTools produces and is
     * handled by the null checks there.
     */
    public static BottomSheetShareDialog newInstance(DappContentBean dapp, String url, String name, String logo, String content) {
        BottomSheetShareDialog dialog = new BottomSheetShareDialog();
        Bundle args = new Bundle();
        args.putString("bean", GsonTools.toJsonStr(dapp));
        args.putString("url", url);
        args.putString("title", name);
        args.putString("icon", logo);
        args.putString("content", content);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener setters return this for chaining; listeners live only in fields, not in the
     * arguments, so a recreated fragment has none.
     */
    public BottomSheetShareDialog addOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.foldListener = onClickListener;
        return this;
    }

    public BottomSheetShareDialog addOnRefreshClickListener(View.OnClickListener onClickListener) {
        this.refreshListener = onClickListener;
        return this;
    }

    public BottomSheetShareDialog addOnDesktopClickListener(View.OnClickListener onClickListener) {
        this.addDeskTopListener = onClickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_home_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is assumed non-null, which holds when the sheet is built through
        // newInstance.
        String bean = getArguments().getString("bean");
        String url = getArguments().getString("url");
        String name = getArguments().getString("title");
        String logo = getArguments().getString("icon");
        String content = getArguments().getString("content");

        // Used for the host-name fallback of the title and for the favicon lookup.
        GURL fullUrl = new GURL(url);

        // A fixed 355dp height that is applied to the container only when there is no chain list
        // to show.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(getActivity(), 355));
        if (!TextUtils.isEmpty(bean)) {
            dappContentBean = GsonTools.parseResponseBean(bean, DappContentBean.class);
        }
        // Without server data the bean holds no data, so the URL and name below are shown instead.
        if (dappContentBean == null) {
            dappContentBean = new DappContentBean();
        }
        // With no server data, the copy waits for getDappLinkInfo and runs in its callback; the
        // sheet closes only if a share link exists, while both report calls below fire right away
        // on every click.
        view.findViewById(R.id.copy_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (dappContentBean == null || dappContentBean.getData() == null) {
                    getDappLinkInfo(() -> {
                        if (dappContentBean != null && dappContentBean.getData() != null) {
                            if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                                copy(dappContentBean.getData().getShare_link());
                                dismiss();
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                        copy(dappContentBean.getData().getShare_link());
                        dismiss();
                    }
                }

                VelretixReportBuilderManager.reportBundle("dapp_windowcopy_click", new ReportBundle.Builder()
                        .build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("pf1jkt");
            }
        });
        view.findViewById(R.id.btn_dapp_cancel).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.fold_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (foldListener != null) {
                    // The dialog is dismissed only after a registered listener has been called.
                    foldListener.onClick(getDialog(), FragmentActivity.RESULT_OK);
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.feedback_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                VelretixReportBuilderManager.reportBundle("dapp_windowfeedback_click", new ReportBundle.Builder()
                        .build(), "key_firebase");
                Intent intent = new Intent(getActivity(), IdeaFeedbackActivity.class);
                startActivity(intent);

                dismiss();
            }
        });
        view.findViewById(R.id.share_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {

                // Same flow as copy: fetch first when data is missing, and share and dismiss only
                // if a share link is present.
                if (dappContentBean == null || dappContentBean.getData() == null) {
                    getDappLinkInfo(() -> {
                        if (dappContentBean != null && dappContentBean.getData() != null) {
                            if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                                dismiss();
                                // The sheet is dismissed before the share chooser opens; the event
                                // reports sharetype 1 for the dapp's server URL.
                                VelretixBrowserApi.dappSendEvent(dappContentBean.getData().getUrl(), "dappsum_share", new HashMap<String, Object>() {
                                    {
                                        put("sharetype", 1);
                                    }
                                });
                                // The tip string plus the share link is passed as both text
                                // arguments of the share call.
                                VelretixCommonUtils.share(getActivity(), view.getContext().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(),
                                        view.getContext().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");
                            }
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(dappContentBean.getData().getShare_link())) {
                        dismiss();
                        VelretixBrowserApi.dappSendEvent(dappContentBean.getData().getUrl(), "dappsum_share", new HashMap<String, Object>() {
                            {
                                put("sharetype", 1);
                            }
                        });
                        VelretixCommonUtils.share(getActivity(), view.getContext().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(),
                                view.getContext().getString(R.string.velretix_share_common_tip) + dappContentBean.getData().getShare_link(), null, "text/plain");

                    }
                }


                VelretixReportBuilderManager.reportBundle("dapp_windowshare_click", new ReportBundle.Builder()
                        .build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("z99qag");
            }
        });

        view.findViewById(R.id.collect_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                // Removing: the icon is reset first, then the stored list is rewritten without the
                // matching entry.
                if (isCollect) {
                    VelretixReportBuilderManager.reportBundle("dapp_windowunfavorites_click", new ReportBundle.Builder()
                            .build(), "key_firebase");

                    ivCollect.setImageResource(R.drawable.icon_dapp_collect);
                    //取消收藏
                    for (DappsBean.dappInfo dappInfo : dappCollectBeans) {
                        if (dappInfo.getUrl().equals(url) || (!TextUtils.isEmpty(dappInfo.getName()) && dappInfo.getName().equals(url)) || (dappInfo.getId() != null && dappContentBean.getData() != null && dappContentBean.getData().getId() == dappInfo.getId())) {
                            dappCollectBeans.remove(dappInfo);
                            break;
                        }
                    }
                    VelretixBrowserApi.dappSendEvent(url, "dappsum_uncollect", new HashMap<String, Object>() {
                        {
                            put("uncollecttype", 1);
                        }
                    });
                    // The whole remaining list is serialized and stored, replacing the previous
                    // value.
                    VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappCollectBeans));
                } else {
                    ivCollect.setImageResource(R.drawable.icon_dapp_collected);
                    VelretixReportBuilderManager.reportBundle("dapp_windowfavorites_click", new ReportBundle.Builder()
                            .build(), "key_firebase");

                    //添加收藏
                    DappsBean.dappInfo dapp;
                    // With no bean argument the entry is built from the raw arguments, with name
                    // and content falling back to the URL and no id.
                    if (TextUtils.isEmpty(bean)) {
                        dapp = new DappsBean.dappInfo();
                        dapp.setUrl(url);
                        dapp.setContent(TextUtils.isEmpty(content) ? url : content);
                        dapp.setChain(new ArrayList<>());
                        dapp.setLogo(logo);
                        dapp.setName(TextUtils.isEmpty(name) ? url : name);
                        dapp.setId(null);

                    } else {
                        // The server data is copied into a dappInfo through a JSON round trip; if
                        // that yields nothing or no URL, the missing fields are filled from the
                        // arguments.
                        dapp = GsonTools.parseResponseBean(GsonTools.toJsonStr(dappContentBean.getData()), DappsBean.dappInfo.class);
                        if (dapp == null || TextUtils.isEmpty(dapp.getUrl())) {
                            if (dapp == null) {
                                dapp = new DappsBean.dappInfo();
                            }
                            // An id of 0 is cleared to null, the same value that the rating check
                            // below treats as having no server id.
                            if (dapp.getId() != null && dapp.getId() == 0) {
                                dapp.setId(null);
                            }

                            dapp.setUrl(url);
                            dapp.setContent(TextUtils.isEmpty(content) ? url : content);
                            dapp.setChain(new ArrayList<>());
                            dapp.setLogo(logo);
                            dapp.setName(TextUtils.isEmpty(name) ? url : name);
                        }
                    }

                    if (dappCollectBeans == null) {
                        dappCollectBeans = new ArrayList<>();
                    }
                    // The add time is stamped on the entry before it is appended and the list is
                    // stored.
                    dapp.setTimestamp(System.currentTimeMillis());
                    dappCollectBeans.add(dapp);
                    VelretixCardStorage.SetCardStorageValue("4", "dappsColletion", GsonTools.toJsonStr(dappCollectBeans));
                    VelretixBrowserApi.dappSendEvent(dapp.getUrl(), "dappsum_collect", new HashMap<String, Object>() {
                        {
                            put("collecttype", 1);
                        }
                    });
                    // -1 means no favorite has ever been added; writing 0 makes the red-dot checks
                    // below run only on the first favorite.
                    if (VelretixSharedPreferencesManager.getInstance().readInt("VELRETIX_DAPP_FIRST_COLLECTION", -1) == -1) {
                        VelretixSharedPreferencesManager.getInstance().writeInt("VELRETIX_DAPP_FIRST_COLLECTION", 0);
                        if (VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout() != null) {
                            VelretixBrowserApi.getVelretixBrowserApi().getBottomToolBarLayout().checkMainTabRed();
                        }
                        HomeTabMenuManager.get().checkBookMarkRed();

                    }

                }

                // Flipped after both branches, so the next click takes the other branch; the bus
                // posts true for both adds and removals.
                isCollect = !isCollect;
                LiveDataBus.getInstance().with("DAPP_COLLECT", Boolean.class).postValue(true);

            }
        });

        view.findViewById(R.id.refresh_dapp).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.ll_add_to_desktop).setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                if (addDeskTopListener != null) {
                    addDeskTopListener.onClick(v);
                }
                dismiss();
            }
        });

        contextTextView = (TextView) view.findViewById(R.id.content);
        logoView = (ImageView) view.findViewById(R.id.iv_dapp_logo);
        dappName = (TextView) view.findViewById(R.id.tv_dapp_name);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.dapp_dialog_container);
        dappRv = (RecyclerView) view.findViewById(R.id.rv_dapp_chain);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        rating = (TextView) view.findViewById(R.id.rating);
        rating_bar = (RatingBar) view.findViewById(R.id.rating_bar);
        review = (TextView) view.findViewById(R.id.review);

        // Entries without an id get no rating, review or details page
        if (dappContentBean.getData() == null || dappContentBean.getData().getId() == 0) {
            rating.setVisibility(View.GONE);
            rating_bar.setVisibility(View.GONE);
            review.setVisibility(View.GONE);
        } else {
            rating.setText(getString(R.string.extensions_rating) + " " + dappContentBean.getData().getScore());
            // The score string is parsed as a float for the bar, e.g. "4.5" fills four and a half
            // stars.
            rating_bar.setRating(Float.parseFloat(dappContentBean.getData().getScore()));
            review.setText(getString(R.string.extensions_review) + " " + dappContentBean.getData().getReview());

            dappName.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    gotoWebDetails();
                }
            });

            contextTextView.setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    gotoWebDetails();
                }
            });
        }

        // The layout manager takes the activity currently shown according to ActivityPageManager,
        // not getActivity().
        dappRv.setLayoutManager(new LinearLayoutManager(ActivityPageManager.getInstance().getCurrentShowActivity(), RecyclerView.HORIZONTAL, false));
        adapter = new DappChainAdapter();
        dappRv.setAdapter(adapter);
        // With no chains the container is set to the fixed height above; otherwise the adapter
        // gets the server chain list.
        if (dappContentBean.getData() == null || dappContentBean.getData().getChain() == null || dappContentBean.getData().getChain().size() == 0) {
            constraintLayout.setLayoutParams(layoutParams);
        } else {
            adapter.setNewData(dappContentBean.getData().getChain());
        }
        // The description falls back to the page URL when the server gives none.
        if (dappContentBean.getData() == null || TextUtils.isEmpty(dappContentBean.getData().getContent())) {
            contentTxt = url;
        } else {
            contentTxt = dappContentBean.getData().getContent();
        }
        contextTextView.setText(contentTxt);
        // Title order: server name, then the title argument, then the URL's host, then the raw
        // URL.
        if (dappContentBean.getData() == null || TextUtils.isEmpty(dappContentBean.getData().getName())) {
            if (!TextUtils.isEmpty(name)) {
                dappName.setText(name);
            } else if (!TextUtils.isEmpty(fullUrl.getHost())) {
                dappName.setText(fullUrl.getHost());
            } else {
                dappName.setText(url);
            }
        } else {
            dappName.setText(dappContentBean.getData().getName());
        }

        // Computed after contentTxt is set and with the view's current maxLines, which decides
        // whether the "more" link below is needed.
        CharSequence ellipsizeText = getEllipsizeString();
        String moreText = getString(R.string.more);
        //展示logo
        if (dappContentBean.getData() != null && !TextUtils.isEmpty(dappContentBean.getData().getLogo())) {
            // If the activity is already destroyed, the return ends onViewCreated here, so the
            // "more" span and the stored favorite state are not set up.
            if(VelretixCommonUtils.isDestroy(requireActivity())){
                return;
            }
            Glide.with(logoView).load(dappContentBean.getData().getLogo()).into(logoView);
        } else if (VelretixBrowserApi.getChrome() != null) {
            // Without a server logo, the favicon is requested from the large-icon bridge built on
            // the current tab model profile.
            mLargeIconBridge = new LargeIconBridge(VelretixBrowserApi.getChrome().getmTabModelProfileSupplier().get());
            RoundedIconGenerator mIconGenerator = FaviconUtils.createCircularIconGenerator(getContext());
            mLargeIconBridge.getLargeIconForUrl(fullUrl,
                    getResources().getDimensionPixelSize(R.dimen.iph_pulse_baseline_radius),
                    (bitmap, fallbackColor, isFallbackColorDefault, iconType) -> {
                        // With no favicon bitmap, a round icon is generated for the URL using the
                        // fallback color the bridge supplied.
                        if (bitmap == null) {
                            mIconGenerator.setBackgroundColor(fallbackColor);
                            bitmap = mIconGenerator.generateIconForUrl(url);

                        }
                        // The icon arrives asynchronously, so the activity is checked again before
                        // loading into the view; it is null once the sheet has been detached.
                        if(VelretixCommonUtils.isDestroy(getActivity())){
                            return;
                        }
                        Glide.with(logoView).load(bitmap).circleCrop().into(logoView);
                    });
        }

        // TextUtils.ellipsize returns the text itself when it fits, so a different result means it
        // was cut; the cut text is then trimmed to four fifths with integer division, e.g. 103
        // characters gives 103 / 5 * 4 = 80, and "... " plus the "more" label is appended.
        if (!ellipsizeText.equals(contentTxt)) {
            String moreStr = ellipsizeText.subSequence(0, ellipsizeText.length() / 5 * 4).toString() + "... " + moreText;
            SpannableString spannableText = new SpannableString(moreStr);
            // The clickable span covers only the trailing "more" label: it starts at the total
            // length minus the label length, e.g. 84 + 4 = 88 with a four-character label, so it
            // spans 84 to 88.
            int start = moreStr.length() - moreText.length();
            int end = moreStr.length();
            spannableText.setSpan(new VelretixClickSpan(getActivity().getColor(R.color.velretix_t2), false,
                            SlantTextView.sp2px(getActivity(), 12)) {
                        @Override
                        public void onClick(View widget) {
                            // Tapping "more" allows four lines and measures again: text that now
                            // fits is shown whole; otherwise nine tenths of the cut text is kept,
                            // e.g. 120 becomes 108, followed by "... " and no further link.
                            contextTextView.setMaxLines(4);
                            CharSequence ellipsizeText = getEllipsizeString();
                            if (ellipsizeText.equals(contentTxt)) {
                                contextTextView.setText(contentTxt);
                            } else {
                                String moreStr = ellipsizeText.subSequence(0, ellipsizeText.length() / 10 * 9).toString() + "... ";
                                contextTextView.setText(moreStr);
                            }

                        }
                    }
                    ,
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed so taps reach the ClickableSpan; without it the label
            // is only styled text.
            contextTextView.setMovementMethod(LinkMovementMethod.getInstance());
            contextTextView.setHintTextColor(getActivity().getColor(android.R.color.transparent));
            contextTextView.setText(spannableText);
        }
        // Runs last, so the collected icon and isCollect reflect storage once the views exist.
        initDappColletionInfo(url);
    }

    /**
     * Opens the details page from the currently shown activity, passing the whole server bean as
     * the DAPP extra.
     */
    private void gotoWebDetails() {
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        Intent intent = new Intent(activity, WebDetailsActivity.class);
        intent.putExtra("TYPE", WebDetailsActivity.TYPE_DAPP);
        intent.putExtra("DAPP", dappContentBean);
        activity.startActivity(intent);
    }

    /**
     * Stores the parsed list in dappCollectBeans for the favorite button and marks the sheet
     * collected on the first entry matching the server id or the exact page URL; an empty storage
     * value leaves both the list and isCollect unset.
     */
    private void initDappColletionInfo(String url) {
        String dappCollect = VelretixCardStorage.GetCardStorageValue("4", "dappsColletion");
        if (TextUtils.isEmpty(dappCollect)) {
            return;
        }
        dappCollectBeans = GsonTools.parseResponseListBean(dappCollect, DappsBean.dappInfo.class);
        if (dappCollectBeans == null || dappCollectBeans.size() == 0) {
            return;
        }
        Iterator<DappsBean.dappInfo> iterator = dappCollectBeans.iterator();

        while (iterator.hasNext()) {
            DappsBean.dappInfo info = iterator.next();
            if ((info.getId() != null && dappContentBean.getData() != null && dappContentBean.getData().getId() == info.getId()) || (url.equals(info.getUrl()))) {
                ivCollect.setImageResource(R.drawable.icon_dapp_collected);
                isCollect = true;
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The bridge is destroyed and cleared here, so a favicon request made while the view
        // existed gets no further use of it.
        if (mLargeIconBridge != null) {
            mLargeIconBridge.destroy();
            mLargeIconBridge = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Making the sheet not hideable means dragging it down cannot hide it; it closes through
        // its buttons or dismiss().
        if (getDialog() != null) {
            View frameLayout = getDialog().findViewById(
                    io.adx3.library.R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setHideable(false);
        }
    }

    private void copy(String content) {
        // The copied text is also used as the clip label; a toast confirms the copy.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = new ClipData(content, new String[]{"text/plain"}, new ClipData.Item(content));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * The available text length is the screen width minus 48dp, times the view's max lines; e.g. a
     * 1080px screen at density 3 gives 1080 - 144 = 936px, and 3 lines allow 2808px of text before
     * it is cut.
     */
    private CharSequence getEllipsizeString() {
        TextPaint paint = contextTextView.getPaint();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int maxWidth = dm.widthPixels - ViewUtils.dpToPx(getActivity(), 48);
        int maxLines = contextTextView.getMaxLines();
        TextUtils.TruncateAt ellipsize = contextTextView.getEllipsize();
        CharSequence ellipsizeText = TextUtils.ellipsize(contentTxt, paint, maxWidth * maxLines, ellipsize);
        return ellipsizeText;
    }

    /**
     * Shows loading, picks the app language preference or else the system language, and requests
     * content for the current applet's URL; when no applet URL exists no request is made and the
     * callback is never run.
     */
    private void getDappLinkInfo(Runnable callable) {
        LoadingUtils.showLoading(getContext(), true);
        String lang = TextUtils.isEmpty(AppLocaleUtils.getAppLanguagePref()) ? MessageManager.get().getSystemLanguage() : AppLocaleUtils.getAppLanguagePref();
        PopupModel popupModel = VelretixAppletManager.get().getCurrentApplet();
        if (popupModel != null && !TextUtils.isEmpty(popupModel.getUrl())) {

            String dappUrl = popupModel.getUrl();
            ApiProxy.getInstance()
                    .getApi(NtpItemApi.class)
                    .getDappContent(dappUrl, lang, DeviceUtils.GetDeviceId())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EmptyRxObserver<DappContentBean>() {
                        @Override
                        public void onNext(DappContentBean dappResult) {
                            // A result that arrives after the sheet has closed is dropped, and the
                            // pending copy or share does not run.
                            if (getDialog() == null || !getDialog().isShowing()) {
                                return;
                            }
                            // A null result keeps the previous bean, so the callback sees the old
                            // data and its share-link check decides whether anything happens.
                            if (dappResult != null) {
                                dappContentBean = dappResult;
                            }

                            LoadingUtils.dismissLoading();
                            if (callable != null) {
                                callable.run();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // On failure the callback is not run; only the loading indicator is
                            // closed, and only if the sheet is still showing.
                            if (getDialog() == null || !getDialog().isShowing()) {
                                return;
                            }
                            LoadingUtils.dismissLoading();

                        }
                    });
        }
    }

}
