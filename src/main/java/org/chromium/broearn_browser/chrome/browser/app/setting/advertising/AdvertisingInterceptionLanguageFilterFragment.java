/*
 * Lists recommended filter subscriptions, lets the user install or uninstall each one by tapping
 * its row, and narrows the list with a delayed search box. languageBaseList holds the full list
 * from the controller. languageList is the shown subset and is the very list the adapter renders,
 * so every change clears and refills it and then calls notifyDataSetChanged. Typing posts the text
 * to a handler with a 600 ms delay and drops any earlier pending message, so a search starts only
 * after a pause. The search result is applied only if the field still holds the same text. Each
 * row's check mark comes from the adapter's look at the controller's installed list.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.advertising;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicPreferenceFragment;
import org.chromium.broearn_browser.chrome.browser.app.base.mvp.RxUtils;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.components.adblock.AdblockController;

/***
 * 过滤广告 选择语言
 * *********************
 * */
public class AdvertisingInterceptionLanguageFilterFragment extends BasicPreferenceFragment {

    private LanguageFilterAdapter adapter;

    private RecyclerView rvList;

    private EditText etSearch;


    private List<AdblockController.Subscription> languageBaseList;
    /**
     * The adapter holds this same object, so it must be changed in place. Assigning a new list to
     * the field would leave the adapter showing the old one.
     */
    private ArrayList<AdblockController.Subscription> languageList = new ArrayList<>();

    /**
     * Message code the handler checks, so only search messages run a filter.
     */
    public static final int searchWhat = 1;

    private AppHandler mHandler;
    private AdblockController mController;

    @Override
    public int initLayout() {
        return R.layout.fragment_setting_advertising_interception_language_filter;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private AdvertisingInterceptionActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AdvertisingInterceptionActivity) context;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        mController = AdblockController.getInstance();
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built over languageList while it is still empty. The list is filled and the adapter
        // notified at the end of init.
        adapter = new LanguageFilterAdapter(R.layout.item_advertising_language_filter, languageList, mController);
        rvList.setAdapter(adapter);
        mHandler = new AppHandler(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes languageList, the filtered list on screen, so it finds the
                // right subscription even while a search is active. The checkbox shows whether
                // that subscription is installed, which decides between uninstalling and
                // installing. The checkbox is then flipped by hand so the row updates without
                // being bound again.
                if (((CheckBox) view.findViewById(R.id.cb_check)).isChecked()) {
                    mController.uninstallSubscription(languageList.get(position).url());
                    ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(false);
                } else {
                    mController.installSubscription(languageList.get(position).url());
                    ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(true);
                }
            }
        });
        etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The base list is loaded at the end of init, after this watcher is attached, so
                // text changes before then are ignored instead of searching a null list.
                if (languageBaseList == null)
                    return;
                // Drop a pending search for older text so it cannot override the current one.
                mHandler.removeMessages(searchWhat);
                // Text that is empty or only spaces, for example "  ", trims to length 0 and
                // restores the full list at once, with no delay and no search.
                if (s.length() == 0 || s.toString().trim().length() == 0) {
                    languageList.clear();
                    languageList.addAll(languageBaseList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                Message message = Message.obtain();
                message.what = searchWhat;
                message.obj = s.toString();
                // Typing "de" and then "deu" within 600 ms removes the pending "de" message, so
                // only "deu" is searched, 600 ms after the last keystroke.
                mHandler.sendMessageDelayed(message, 600);
            }
        });

        // The full list is fetched from the controller here. The displayed list starts as a full
        // copy of it.
        languageBaseList = mController.getRecommendedSubscriptions(getContext());
        languageList.addAll(languageBaseList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps every subscription whose title contains like, ignoring case, so "ger" matches a title
     * "German". The scan is passed to RxUtils.async, and its result is applied in the doOnMain
     * callback. A result is applied only if like still equals the field's exact, untrimmed text.
     */
    public void filterLanguageList(String like) {
        RxUtils.async(new RxUtils.Work<ArrayList<AdblockController.Subscription>>() {
            @Override
            public ArrayList<AdblockController.Subscription> get() {
                ArrayList<AdblockController.Subscription> matchesList = new ArrayList<>();
                for (AdblockController.Subscription subscription : languageBaseList) {
                    if (subscription.title().toLowerCase().contains(like.toLowerCase()))
                        matchesList.add(subscription);
                }
                return matchesList;
            }
        }, new RxUtils.Main<ArrayList<AdblockController.Subscription>>() {
            @Override
            public void doOnMain(ArrayList<AdblockController.Subscription> o) {
                // Ignore a result whose search text no longer matches the field.
                if (!like.equals(etSearch.getText().toString()))
                    return;
                // Refilled in place for the same reason as the field: the adapter renders this
                // exact list.
                languageList.clear();
                languageList.addAll(o);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Static, with only a weak reference to the fragment, so a delayed search message still queued
     * does not keep the fragment alive. A message that arrives after the fragment has been
     * collected is dropped.
     */
    private static class AppHandler extends Handler {
        private final WeakReference<AdvertisingInterceptionLanguageFilterFragment> mFragment;

        public AppHandler(AdvertisingInterceptionLanguageFilterFragment glideApp) {
            mFragment = new WeakReference<>(glideApp);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvertisingInterceptionLanguageFilterFragment app = mFragment.get();
            if (app != null && msg.what == searchWhat)
                app.filterLanguageList((String) msg.obj);
        }
    }
}
