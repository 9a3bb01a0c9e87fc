/*
 * Shows the UI languages and returns the one the user taps to the caller as an activity result.
 * The "isAddLanguage" extra picks the mode. Add mode shows the search box and lists every possible
 * UI language. Choose mode hides the search box and lists only languages that
 * VelretixCommonUtils.isAddLanguage accepts, checking the one whose code equals the "LanguageCode"
 * extra. Every row is a LanguageEntity held by LanguageChooseAdapter. Search edits rebuild the
 * adapter's data in place from mFullLanguageList. A row tap puts the row's code under
 * INTENT_SELECTED_LANGUAGE and finishes with RESULT_OK.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.language;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.language.settings.LanguageItem;
import org.chromium.chrome.browser.language.settings.LanguagesManager;
import org.chromium.chrome.browser.search_engines.TemplateUrlServiceFactory;
import org.chromium.components.search_engines.TemplateUrlService;

public class LanguageChooseActivity extends BasicActivity implements TemplateUrlService.LoadListener {
    private RecyclerView mRecyclerView;
    private LanguageChooseAdapter LanguageChooseAdapter;
    /**
     * Shared source list for init and the search watcher; each filter builds a fresh list from it
     * and leaves it unchanged.
     */
    private List<LanguageItem> mFullLanguageList;
    private boolean isAddLanguage;
    /**
     * Null when the caller sends no "LanguageCode" extra; then no row is checked.
     */
    private String currentLanguageCode;
    private ImageView ivSearchDelete;
    private EditText searchText;

    @Override
    public int initLayout() {
        return R.layout.activity_language_choose;
    }

    /**
     * Result extra key; the caller reads the chosen language code under this name from the
     * returned Intent.
     */
    static final String INTENT_SELECTED_LANGUAGE = "SelectLanguageFragment.SelectedLanguage";
    @Override
    protected void init() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // A missing extra defaults to false, so the screen opens in choose mode with the search
        // box hidden.
        isAddLanguage = getIntent().getBooleanExtra("isAddLanguage",false);
        currentLanguageCode = getIntent().getStringExtra("LanguageCode");
        TextView tv_title = findViewById(R.id.tv_title);
        LinearLayout search_view = findViewById(R.id.search_view);
        if(isAddLanguage){
            tv_title.setText(R.string.ac_sys_settings_language_and_translation_add);
            search_view.setVisibility(View.VISIBLE);
        }else {
            tv_title.setText(R.string.ac_sys_settings_language_and_translation_velretix);
            search_view.setVisibility(View.GONE);
        }
        mRecyclerView = findViewById(R.id.rv_language);
        mFullLanguageList = LanguagesManager.getInstance().getAllPossibleUiLanguages();
        List<LanguageEntity> list = new ArrayList<>();
        // Entries keep the order of mFullLanguageList; only choose mode can drop or check entries.
        for(int i = 0;i<mFullLanguageList.size();i++){
            if(!isAddLanguage){
                // Only already added languages are listed; the current one is checked
                if(VelretixCommonUtils.isAddLanguage(mFullLanguageList.get(i))){
                    // The null test keeps equals from being reached with no code; for example,
                    // with "LanguageCode" set to "fr", only the row whose code is "fr" is built
                    // checked.
                    if(currentLanguageCode!=null&&mFullLanguageList.get(i).getCode().equals(currentLanguageCode)){
                        list.add(new LanguageEntity(mFullLanguageList.get(i),true));
                    }else {
                        list.add(new LanguageEntity(mFullLanguageList.get(i),false));
                    }
                }
            }else{
                list.add(new LanguageEntity(mFullLanguageList.get(i),false));
            }
        }
        LanguageChooseAdapter = new LanguageChooseAdapter(R.layout.language_choose_item,list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(LanguageChooseAdapter);

        searchText = findViewById(R.id.search_text);
        ivSearchDelete = findViewById(R.id.iv_search_delete);
        // Emptying the field fires onTextChanged with empty text, which restores the list and
        // hides this icon.
        ivSearchDelete.setOnClickListener(v->{
            searchText.setText("");
        });
        searchText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query lists every entry of mFullLanguageList, all unchecked, and hides
                // the clear icon.
                if (TextUtils.isEmpty(s)) {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                    List<LanguageEntity> list = new ArrayList<>();
                    for(int i = 0;i<mFullLanguageList.size();i++){
                        list.add(new LanguageEntity(mFullLanguageList.get(i),false));
                    }
                    // The adapter's own list is cleared and refilled rather than replaced, so
                    // notifyDataSetChanged redraws from the same list object.
                    LanguageChooseAdapter.getData().clear();
                    LanguageChooseAdapter.getData().addAll(list);
                    LanguageChooseAdapter.notifyDataSetChanged();
                }else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                    if(mFullLanguageList!=null){
                        List<LanguageEntity> list = new ArrayList<>();
                        for(int i = 0;i<mFullLanguageList.size();i++){
                            // Case-insensitive substring match on the native or the display name;
                            // Locale.ROOT keeps lowercasing independent of the device locale. For
                            // example, "deu" matches a language whose native name is "Deutsch".
                            if(mFullLanguageList.get(i).getNativeDisplayName().toLowerCase(Locale.ROOT).contains(s.toString().toLowerCase(Locale.ROOT))||
                                    mFullLanguageList.get(i).getDisplayName().toLowerCase(Locale.ROOT).contains(s.toString().toLowerCase(Locale.ROOT))){
                                list.add(new LanguageEntity(mFullLanguageList.get(i),false));
                            }
                        }
                        LanguageChooseAdapter.getData().clear();
                        LanguageChooseAdapter.getData().addAll(list);
                        LanguageChooseAdapter.notifyDataSetChanged();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void afterTextChanged(Editable s) {}
        });

        LanguageChooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent();
                    // The position indexes the adapter's current data, so after filtering the code
                    // comes from the filtered row, not from mFullLanguageList.
                    intent.putExtra(INTENT_SELECTED_LANGUAGE, LanguageChooseAdapter.getData().get(position).getLanguageItem().getCode());
                    setResult(RESULT_OK, intent);
                    finish();
            }
        });
    }

    @Override
    public void onTemplateUrlServiceLoaded() {
        // Removes this activity as a load listener once the service reports that it has loaded.
        TemplateUrlServiceFactory.get().unregisterLoadListener(this);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to VelretixCommonUtils.isHideKeyBord first; its result is ignored, so
        // normal dispatch always follows.
        VelretixCommonUtils.isHideKeyBord(ev, this);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed for every key action and never reaches the focused view. The keyboard
        // is hidden only when the input method is active and a view has focus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            if (inputMethodManager.isActive() && focusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        focusedView.getWindowToken(), 0);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
