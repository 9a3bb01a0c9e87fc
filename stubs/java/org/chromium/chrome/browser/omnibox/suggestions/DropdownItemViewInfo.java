// Stand-in for Chromium (host program): one omnibox dropdown item.
package org.chromium.chrome.browser.omnibox.suggestions;

import org.chromium.ui.modelutil.MVCListAdapter;
import org.chromium.ui.modelutil.PropertyModel;

public class DropdownItemViewInfo extends MVCListAdapter.ListItem {
    public final DropdownItemProcessor processor;
    public final int groupId;

    public DropdownItemViewInfo(DropdownItemProcessor processor, PropertyModel model, int groupId) {
        super(processor.getViewTypeId(), model);
        this.processor = processor;
        this.groupId = groupId;
    }
}
