/*
 * Lets the user name a new bookmark folder and creates it under the parent folder id passed in the
 * launching intent. The confirm button stays dimmed and unclickable while the field is empty,
 * input is capped at 50 characters with a toast when full, and a click checks the parent's level
 * from the bookmark model's move destinations before calling addFolder. The new folder's id goes
 * back to the caller as the "newFolder" extra with RESULT_OK, and the activity finishes.
 */
package org.chromium.broearn_browser.chrome.browser.app.bookmarks;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.base.mvp.BasicActivity;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.VelretixChatInfoStatus;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixCommonUtils;
import org.chromium.broearn_browser.chrome.browser.app.widget.VelretixToast;
import org.chromium.chrome.browser.bookmarks.BookmarkModel;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.components.bookmarks.BookmarkId;
import org.chromium.ui.widget.Toast;

public class BookmarkNewFolderActivity extends BasicActivity {

    private BookmarkModel mModel;

    private TextView btnDown;
    private ImageView ivSearchDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.velretix_bookmark_new_folder_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btnDown = findViewById(R.id.tv_right);
        btnDown.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_velretix_common_ok);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnDown.setCompoundDrawables(null,null, drawable, null);
        EditText etSearchURL = findViewById(R.id.et_folder_name);
        // Starts disabled at half opacity because the name field starts empty; onTextChanged later
        // toggles both together.
        btnDown.setClickable(false);
        btnDown.setAlpha(0.5f);
        VelretixChatInfoStatus.getInstance().setEditTextActionMode(etSearchURL);
        etSearchURL.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Room left once the replaced span is removed
                        int keep = getMax() - (dest.length() - (dend - dstart));
                        // At zero or less the edit is rejected by returning an empty string and
                        // the limit toast is shown. For example, 50 characters present and a
                        // one-letter insert give 50 - (50 - 0) = 0, so it is refused, while
                        // deleting one of those 50 gives 50 - (50 - 1) = 1 and passes. Otherwise
                        // LengthFilter trims the inserted text to fit.
                        if (keep <= 0) {
                            VelretixToast.Builder(getWindow().getDecorView())
                                    .imgToast(R.drawable.ic_velretix_toast_tip, getString(R.string.velretix_bookmark_new_folder_max)).build().show();
                            return "";
                        } else{
                            return super.filter(source, start, end, dest, dstart, dend);
                        }
                    }
                }
        });
        etSearchURL.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also runs after the delete icon clears the text, which disables the button
                // again.
                if(TextUtils.isEmpty(s)){
                    btnDown.setClickable(false);
                    btnDown.setAlpha(0.5f);
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                }else {
                    // The delete icon's visibility doubles as the enabled flag: the button is
                    // enabled only on the switch from empty to non-empty, and later keystrokes
                    // skip this block.
                    if (ivSearchDelete.getVisibility() != View.VISIBLE){
                        btnDown.setClickable(true);
                        btnDown.setAlpha(1f);
                        ivSearchDelete.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivSearchDelete = findViewById(R.id.iv_search_delete);
        ivSearchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchURL.setText("");
            }
        });


        // Parent under which the new folder is created; the folder is appended as its last child,
        // at index getChildCount(createFolder).
        BookmarkId createFolder = getIntent().getParcelableExtra("BookmarkListActivity.createFolder");
        mModel = VelretixBrowserApi.getVelretixBrowserApi().getBookmarkModel();
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and shows the name tip instead
                // of creating a folder.
                String folderName = etSearchURL.getText().toString().trim();
                if(TextUtils.isEmpty(folderName)){
                    Toast.makeText(BookmarkNewFolderActivity.this, R.string.velretix_bookmark_new_folder_name_tip, Toast.LENGTH_SHORT).show();
                }else {
                    List<BookmarkId> listId = new ArrayList<>();
                    listId.add(createFolder);
                    List<BookmarkId> foldersFound = new ArrayList<>();
                    List<Integer> indexesFound = new ArrayList<>();
                    // foldersFound and indexesFound come back as parallel lists, so the parent's
                    // position in the first gives its level in the second.
                    mModel.getMoveDestinations(foldersFound, indexesFound, new ArrayList<>());
                    int parentPos = foldersFound.indexOf(createFolder);
                    // Refuse to nest folders deeper than the allowed level
                    if (parentPos >= 0) {
                        // The new folder sits one level below its parent. Example: a parent at
                        // level 8 gives level 9, which is allowed, while a parent at level 9 gives
                        // 10, which is refused. A parent that is not found skips the check.
                        int bigIndex = indexesFound.get(parentPos);
                        bigIndex++;
                        if(bigIndex >= 10){
                            Toast.makeText(BookmarkNewFolderActivity.this, R.string.velretix_bookmark_add_floder_tip, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    BookmarkId target = mModel.addFolder(createFolder, mModel.getChildCount(createFolder), folderName);
                    Intent intent = new Intent();
                    intent.putExtra("newFolder", target);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When isHideKeyBord returns true the touch is consumed here and never reaches the views
        // below.
        if (VelretixCommonUtils.isHideKeyBord(ev, this)) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int initLayout() {
        return R.layout.bookmark_new_folder_activity;
    }
}
