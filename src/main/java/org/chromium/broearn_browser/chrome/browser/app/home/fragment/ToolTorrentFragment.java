/*
 * Lists torrent resources as ResourceItem rows built from updateData. Tapping a row opens the file
 * view if its URL is already in VelretixToolsManager's addFileDownload collection, which this tab
 * shares with the other tool tabs. Otherwise the tap starts a download and records the URL.
 * downloadAll does the same for every URL not yet recorded. No report events are logged here.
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
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnAdapter;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseItem;

/**
 * seed tab item fragment
 */

public class ToolTorrentFragment extends BaseToolFragment {
    private List<BaseItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private BaseBroearnAdapter adapter;
    @Override
    public int initLayout() {
        return R.layout.fragment_torrent;
    }

    /**
     * init view
     */
    @Override
    protected void init(View view) {
        super.init(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list);
        adapter = new BaseBroearnAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setItemCardClickListener((item, view1, position) -> {
            if(item instanceof ResourceItem){
                ResourceItem resourceItem = (ResourceItem) item;
                String url = resourceItem.getData().getUrl();
                // Membership in the shared URL collection decides the action, so a URL queued from
                // any tab only opens the file view here.
                if(VelretixToolsManager.get().addFileDownload.contains(url)){
                    VelretixToolsManager.get().goToFileFragment();
                }else{
                    // Starts the download through VelretixWebUiJni, then records the URL so later
                    // taps and downloadAll skip it.
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    VelretixToolsManager.get().addFileDownload.add(url);
                    resourceItem.notifyItem();
                }
            }
        });
    }

    /**
     * update data
     */
    @Override
    public void updateData(List<ResourceDownloadBean.DataDTO> list) {
        // Cleared and refilled in place because the adapter created in init holds this same list.
        items.clear();
        list.forEach(dataDTO -> items.add(new ResourceItem(dataDTO)));
        // Before init there is no view; the items wait in the list until init builds the adapter
        // over it.
        if(recyclerView == null)return;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager( new LinearLayoutManager(getContext()) );

    }

    @Override
    public void downloadAll() {
        items.forEach(item -> {
            if(item instanceof ResourceItem){
                ResourceItem resourceItem = (ResourceItem) item;
                String url = resourceItem.getData().getUrl();
                // Already-recorded URLs are skipped; e.g. if two of three rows were tapped
                // earlier, only the third is downloaded.
                if(VelretixToolsManager.get().addFileDownload.contains(url)){
                }else{
                    VelretixWebUiJni.get().NewDownloadWithUrl(url);
                    VelretixToolsManager.get().addFileDownload.add(url);
                    resourceItem.notifyItem();
                }
            }
        });
    }
}
