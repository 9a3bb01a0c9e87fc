/*
 * Shows a weather card on the new-tab page: it fetches weather for the device location (or without
 * coordinates), then fills the card's views. The constructor subscribes to a location-permission
 * event and builds the icon lookup maps. requestData resolves coordinates first, getNetObservable
 * builds the request from them and from the stored unit choice, and netSuccess adds Fahrenheit
 * values before onBind renders. Until data arrives, onBind shows a skeleton placeholder, and the
 * background drawable chosen while binding is also reported through getBackgroundId.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.velretix.browser.R;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Locale;

import org.velretix.velretix_card.VelretixCardStorage;
import org.chromium.broearn_browser.chrome.browser.app.base.net.ApiProxy;
import org.chromium.broearn_browser.chrome.browser.app.eventbus.LiveDataBus;
import org.chromium.broearn_browser.chrome.browser.app.ntp.api.NtpItemApi;
import org.chromium.broearn_browser.chrome.browser.app.ntp.bean.WeatherInfoBean;
import org.chromium.broearn_browser.chrome.browser.app.utils.VelretixLocationUtils;
import org.chromium.broearn_browser.chrome.browser.app.utils.FastClickListener;
import org.chromium.broearn_browser.chrome.browser.app.utils.GsonTools;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseBroearnViewHolder;
import org.chromium.broearn_browser.chrome.browser.app.utils.recyclerview.BaseRequestItemImpl;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.Skeleton;
import org.chromium.broearn_browser.chrome.browser.app.widget.skeleton.ViewSkeletonScreen;
import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.chromium.chrome.browser.velretix.VelretixBrowserApi;
import org.chromium.chrome.browser.language.AppLocaleUtils;
import org.chromium.components.location.LocationUtils;

public class WeatherItem extends BaseRequestItemImpl<WeatherInfoBean> {
    private static final String UNITS_METRIC = "metric";
    private static final String UNITS_IMPERIAL = "imperial";
    /**
     * Both maps are keyed by the icon code of the first weather entry; keys ending in "d" map to
     * the w_*_bg drawables and keys ending in "n" to the w_night_* ones.
     */
    private final HashMap<String, Integer> weatherIcon = new HashMap<>();
    private final HashMap<String, Integer> weatherBg = new HashMap<>();
    /**
     * Kept across binds, so an unknown icon code reuses the last background instead of resetting
     * it.
     */
    private int currentBg = R.drawable.w_sun_bg;
    /**
     * -1 marks "no coordinates"; getNetObservable turns it into null for the request.
     */
    public double lat = -1d;
    public double lon = -1d;
    private ViewSkeletonScreen mWeatherSkeleton;
    private RelativeLayout mWeatherSkeletonView;
    private View mWeatherSkeletonBgView;
    private View mWeatherBgView;
    /**
     * Set by the unit toggle and by the persisted unit read in getNetObservable.
     */
    private boolean isCentigrade = true;
    public String currentUnit = "";

    public WeatherItem(WeatherInfoBean data) {
        super(data, R.layout.ntp_item_weather, NtpItemType.NTP_WEATHER_ITEM, 1);
        ChromeTabbedActivity chrome = VelretixBrowserApi.getChrome();
        if (chrome != null) {
            // Every emission triggers a new request whatever the Boolean value is; nothing
            // subscribes when no tabbed activity is available.
            LiveDataBus.getInstance().with("location_permission_key", Boolean.class).observe(chrome, enable -> {
                requestData();
            });
        }
        createIconMap();
    }

    @Override
    protected void showView() {
        // Uses the views captured in onBind, so it must only run after they are bound.
        mWeatherSkeletonBgView.setVisibility(View.VISIBLE);
        mWeatherBgView.setVisibility(View.INVISIBLE);
        mWeatherSkeleton = Skeleton.bind(mWeatherSkeletonView)
                .load(R.layout.skeleton_item_dapp)
                .duration(3000)
                .show();
    }

    @Override
    protected void hideView() {
        // Null checks are needed because netSuccess can call this before onBind has captured the
        // views.
        if (mWeatherSkeletonBgView != null) {
            mWeatherSkeletonBgView.setVisibility(View.GONE);
        }
        if (mWeatherBgView != null) {
            mWeatherBgView.setVisibility(View.VISIBLE);
        }
        if (mWeatherSkeleton != null) {
            mWeatherSkeleton.hide();
        }
    }

    @Override
    public void onBind(BaseBroearnViewHolder holder, int pos) {
        mWeatherSkeletonView = (RelativeLayout) holder.getView(R.id.weather_skeleton_view);
        mWeatherSkeletonBgView = holder.getView(R.id.weather_skeleton_bg);
        mWeatherBgView = holder.getView(R.id.view_bg);
        // With no data yet, the else branch shows the skeleton; with data, the title is set first,
        // so a response without main or weather entries still shows a name.
        if (data != null) {
            hideView();
            holder.getTextViewById(R.id.tv_title).setText(data.getName());
            if (data.getMain() == null) {
                return;
            }
            if (data.getWeather() == null) {
                return;
            }
            if (data.getWeather().size() == 0) {
                return;
            }
            // The Fahrenheit fields are filled only by netSuccess. Values are truncated, not
            // rounded, for display: 20.5°C becomes 68.9°F and shows as 68.
            float temp = isCentigrade ? data.getMain().getTemp() : data.getMain().getTempH();// default centigrade
            float minTemp = isCentigrade ? data.getMain().getTempMin() : data.getMain().getTempMinH();
            float maxTemp = isCentigrade ? data.getMain().getTempMax() : data.getMain().getTempMaxH();
            Integer w_icon = weatherIcon.get(data.getWeather().get(0).getIcon());
            Integer w_bg = weatherBg.get(data.getWeather().get(0).getIcon());
            // An icon code missing from weatherBg keeps the previous background.
            currentBg = w_bg == null ? currentBg : w_bg;
            holder.getView(R.id.view_bg).setBackgroundResource(currentBg);
            String tempUnit = isCentigrade ? "°C" : "°F";
            holder.getTextViewById(R.id.tv_unit).setText(tempUnit);
            // An unknown icon code falls back to w_01d.
            holder.getImageViewById(R.id.iv_weather).setImageResource(w_icon == null ? R.drawable.w_01d : w_icon);
            holder.getTextViewById(R.id.tv_weather).setText((int) temp + "");
            holder.getTextViewById(R.id.tv_weather_tips).setText(data.getWeather().get(0).getDescription());
            holder.getTextViewById(R.id.tv_weather_info).setText("H:" + (int) maxTemp + tempUnit + "  L:" + (int) minTemp + tempUnit);
            holder.getTextViewById(R.id.tv_weather).setOnClickListener(new FastClickListener() {
                @Override
                protected void fastClick(View v) {
                    isCentigrade = !isCentigrade;
                    currentUnit = isCentigrade ? UNITS_METRIC : UNITS_IMPERIAL;
                    // The unit is stored with surrounding quotes so that getNetObservable can
                    // parse it back as a JSON string; notifyItem then rebinds with the new unit.
                    VelretixCardStorage.SetCardStorageValue("3", "units", isCentigrade ? "\"" + UNITS_METRIC + "\"" : "\"" + UNITS_IMPERIAL + "\"");
                    notifyItem();
                }
            });
        } else {
            showView();
        }
    }

    @Override
    public void requestData() {
        // Every branch ends in the base requestData; with permission this happens only once the
        // location callback reports a fix or an error.
        if (LocationUtils.getInstance().hasAndroidLocationPermission()) {
            VelretixLocationUtils.getInstance(VelretixBrowserApi.getChrome()).setLocationCallback(new VelretixLocationUtils.LocationCallback() {
                @Override
                public void onGetLocation(double latitude, double longitude) {
                    lat = latitude;
                    lon = longitude;
                    WeatherItem.super.requestData();
                }

                @Override
                public void onError() {
                    // On a location error the coordinates are cleared so an earlier fix is not
                    // reused.
                    lat = -1;
                    lon = -1;
                    WeatherItem.super.requestData();
                }
            });
        } else {
            lat = -1;
            lon = -1;
            super.requestData();
        }
    }

    @Override
    public Observable<WeatherInfoBean> getNetObservable() {
        // Reading the stored unit here means every refresh resyncs isCentigrade with the toggle's
        // last saved choice.
        String key = VelretixCardStorage.GetCardStorageValue("3", "units");
        if (TextUtils.isEmpty(key) == false) {
            String unit = GsonTools.parseResponseBean(key, String.class);
            isCentigrade = unit.equals(UNITS_METRIC);
            currentUnit = unit;
        }
        String lang = AppLocaleUtils.getAppLanguagePref();
        // With no app language preference, it builds a tag such as "en-US" from the default
        // locale.
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        }
        Double dlat = null;
        Double dlon = null;
        // Only coordinates that differ from the -1 sentinel are sent; otherwise null is passed.
        if (lat != -1d) {
            dlat = lat;
        }
        if (lon != -1d) {
            dlon = lon;
        }
        // Always requests metric values; Fahrenheit is derived locally in netSuccess, so the
        // toggle needs no new request.
        return ApiProxy.getInstance().getApi(NtpItemApi.class).getWeather(UNITS_METRIC, lang, dlat, dlon);
    }

    @Override
    public void netError(String errorMessage) {
    }

    @Override
    public void netSuccess(WeatherInfoBean data) {
        // Converts each Celsius value with F = C × 9/5 + 32, e.g. 20 → 68 and -5 → 23, so onBind
        // can switch units without another request.
        WeatherInfoBean.Main main = data.getMain();
        if (main != null) {
            float temp = main.getTemp();
            float minTemp = main.getTempMin();
            float maxTemp = main.getTempMax();
            float tempH = temp * (9f / 5f) + 32f;
            float minTempH = minTemp * (9f / 5f) + 32f;
            float maxTempH = maxTemp * (9f / 5f) + 32f;
            main.setTempH(tempH);
            main.setTempMinH(minTempH);
            main.setTempMaxH(maxTempH);
        }
        // Hides the skeleton once data arrives.
        hideView();
    }

    // 创建图标映射关系
    private void createIconMap() {
        weatherIcon.put("01d", R.drawable.w_01d);
        weatherIcon.put("02d", R.drawable.w_02d);
        weatherIcon.put("03d", R.drawable.w_03d);
        weatherIcon.put("04d", R.drawable.w_04d);
        weatherIcon.put("09d", R.drawable.w_09d);
        weatherIcon.put("10d", R.drawable.w_10d);
        weatherIcon.put("11d", R.drawable.w_11d);
        weatherIcon.put("13d", R.drawable.w_13d);
        weatherIcon.put("50d", R.drawable.w_50d);

        weatherIcon.put("01n", R.drawable.w_01n);
        weatherIcon.put("02n", R.drawable.w_02n);
        weatherIcon.put("03n", R.drawable.w_03n);
        weatherIcon.put("04n", R.drawable.w_04n);
        weatherIcon.put("09n", R.drawable.w_09n);
        weatherIcon.put("10n", R.drawable.w_10n);
        weatherIcon.put("11n", R.drawable.w_11n);
        weatherIcon.put("13n", R.drawable.w_13n);
        weatherIcon.put("50n", R.drawable.w_50n);

        weatherBg.put("01d", R.drawable.w_sun_bg);
        weatherBg.put("02d", R.drawable.w_sun_bg);
        weatherBg.put("03d", R.drawable.w_sun_bg);

        weatherBg.put("04d", R.drawable.w_clound_bg);
        weatherBg.put("09d", R.drawable.w_clound_bg);
        weatherBg.put("10d", R.drawable.w_clound_bg);
        weatherBg.put("11d", R.drawable.w_clound_bg);
        weatherBg.put("13d", R.drawable.w_clound_bg);
        weatherBg.put("50d", R.drawable.w_clound_bg);

        weatherBg.put("01n", R.drawable.w_night_bg);
        weatherBg.put("02n", R.drawable.w_night_bg);
        weatherBg.put("03n", R.drawable.w_night_bg);

        weatherBg.put("04n", R.drawable.w_night_clound_bg);
        weatherBg.put("09n", R.drawable.w_night_clound_bg);
        weatherBg.put("10n", R.drawable.w_night_clound_bg);
        weatherBg.put("11n", R.drawable.w_night_clound_bg);
        weatherBg.put("13n", R.drawable.w_night_clound_bg);
        weatherBg.put("50n", R.drawable.w_night_clound_bg);
    }

    @Override
    public int getBackgroundId() {
        // Returns the background chosen during the latest bind, or w_sun_bg before any bind.
        return currentBg;
    }
}
