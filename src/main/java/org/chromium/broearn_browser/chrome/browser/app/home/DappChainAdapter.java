/*
 * Lists chain names. For each name it looks up an image bean in the shared dapp icons map and
 * shows a Glide-loaded chain icon beside the name. The icon view is hidden when no url is found.
 */
package org.chromium.broearn_browser.chrome.browser.app.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.velretix.browser.R;
import com.bumptech.glide.Glide;

import java.util.Map;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.DappIconBean;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;

public class DappChainAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DappChainAdapter(){
        super(R.layout.item_dapp_chain);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Map<String, Object> dappIconsMap = VelretixBrowserApi.getVelretixBrowserApi().getDappIconsMap();
        ImageView img_chain=(ImageView) helper.getView(R.id.iv_chain);
        // A missing map, or a name that is not in it, gives a null image; the empty string that
        // follows then selects the hidden-icon branch.
        DappIconBean.DataBean.ChainBean.ImageBean image =(dappIconsMap!=null)?(DappIconBean.DataBean.ChainBean.ImageBean) dappIconsMap.get(item):null;
        String chainImg=image!=null?getImageUrl(image.getW(),image.getB()):"";
        if(TextUtils.isEmpty(chainImg)){
            helper.setGone(R.id.iv_chain,false);
        }else{
            helper.setGone(R.id.iv_chain,true);
            Glide.with(img_chain).load(chainImg).into(img_chain);
        }
        helper.setText(R.id.tv_chain_name,item);
    }

    /**
     * Returns the first argument unless it is empty, otherwise the second, which may itself be
     * null or empty and so hide the icon.
     */
    private String getImageUrl(String whiteIcon,String blackIcon){
        return TextUtils.isEmpty(whiteIcon)?blackIcon:whiteIcon;
    }
}
