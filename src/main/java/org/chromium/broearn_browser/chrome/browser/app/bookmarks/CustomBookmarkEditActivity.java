/*
 * Edits one bookmark or folder, named by the "bookmarkId" intent extra, through a title field, a
 * URL field, clear icons and a list of folders it can be moved to. onCreate wires the views and
 * listeners first, then fills the fields and builds the folder list once the bookmark model
 * finishes loading. The confirm button writes the title and URL back to the model, while tapping a
 * folder row moves the bookmark at once, without waiting for confirm. Both text watchers call
 * setDownEnable, which enables the confirm button from the two fields and from isFloder, a flag
 * set only in the load callback.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.bookmarks.BookmarkUtils;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.components.bookmarks.BookmarkItem;
import org.chromium.components.url_formatter.UrlFormatter;
import org.chromium.url.GURL;

public class CustomBookmarkEditActivity extends BasicActivity {
    private TextView btnDown;
    private BookmarkItem bookmarkItem;
    private EditText etUrl;
    private EditText etBookmarkName;
    private LinearLayout linkContainer;
    private RecyclerView mRecyclerView;
    /**
     * Set to true in the load callback when the item is a folder; setDownEnable then ignores the
     * hidden URL field.
     */
    private boolean isFloder;
    /**
     * Both the item being edited and the only entry in the list of ids passed to
     * getMoveDestinations and moveBookmarks.
     */
    private BookmarkId bookmarkId;
    private ImageView ivTitleClear;
    private ImageView ivUrlClear;
    private TextView tvTitle;
    private BookmarkModel mModel;
    private boolean isReadingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the listeners are wired because the listeners and the load
        // callback rely on them.
        bookmarkId = getIntent().getParcelableExtra("bookmarkId");
        isReadingList =
                getIntent().getBooleanExtra("isReadingList", false);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        btnDown = findViewById(R.id.tv_right);
        btnDown.setVisibility(View.VISIBLE);
        Drawable btnRrawable =
                getResources().getDrawable(R.drawable.ic_velretix_common_ok);
        // setCompoundDrawables uses the bounds the drawable already has, so they are set here from
        // its minimum size.
        btnRrawable.setBounds(0, 0, btnRrawable.getMinimumWidth(), btnRrawable.getMinimumHeight());
        btnDown.setCompoundDrawables(null, null, btnRrawable, null);
        tvTitle = findViewById(R.id.tv_title);
        // Left blank until the load callback picks the folder or bookmark heading.
        tvTitle.setText("");
        linkContainer = findViewById(R.id.rl_link_container);
        etBookmarkName = findViewById(R.id.et_title_name);
        etUrl = findViewById(R.id.et_url);
        mRecyclerView = findViewById(R.id.rv_folderList);
        if (isReadingList) {
            mRecyclerView.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // If the bookmark no longer exists, the screen just closes and RESULT_OK is not set, so
        // the caller sees the default result.
        btnDown.setOnClickListener(view -> {
            if (mModel.doesBookmarkExist(bookmarkId)) {
                GURL oldUrl = mModel.getBookmarkById(bookmarkId).getUrl();
                String title = etBookmarkName.getText().toString().trim();
                String url = etUrl.getText().toString().trim();

                // Perform edits
                if (!title.isEmpty()) mModel.setBookmarkTitle(bookmarkId, title);
                // An empty trimmed field leaves the stored value as it is rather than clearing it;
                // the URL is also skipped when the model says it can't be edited.
                if (!url.isEmpty() && mModel.getBookmarkById(bookmarkId).isUrlEditable()) {
                    // Text without a scheme is passed through fixupUrl; the result is stored only
                    // if it is valid and differs from the old URL, so an unchanged URL causes no
                    // write.
                    GURL fixedUrl = org.chromium.components.url_formatter.UrlFormatter.fixupUrl(url);
                    if (fixedUrl != null && fixedUrl.isValid() && !fixedUrl.equals(oldUrl)) {
                        mModel.setBookmarkUrl(bookmarkId, fixedUrl);
                    }
                }
                
                setResult(Activity.RESULT_OK);
            }
            finish();
        });
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(etBookmarkName);
        etBookmarkName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // true means the title field changed, so setDownEnable updates the title clear
                // icon along with the button.
                setDownEnable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(etUrl);
        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // false means the URL field changed, so setDownEnable updates the URL clear icon
                // instead.
                setDownEnable(false);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // The GO key only hides the soft keyboard and returns true to consume the action; it does
        // not save.
        etUrl.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return true;
            }
            return false;
        });
        ivTitleClear = findViewById(R.id.iv_title_delete);
        ivUrlClear = findViewById(R.id.iv_url_delete);
        ivTitleClear.setOnClickListener(view -> etBookmarkName.setText(""));
        ivUrlClear.setOnClickListener(view -> etUrl.setText(""));
        // The model is assigned after the listeners are registered; the click handler reads it
        // only when the user taps.
        mModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
        mModel.finishLoadingBookmarkModel(() -> {
            bookmarkItem = mModel.getBookmarkById(bookmarkId);
            // For a folder the URL row is hidden, and isFloder is set before the setText calls
            // below so the button rule already ignores the URL.
            if (bookmarkItem.isFolder()) {
                tvTitle.setText(R.string.velretix_bookmark_Edit_floder);
                linkContainer.setVisibility(View.GONE);
                isFloder = true;
                etBookmarkName.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                        return true;
                    }
                    return false;
                });
            } else {
                tvTitle.setText(R.string.dialog_home_more_Edit_bookmarks);
            }
            // These setText calls fire the watchers, so setDownEnable runs on the loaded values:
            // first for the title, then for the URL, setting the button state and both clear
            // icons.
            etBookmarkName.setText(bookmarkItem.getTitle());
            etUrl.setText(bookmarkItem.getUrl().getSpec());

            List<FolderSectionItem> mList = new ArrayList<>();
            // Add all destination folders.
            List<BookmarkId> selectedIds = new ArrayList<>();
            selectedIds.add(bookmarkId);

            List<BookmarkId> destinationFolders = new ArrayList<>();
            List<Integer> folderDepth = new ArrayList<>();
            // Fills two parallel lists, so folderDepth.get(i) is the nesting depth of
            // destinationFolders.get(i).
            mModel.getMoveDestinations(destinationFolders, folderDepth, selectedIds);

            for (int i = 0; i < destinationFolders.size(); i++) {
                // The current parent is added as checked. The edited item itself is skipped, so a
                // folder is not offered as a target for itself: editing folder F under folder P
                // lists P as checked and leaves F out.
                if (destinationFolders.get(i).equals(bookmarkItem.getParentId())) {
                    mList.add(new FolderSectionItem(
                            mModel.getBookmarkById(destinationFolders.get(i)), folderDepth.get(i),
                            true));
                } else if (!destinationFolders.get(i).equals(bookmarkId)) {
                    mList.add(new FolderSectionItem(
                            mModel.getBookmarkById(destinationFolders.get(i)), folderDepth.get(i),
                            false));
                }
            }
            FolderSectionAdapter adapter = new FolderSectionAdapter(mList);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // Single choice: only the tapped row stays checked, and the others are cleared
                // before the list is redrawn.
                for (int ix = 0; ix < adapter.getData().size(); ++ix) {
                    adapter.getData().get(ix).setChecked(position == ix);
                }
                adapter.notifyDataSetChanged();
                FolderSectionItem item = adapter.getData().get(position);
                // The move is applied right away, so pressing back still keeps it. The target is
                // also saved as the last used parent.
                mModel.moveBookmarks(selectedIds, item.getBookmarkItem().getId());
                BookmarkUtils.setLastUsedParent(
                        this, item.getBookmarkItem().getId());
            });
            mRecyclerView.setAdapter(adapter);
        });
    }

    /**
     * The button is disabled at half opacity when the title is empty or, for a non-folder, when
     * the URL is empty. Example: clearing the URL of a page bookmark calls this with false, which
     * disables the button and hides the URL clear icon.
     */
    private void setDownEnable(boolean title) {
        if (TextUtils.isEmpty(etBookmarkName.getText().toString())
                || (!isFloder && TextUtils.isEmpty(etUrl.getText().toString()))) {
            btnDown.setClickable(false);
            btnDown.setAlpha(0.5f);
        } else {
            btnDown.setClickable(true);
            btnDown.setAlpha(1.0f);
        }
        // The flag limits each call to the clear icon of the field that changed; the other icon
        // keeps its state.
        if (title && TextUtils.isEmpty(etBookmarkName.getText().toString())) {
            ivTitleClear.setVisibility(View.INVISIBLE);
        } else if (title) {
            ivTitleClear.setVisibility(View.VISIBLE);
        }
        if (!title && TextUtils.isEmpty(etUrl.getText().toString())) {
            ivUrlClear.setVisibility(View.INVISIBLE);
        } else if (!title) {
            ivUrlClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int initLayout() {
        // Supplies this screen's layout resource through the base class hook.
        return R.layout.activity_custom_bookmark_edit;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch is first passed to the shared utility along with this activity, and its
        // return value is ignored; normal dispatch then goes on unchanged.
        VelretixCommonUtils.isHideKeyBord(motionEvent, this);
        return super.dispatchTouchEvent(motionEvent);
    }
}
