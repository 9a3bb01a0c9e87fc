/*
 * Shows a bottom-sheet menu for one extension page: a header with icon, name, a collapsible
 * description and an optional rating, above a five-column grid of six actions (share, bookmark
 * toggle, copy link, feedback, refresh, add to desktop). Callers create it with newInstance and
 * may chain setHide and the two listener setters before it is shown, because onViewCreated reads
 * isHide while building the tool list. The extension JSON, url and title travel through the
 * fragment arguments, while the header name, icon and description come from the static
 * BottomExtentDialog.mExtensionActionItem. Bookmark state comes from the browser's bookmark model,
 * possibly after it finishes loading, and isCollect holds it so the adapter can pick the bookmark
 * icon.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.chatgpt.ui.VelretixClickSpan;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.home.WebDetailsActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensinosToolBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ExtensionBean;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.report.ReportBundle;
import org.chromium.broearn_browser.chrome.browser.app.setting.feedback.IdeaFeedbackActivity;
import org.chromium.broearn_browser.chrome.browser.app.task.SlantTextView;
import org.chromium.broearn_browser.chrome.browser.app.utils.ActivityPageManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.velretix.widget.BottomExtentDialog;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.components.bookmarks.BookmarkType;
import org.chromium.ui.base.ViewUtils;
import org.chromium.url.GURL;

public class BottomSheetExtensionsMoreDialog extends BottomSheetDialogFragment {

    private RecyclerView recycler;
    private TextView contextTextView;
    /**
     * Id of the bookmark whose URL equals url, set by checkBookMark or by addBookmark; the
     * bookmark toggle deletes this id when removing.
     */
    private BookmarkId bookmarkId;
    /**
     * When set, share, bookmark, copy and desktop are shown disabled; only feedback and refresh
     * stay usable.
     */
    private boolean isHide;

    private TextView rating,review;
    private RatingBar rating_bar;
    private TextView dappName;
    private ImageView logoView;

    private ExtensionsToolsAdapter adapter;
    private View.OnClickListener addDeskTopListener;
    private View.OnClickListener refreshListener;

    private String url;
    private String title;
    /**
     * Full description text; it is compared with its ellipsized form to decide whether the "more"
     * link is needed.
     */
    private String contentTxt = "";
    private ExtensionBean extensionBean;
    private BookmarkModel mModel;

    /**
     * True while url is bookmarked; read by the adapter to choose the filled or empty bookmark
     * icon.
     */
    private boolean isCollect = false;
    /**
     * Shared with the adapter, so a clicked position indexes straight into this list.
     */
    private ArrayList<ExtensinosToolBean>toolBeans = new ArrayList<>();

    public BottomSheetExtensionsMoreDialog() {
    }

    /**
     * The bean is stored as JSON and parsed back in onViewCreated; a null item leaves no "bean"
     * key, so extensionBean stays null.
     */
    public static BottomSheetExtensionsMoreDialog newInstance(ExtensionBean item, String url, String title) {
        BottomSheetExtensionsMoreDialog fragment = new BottomSheetExtensionsMoreDialog();
        Bundle args = new Bundle();
        if (item != null){
            args.putString("bean", GsonTools.toJsonStr(item));
        }
        args.putString("url", url);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs with a null view when the refresh tool is tapped, after which the dialog dismisses
     * itself.
     */
    public BottomSheetExtensionsMoreDialog addOnRefreshClickListener(View.OnClickListener addDeskTopListener){
        this.refreshListener = addDeskTopListener;
        return this;
    }

    /**
     * Runs with a null view when the desktop tool is tapped, after which the dialog dismisses
     * itself.
     */
    public BottomSheetExtensionsMoreDialog addOnDesktopClickListener(View.OnClickListener addDeskTopListener){
        this.addDeskTopListener = addDeskTopListener;
        return this;
    }

    /**
     * Must be called before the view is created, since initTools reads the flag only once.
     */
    public BottomSheetExtensionsMoreDialog setHide(){
        isHide = true;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_extensions_more, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, so the fragment needs the bundle that newInstance
        // sets.
        String json = getArguments().getString("bean");
        if (!TextUtils.isEmpty(json)){
            extensionBean = GsonTools.parseResponseBean(json, ExtensionBean.class);
        }
        url = getArguments().getString("url");
        title = getArguments().getString("title");


        contextTextView = (TextView) view.findViewById(R.id.content);
        logoView = view.findViewById(R.id.iv_dapp_logo);
        dappName = view.findViewById(R.id.tv_dapp_name);
        recycler = view.findViewById(R.id.recycler);

        rating = view.findViewById(R.id.rating);
        rating_bar = view.findViewById(R.id.rating_bar);
        review = view.findViewById(R.id.review);
        // The score string is shown as-is in the label and parsed as a float for the star bar;
        // without a score the whole star row is hidden.
        if (extensionBean != null && extensionBean.getData() != null && !TextUtils.isEmpty(extensionBean.getData().getScore())){
            rating.setText(getString(R.string.extensions_rating)+" "+extensionBean.getData().getScore());
            rating_bar.setRating(Float.parseFloat(extensionBean.getData().getScore()));
            review.setText(getString(R.string.extensions_review)+" "+extensionBean.getData().getReview());
        }else {
            view.findViewById(R.id.starGroup).setVisibility(View.GONE);
        }

        View cancel = view.findViewById(R.id.btn_dapp_cancel);
        cancel.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                dismiss();
            }
        });


        // Five columns, so the six tools fill one full row plus one item on a second row.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new ExtensionsToolsAdapter(toolBeans);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            // Disabled tools are drawn faded by the adapter and ignored here.
            if (!toolBeans.get(i).isEnable()){
                return;
            }
            handleClick(toolBeans.get(i).getType());
        });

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


        // Without a current action item the header and star rows are both hidden, so the
        // description logic below never runs.
        if (BottomExtentDialog.mExtensionActionItem == null){
            view.findViewById(R.id.topGroup).setVisibility(View.GONE);
            view.findViewById(R.id.starGroup).setVisibility(View.GONE);
        }else {
            contentTxt = BottomExtentDialog.mExtensionActionItem.getDescription();

            contextTextView.setText(contentTxt);
            dappName.setText(BottomExtentDialog.mExtensionActionItem.getName());


            // Fits the description into the text view's line budget; if the result differs from
            // contentTxt, the text was cut.
            CharSequence text = getEllipsizeString();

            String more = getString(R.string.more);
            Glide.with(logoView)
                    .load(BottomExtentDialog.mExtensionActionItem.getIcon())
                    .into(logoView);
            if (!text.equals(contentTxt)){
                // Keeps only the first four fifths of the cut text to leave room for "... " and
                // the link word; for example, a 100-character cut keeps 80 characters, then
                // appends "... " and the "more" string.
                String tipTxt = text.subSequence(0, (text.length() / 5 * 4)).toString() + "... " + more;
                SpannableString ss = new SpannableString(tipTxt);
                int startPoint = tipTxt.length();
                int startIndex = startPoint - more.length();
                // The clickable span covers exactly the trailing "more" word: from length minus
                // its length up to the end of tipTxt.
                ss.setSpan(new VelretixClickSpan(getActivity().getColor(R.color.velretix_t2), false, SlantTextView.sp2px(getActivity(), 12)) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Tapping "more" raises the limit to four lines and measures again: the
                        // full text is shown if it now fits, otherwise the first nine tenths of
                        // the new cut with "... " and no further link.
                        contextTextView.setMaxLines(4);
                        CharSequence txt = getEllipsizeString();
                        if (txt.equals(contentTxt)){
                            contextTextView.setText(contentTxt);
                        }else {
                            String tipTxt = txt.subSequence(0, (txt.length() / 10 * 9)).toString() + "... ";
                            contextTextView.setText(tipTxt);
                        }


                    }
                }, startIndex, startPoint, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A link movement method is required for the click span to receive taps.
                contextTextView.setMovementMethod(LinkMovementMethod.getInstance());
                contextTextView.setHintTextColor(getActivity().getColor(android.R.color.transparent));
                contextTextView.setText(ss);
            }


        }

        // The tool list is built first, so the refresh triggered by the bookmark check redraws
        // every tool.
        initTools();
        checkMark();
    }

    private void initTools() {
        boolean miniEnable = true;
        // Share is enabled only when the bean carries a non-empty share link, which is what the
        // share branch of handleClick reads.
        if (extensionBean == null || extensionBean.getData() == null || TextUtils.isEmpty(extensionBean.getData().getShare_link())){
            miniEnable = false;
        }

        if (isHide) {
            miniEnable = false;
        }

        ExtensinosToolBean miniProgram =new ExtensinosToolBean();
        miniProgram.setName(getString(R.string.share));
        miniProgram.setResId(R.drawable.icon_dapp_share);
        // Type codes 0 to 5 are the cases that handleClick switches on; the adapter also uses type
        // 1 to swap the bookmark icon.
        miniProgram.setType(0);
        miniProgram.setEnable(miniEnable);
        toolBeans.add(miniProgram);

        ExtensinosToolBean collect =new ExtensinosToolBean();
        collect.setName(getString(R.string.dapp_dialog_collect));
        collect.setResId(R.drawable.icon_dapp_collect);
        collect.setType(1);
        // Bookmark, copy and desktop are disabled together by setHide, while feedback and refresh
        // are always enabled.
        collect.setEnable(!isHide);
        toolBeans.add(collect);

        ExtensinosToolBean copy =new ExtensinosToolBean();
        copy.setName(getString(R.string.copy_link));
        copy.setResId(R.drawable.icon_dapp_copy);
        copy.setType(2);
        copy.setEnable(!isHide);
        toolBeans.add(copy);

        ExtensinosToolBean feedback =new ExtensinosToolBean();
        feedback.setName(getString(R.string.ac_sys_settings_feedback));
        feedback.setResId(R.drawable.icon_dapp_feedback);
        feedback.setType(3);
        feedback.setEnable(true);
        toolBeans.add(feedback);

        ExtensinosToolBean refresh =new ExtensinosToolBean();
        refresh.setName(getString(R.string.refresh));
        refresh.setResId(R.drawable.icon_dapp_refresh);
        refresh.setType(4);
        refresh.setEnable(true);
        toolBeans.add(refresh);

        ExtensinosToolBean desktop =new ExtensinosToolBean();
        desktop.setName(getString(R.string.dapp_dialog_collect_desktop));
        desktop.setResId(R.drawable.icon_collect_desktop);
        desktop.setType(5);
        desktop.setEnable(!isHide);
        toolBeans.add(desktop);

        adapter.notifyDataSetChanged();
    }


    /**
     * Dispatches a tool tap by its type code; each branch reports the action and most of them
     * close the dialog.
     */
    private void handleClick(int type) {
        switch (type){
            case 0:
                // Shares a text built from the common tip string plus the share link, for both the
                // text and the subject argument.
                if (extensionBean.getData().getShare_link() != null && !extensionBean.getData().getShare_link().isEmpty()) {
                    VelretixBrowserApi.dappSendEvent(extensionBean.getData().getShare_link(), "dappsum_share", new HashMap<String, Object>() {{
                        put("sharetype", 1);
                    }});
                    VelretixCommonUtils.share(getActivity(), getContext().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(),
                            getContext().getString(R.string.velretix_share_common_tip) + extensionBean.getData().getShare_link(), null, "text/plain");
                    VelretixReportBuilderManager.reportBundle("dapp_windowshare_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixReportBuilderManager.reportAdJust("z99qag");
                }
                break;

            case 1:
                // Taps are ignored until the bookmark model exists and has loaded.
                if (!isBookMarkReady()){
                    return;
                }
                if (isCollect){
                    VelretixReportBuilderManager.reportBundle("dapp_windowunfavorites_click", new ReportBundle.Builder().build(), "key_firebase");
                    mModel.deleteBookmark(bookmarkId);
                    VelretixBrowserApi.dappSendEvent(url, "dappsum_uncollect", new HashMap<String, Object>() {{
                        put("uncollecttype", 1);
                    }});
                }else {
                    // The new bookmark goes at index 0 of the mobile folder, and its id is kept so
                    // a second tap can delete it.
                    bookmarkId = mModel.addBookmark(mModel.getMobileFolderId(), 0, title, new GURL(url));
                    VelretixReportBuilderManager.reportBundle("dapp_windowfavorites_click", new ReportBundle.Builder().build(), "key_firebase");
                    VelretixBrowserApi.dappSendEvent(url, "dappsum_collect", new HashMap<String, Object>() {{
                        put("collecttype", 1);
                    }});
                }

                // The flag is flipped only after the model call, and the refresh swaps the
                // bookmark icon to match.
                isCollect = !isCollect;
                adapter.notifyDataSetChanged();
                break;

            case 2:
                // Copies the page url, not the share link, and closes the dialog.
                copy(url);
                dismiss();
                VelretixReportBuilderManager.reportBundle("dapp_windowcopy_click", new ReportBundle.Builder().build(), "key_firebase");
                VelretixReportBuilderManager.reportAdJust("pf1jkt");
                break;

            case 3:
                VelretixReportBuilderManager.reportBundle("dapp_windowfeedback_click", new ReportBundle.Builder().build(), "key_firebase");
                startActivity(new Intent(getActivity(), IdeaFeedbackActivity.class));
                dismiss();
                break;

            case 4:
                if (refreshListener != null){
                    refreshListener.onClick(null);
                }
                dismiss();
                break;

            case 5:
                if (addDeskTopListener != null){
                    addDeskTopListener.onClick(null);
                }
                dismiss();
                break;
        }
    }

    private void gotoWebDetails(){
        // Starts the details page from the activity currently on screen and passes extensionBean,
        // which may be null, as the extension extra.
        Activity activity = ActivityPageManager.getInstance().getCurrentShowActivity();
        Intent intent = new Intent(activity, WebDetailsActivity.class);
        intent.putExtra("TYPE", WebDetailsActivity.TYPE_EXTENSIONS);
        intent.putExtra("EXTENSIONS", extensionBean);
        activity.startActivity(intent);
    }


    private void checkMark(){
        // If the model exists but has not loaded, the check is deferred to its load callback; if
        // there is no model, isCollect stays false.
        mModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
        if (!isBookMarkReady()){
            if (mModel == null) {
                return;
            }
            mModel.finishLoadingBookmarkModel(() -> {
                checkBookMark();
            });
        }else {
            checkBookMark();
        }
    }

    private void checkBookMark(){
        // A null id means no exact match for url, so the tool shows as not bookmarked.
        bookmarkId = hasBookMark();
        if (bookmarkId != null) {
            isCollect = true;
        } else {
            isCollect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Making the sheet non-hideable keeps a downward drag from hiding it, so it closes
            // through cancel, dismiss or its actions.
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
            bottomSheetBehavior.setHideable(false);
        }
    }

    @Override
    public int getTheme() {
        return R.style.ActionSheetDialogStyleNormal;
    }


    private void copy(String info) {
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The url serves as both clip label and plain-text content, and a toast confirms the copy.
        ClipData clip = new ClipData(info, new String[]{"text/plain"}, new ClipData.Item(info));
        cmb.setPrimaryClip(clip);
        Toast.makeText(getActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
    }



    private CharSequence getEllipsizeString(){
        // Width budget is the current max lines times the screen width less 48dp; for example, 2
        // lines on a 1080px screen at density 3 give 2 × (1080 − 144) = 1872 pixels.
        return TextUtils.ellipsize(contentTxt, contextTextView.getPaint(),
                contextTextView.getMaxLines()*(Resources.getSystem().getDisplayMetrics().widthPixels - ViewUtils.dpToPx(getActivity(), 48)), contextTextView.getEllipsize());
    }


    public boolean isBookMarkReady(){
        // Ready means the API instance exists, it has a bookmark model, and that model has
        // finished loading.
        return VelretixBrowserApi.getVelretixBrowserApi() != null
                && VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel() != null
                && VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().isBookmarkModelLoaded();
    }
    private BookmarkId hasBookMark(){
        if (!isBookMarkReady()){
            return null;
        }
        // searchBookmarks can return folders and loose matches, so the loop below filters the
        // results.
        List<BookmarkId> list = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().searchBookmarks(url, Integer.MAX_VALUE);
        BookmarkId last_navi = null;
        if (list != null && list.size() > 0) {
            for (BookmarkId p : list) {
                if (p.getType() == BookmarkType.NORMAL) {
                    BookmarkItem item = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel().getBookmarkById(p);
                    GURL gurl = item.getUrl();
                    // Only a normal bookmark whose stored spec equals url exactly counts; the
                    // first such match is returned.
                    if (gurl.getSpec().equals(url)) {
                        last_navi = p;
                        break;
                    }
                }
            }
        }
        return last_navi;
    }

    /**
     * Draws each tool with its name and icon, and fades disabled tools to 30% alpha.
     */
    public class ExtensionsToolsAdapter extends BaseQuickAdapter<ExtensinosToolBean, BaseViewHolder> {

        public ExtensionsToolsAdapter(ArrayList<ExtensinosToolBean> data) {
            super(R.layout.item_extensions_tool_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExtensinosToolBean item) {
            helper.setText(R.id.name, item.getName());
            helper.setImageResource(R.id.icon, item.getResId());
            // The bookmark tool ignores its stored icon and shows the filled or empty icon from
            // isCollect, which the dialog refreshes after each toggle.
            if (item.getType() == 1){
                if (isCollect){
                    helper.setImageResource(R.id.icon, R.drawable.icon_dapp_collected);
                }else {
                    helper.setImageResource(R.id.icon, R.drawable.icon_dapp_collect);
                }
            }

            if (item.isEnable()) {
                helper.getView(R.id.name).setAlpha(1F);
                helper.getView(R.id.icon).setAlpha(1F);
            } else {
                helper.getView(R.id.name).setAlpha(0.3F);
                helper.getView(R.id.icon).setAlpha(0.3F);
            }
        }
    }
}
