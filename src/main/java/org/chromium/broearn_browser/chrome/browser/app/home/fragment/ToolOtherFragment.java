/*
 * Lists sniffed resources as ResourceItem rows for the "other" tool tab and starts downloads for
 * them. Download state lives in VelretixToolsManager's addFileDownload collection, keyed by URL,
 * so a URL queued here also counts as queued in other tabs that read it. Tapping a row opens the
 * file view when its URL is already recorded. Otherwise it starts a download through
 * VelretixWebUiJni, records the URL and refreshes the row. Either path logs a report event.
 * downloadAll queues every unrecorded URL without reporting.
 */
package org.chromium.broearn_browser.chrome.browser.app.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velretix.browser.R;

import java.util.ArrayList;
import java.util.List;

import org.velretix.webui.VelretixWebUiJni;
import org.chromium.broearn_browser.chrome.browser.app.ntp.VelretixToolsManager;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.ResourceDownloadBean;
import org.chromium.broearn_browser.chrome.browser.app.ntp.item.ResourceItem;
import org.chromium.broearn_browser.chrome.browser.app.report.VelretixReportBuilderManager;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

/**
 * Other Tab Fragment
 */
public class ToolOtherFragment extends BaseToolFragment {
    /**
     * The list the adapter reads; updateData refills it in place instead of replacing it.
     */
    private List<BaseItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseBroearnAdapter adapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_tool_other;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        recyclerView = view.findViewById(R.id.recycler_list);
        adapter = new BaseBroearnAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItemCardClickListener((item, view1, position) -> {
            if (item instanceof ResourceItem) {
                ResourceItem resourceItem = (ResourceItem) item;
                String url = resourceItem.getData().getUrl();
                // A recorded URL is not downloaded a second time; the tap goes to the file view
                // instead.
                if (VelretixToolsManager.get().addFileDownload.contains(url)) {
                    VelretixToolsManager.get().goToFileFragment();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffingpage_click_view");
                } else {
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    VelretixToolsManager.get().addFileDownload.add(url);
                    // Refreshes the row so it can show that its URL is now recorded.
                    resourceItem.notifyItem();
                    VelretixReportBuilderManager.reportFirebaseOnlyKey("sniffingpage_click_download");
                }
            }
        });
    }

    @Override
    public void updateData(List<ResourceDownloadBean.DataDTO> list) {
        // Items are rebuilt even before init, so data passed early is shown once init creates the
        // adapter over this list.
        items.clear();
        list.forEach(dataDTO -> items.add(new ResourceItem(dataDTO)));
        if (recyclerView == null) return;
        // Setting the adapter and a fresh layout manager again makes the list redraw from the
        // refilled items.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void downloadAll() {
        items.forEach(item -> {
            if (item instanceof ResourceItem) {
                ResourceItem resourceItem = (ResourceItem) item;
                String url = resourceItem.getData().getUrl();
                // Recorded URLs are skipped, so calling downloadAll twice queues each URL only
                // once.
                if (VelretixToolsManager.get().addFileDownload.contains(url)) {
                } else {
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    VelretixToolsManager.get().addFileDownload.add(url);
                    resourceItem.notifyItem();
                }
            }
        });
    }
}
