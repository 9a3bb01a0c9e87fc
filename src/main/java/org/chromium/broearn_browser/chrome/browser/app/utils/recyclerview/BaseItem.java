package org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview;

import androidx.annotation.NonNull;

/**
 * One row of a BaseBroearnAdapter list: it names its layout and binds its own views.
 */
public interface BaseItem {
    /**
     * The layout inflated for this row.
     */
    int getLayout();

    /**
     * The row's kind, chosen by the list that holds it (the chat list also stores it with the
     * row's data).
     */
    int getItemType();

    /**
     * Columns the row takes in a grid.
     */
    int getSpanCount();

    Object getData();

    void onBind(BaseBroearnViewHolder holder, int position);

    /**
     * Background drawable a card opens its detail page with; 0 when it has none.
     */
    int getBackgroundId();

    /**
     * Set by the adapter that shows the row, so the row can ask to be redrawn.
     */
    void setAdapter(BaseBroearnAdapter adapter);

    void onViewAttachedToWindow(@NonNull BaseBroearnViewHolder holder);

    void onViewDetachedFromWindow(@NonNull BaseBroearnViewHolder holder);

    void onViewRecycled(@NonNull BaseBroearnViewHolder holder);
}
