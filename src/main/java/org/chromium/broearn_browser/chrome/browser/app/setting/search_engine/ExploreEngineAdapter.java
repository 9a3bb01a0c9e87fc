/*
 * Binds each row of a search engine list: the engine's short name as the label, its favicon
 * fetched asynchronously for the engine's URL, and a check mark when the entity is marked chosen.
 * convert runs each time a row is bound. It first shows a generic search icon and stamps the row's
 * view with the URL. The favicon callback then replaces the icon only if that stamp is still the
 * same URL object. When no favicon comes back, it picks a bundled icon by the start of the
 * engine's name.
 */
package org.chromium.broearn_browser.chrome.browser.app.setting.search_engine;

import android.graphics.Bitmap;

import com.velretix.browser.R;

import java.util.List;

import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseQuickAdapter;
import org.chromium.broearn_browser.chrome.browser.app.custom_widget.libadapter.BaseViewHolder;
import org.chromium.chrome.browser.profiles.Profile;
import org.chromium.chrome.browser.ui.favicon.FaviconHelper;
import org.chromium.url.GURL;

public class ExploreEngineAdapter extends BaseQuickAdapter<ExploreEngineEntity, BaseViewHolder> {
    /**
     * Created once per adapter and reused for every row's favicon request.
     */
    private FaviconHelper mFaviconHelper;

    public ExploreEngineAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        mFaviconHelper = new FaviconHelper();
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExploreEngineEntity item) {
        final String shortName = item.getTemplateUrl().getShortName();
        helper.setText(R.id.tv_engineName, shortName);
        final String url = item.getTemplateUrl().getURL();
        // The tag records which URL this recycled row currently shows; the callback below checks
        // it before touching the icon.
        helper.itemView.setTag(R.id.iv_engineIcon, url);
        // Placeholder shown until the lookup answers, so a recycled row does not keep the previous
        // engine's icon meanwhile.
        helper.setImageResource(R.id.iv_engineIcon, R.drawable.ic_search);
         // The favicon is requested for the last used regular profile at the pixel size of the
         // omnibox engine logo dimension; the answer arrives later through the callback.
         mFaviconHelper.getForeignFaviconImageForURL(Profile.getLastUsedRegularProfile(), new GURL(item.getTemplateUrl().getURL()),
                mContext.getResources().getDimensionPixelSize(R.dimen.omnibox_search_engine_logo_composed_size),
                new FaviconHelper.FaviconImageCallback() {
                    @Override
                    public void onFaviconAvailable(Bitmap image, GURL iconUrl) {
                        // Identity comparison against the captured string: if the row was rebound
                        // to another engine, its tag is a different object, so this late answer is
                        // dropped.
                        if (helper.itemView.getTag(R.id.iv_engineIcon) != url) {
                            return;
                        }
                        if(image != null){
                            helper.setImageBitmap(R.id.iv_engineIcon, image);
                        }else{
                            // Tests run in order and the first match wins. A one-letter prefix
                            // such as "G" or "D" matches any name starting with that letter.
                            // "Velretix" is tested before "B" so it keeps its own icon.
                            if(shortName.startsWith("G")){
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.google_n);
                            }else if(shortName.startsWith("Velretix")){
                                helper.setImageResource(R.id.iv_engineIcon, R.mipmap.app_icon);
                            }else if(shortName.startsWith("B")){
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.bing);
                            }else if(shortName.startsWith("百")){
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.baidu);
                            }else if(shortName.startsWith("雅")){
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.yahoo);
                            }else if(shortName.equals("Yandex")){
                                // Reached only on an exact name match, so a longer name that
                                // merely begins with the same text falls through to the later
                                // prefix tests.
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.yandex);

                            }else if(shortName.startsWith("D")){
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.duckduckgo);
                            }else if(shortName.startsWith("搜")){
                                helper.setImageResource(R.id.iv_engineIcon,  R.drawable.sougo);
                            }else if(shortName.startsWith("3")){
                                helper.setImageResource(R.id.iv_engineIcon,  R.drawable.a360);
                            }else if(shortName.startsWith("YandexRU")){
                                helper.setImageResource(R.id.iv_engineIcon,  R.drawable.yandex_ru);
                            }else{
                                helper.setImageResource(R.id.iv_engineIcon, R.drawable.ic_search);
                            }
                        }
                    }
        });
        // Visibility is set in both branches because rows are recycled and would otherwise keep a
        // check mark from an earlier engine.
        if(item.isChecked()){
            helper.setVisible(R.id.iv_check_state, true);
        }else{
            helper.setVisible(R.id.iv_check_state, false);
        }
    }
}
