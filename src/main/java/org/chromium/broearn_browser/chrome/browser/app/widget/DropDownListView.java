/*
 * Text field that shows the chosen entry and, when tapped, opens a list of all entries anchored
 * below itself. setItemsData copies the entries and shows the first one. The popup is built on the
 * first tap and reused; it gets a fresh adapter each time it opens. Picking a row puts that text
 * in the field, closes the popup and only then tells the listener.
 */
package org.chromium.broearn_browser.chrome.browser.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that shows the chosen entry and opens a list of all entries below itself when tapped.
 * The first entry is chosen when the entries are set; choosing one reports its text.
 */
public class DropDownListView extends AppCompatTextView {

    public interface OnSpinnerItemClickListener {
        void onItemClick(String item);
    }

    /**
     * Owned copy of the entries, so later edits to the caller's list don't reach the field; the
     * popup's row positions index into it.
     */
    private final List<String> mItems = new ArrayList<>();
    private OnSpinnerItemClickListener mListener;
    private ListPopupWindow mPopup;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background from XML or a style is kept; the kit colour only fills in when there is
        // none.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.kit_dropdown_bg));
        }
        setTextColor(ContextCompat.getColor(context, R.color.kit_dropdown_text));
        // 12 dp converted to pixels, for example 24 px at density 2.0. Only the left and right
        // padding are replaced; top and bottom stay as they were.
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(v -> showList());
    }

    public void setItemsData(List<String> items) {
        mItems.clear();
        // A null list empties the field, the same as an empty list.
        if (items != null) mItems.addAll(items);
        // With no entries the text is blank, and showList will not open.
        setText(mItems.isEmpty() ? "" : mItems.get(0));
    }

    public void setOnSpinnerItemClickListener(OnSpinnerItemClickListener listener) {
        mListener = listener;
    }

    private void showList() {
        // Does nothing when there are no entries.
        if (mItems.isEmpty()) return;
        if (mPopup == null) {
            mPopup = new ListPopupWindow(getContext());
            mPopup.setAnchorView(this);
            mPopup.setModal(true);
            // The listener is attached once, when the popup is first created, and reads mItems on
            // each pick, so it sees entries set later.
            mPopup.setOnItemClickListener((parent, view, position, id) -> {
                String item = mItems.get(position);
                setText(item);
                mPopup.dismiss();
                // The listener runs after the text is updated and the popup is closed.
                if (mListener != null) mListener.onItemClick(item);
            });
        }
        // A new adapter on each open makes entries set since the last open appear.
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        // The popup is as wide as the field is at the moment it opens.
        mPopup.setWidth(getWidth());
        mPopup.show();
    }
}
