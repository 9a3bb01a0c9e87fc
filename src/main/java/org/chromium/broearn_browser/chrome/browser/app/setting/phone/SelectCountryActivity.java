/*
 * Shows a searchable list of countries received as a JSON string in the "country" extra, marks the
 * one at the "pos" extra as selected, and returns the tapped country's index as a "pos" result.
 * init parses the list, flags the selection, binds SelectCountryAdapter, then wires the title,
 * item click, focus, text and editor listeners. Typing in the search box hands the adapter a
 * freshly built filtered list while mList stays the full list, so returned indexes refer to mList.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.phone;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.setting.phone.bean.CountryBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.chrome.browser.velretix.widget.TitleView;
import org.chromium.ui.base.ActivityKeyboardVisibilityDelegate;

public class SelectCountryActivity extends BasicActivity {


    private RecyclerView recyclerView;
    /**
     * Full parsed list, replaced by the parsed result when the extra is non-empty and never
     * filtered in place, so positions in it are what the caller receives.
     */
    private List<CountryBean> mList = new ArrayList<>();
    private SelectCountryAdapter mAdapter;
    /**
     * Id of the preselected country, or -1 when "pos" is out of range or the list is empty;
     * tapping the row with this id does nothing.
     */
    private int selectId = -1;

    private Group mSearchGroup;
    /**
     * Index from the "pos" extra, 0 when the extra is absent.
     */
    private int mSelect;

    private EditText mEtSearch;

    @Override
    protected void init() {
        super.init();
        mEtSearch = findViewById(R.id.et_search_url);
        mSearchGroup = findViewById(R.id.search_group);
       recyclerView = findViewById(R.id.recycler_list);
        TitleView titleView = findViewById(R.id.select_country_title);
        titleView.setOnClickListener(new FastClickListener() {
            @Override
            protected void fastClick(View v) {
                SelectCountryActivity.this.finish();
            }
        });
        String res = getIntent().getStringExtra("country");
        mSelect = getIntent().getIntExtra("pos",0);
        // An absent or empty extra leaves mList as the empty list, so the screen shows no rows.
        if(!TextUtils.isEmpty(res)){
           mList = GsonTools.parseResponseListBean(res,CountryBean.class);
        }

        // Runs before setNewData so the selected flag and selectId are set before any row binds.
        setSelectData();
        mAdapter = new SelectCountryAdapter();
        mAdapter.setNewData(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which may be the filtered list, so
                // the bean is read from there rather than from mList.
                CountryBean bean = mAdapter.getData().get(position);
                if(bean.getId() == selectId){
                    return;
                }
                Intent intent = new Intent();
                // Maps the bean back to its index in the full list; if the filter leaves only the
                // third country, position is 0 but the result is 2.
                intent.putExtra("pos", findPos(bean.getId()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Hides the search group while the box has focus and brings it back on blur only if
        // nothing was typed, so a typed query keeps it hidden.
        mEtSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mSearchGroup.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                mSearchGroup.setVisibility(View.VISIBLE);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed query; a blank one restores the full list.
                String txt = s.toString().trim();
                if (TextUtils.isEmpty(txt)) {
                    mAdapter.setNewData(mList);
                } else {
                    List<CountryBean> filterList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        // A country matches when its name contains the query ignoring case, or its
                        // area code contains the query as typed; for example "fr" matches the name
                        // "France" and "44" matches the code "+44".
                        if (mList.get(i) != null
                                && !TextUtils.isEmpty(mList.get(i).getName())
                                &&
                                mList.get(i).getName().toLowerCase().contains(txt.toLowerCase())
                                ||
                                !TextUtils.isEmpty(mList.get(i).getArea_code()) &&
                                        mList.get(i).getArea_code().contains(txt)) {
                            filterList.add(mList.get(i));
                        }
                    }
                    // Each keystroke builds a new list, leaving mList untouched.
                    mAdapter.setNewData(filterList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ActivityKeyboardVisibilityDelegate.getInstance().hideKeyboard(v);
            }
            // Returning false lets the editor go on with its default handling of the action.
            return false;
        });


    }

    /**
     * Marks the bean at mSelect as selected and records its id in selectId; an out-of-range index
     * leaves nothing marked and selectId at -1.
     */
    private void setSelectData(){
        if (mList == null || mSelect < 0 || mSelect >= mList.size()) {
            return;
        }
        mList.get(mSelect).setSelect(true);
        for (int i = 0; i < mList.size(); i++) {
            if(i == mSelect){
                selectId = mList.get(i).getId();
                break;
            }
        }
    }

    /**
     * Linear search of the full list by id; returns 0 when no bean matches, so an unknown id
     * reports the first country.
     */
    private int findPos(int id){
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).getId() == id){
                return i;
            }
        }
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_country_select;
    }
}
