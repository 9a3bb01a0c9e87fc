package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class VelretixLocationUtils {
    private static ArrayList<LocationCallback> locationCallbacks;
    private static volatile VelretixLocationUtils uniqueInstance;
    private LocationManager locationManager;
    private static Location location;
    private boolean isInit = false;
    private Context mContext;
    private LocationCallback locationCallback;

    private VelretixLocationUtils(Context context) {
        mContext = context;
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;

        getLocation();
    }

    public static VelretixLocationUtils getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (VelretixLocationUtils.class) {
                if (uniqueInstance == null) {
                    locationCallbacks = new ArrayList<>();
                    uniqueInstance = new VelretixLocationUtils(context);
                }
            }
        }
        return uniqueInstance;
    }

    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (locationCallback != null) {
                locationCallback.onError();
            }
            return;
        }

        // 获取 LocationManager, 用于接收 定位系统服务
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String provider = "";
        if (providers.contains(LocationManager.GPS_PROVIDER)) {//判断是否支持GPS定位
            Log.d("LoactionUtils", "=====GPS_PROVIDER=====");
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//判断是否支持网络定位
            Log.d("LoactionUtils", "=====NETWORK_PROVIDER=====");
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Log.d("LoactionUtils", "=====NO_PROVIDER=====");

            if (locationCallback != null) {
                locationCallback.onError();
            }
            return;
        }

        location = locationManager.getLastKnownLocation(provider);
        if (location != null) {
            //直接显示经纬度
            System.out.println("==show First Location==");
            showLocation(true);
        } else {
            System.out.println("==Google service not work==");
            // 没获取到上次位置时改用网络定位
            getLngAndLatWithNetwork();
        }

        //监听状态
        locationManager.requestLocationUpdates(provider, 5000, 10, locationListener);

    }

    /**
     * 获取经纬度  位置提供类型 NETWORK_PROVIDER
     */
    private void getLngAndLatWithNetwork() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (locationCallback != null) {
                locationCallback.onError();
            }
            return;
        }

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);    // 通过网络定位
            showLocation(true);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
        }

    }

    private LocationListener locationListener = new LocationListener() {     //位置监听器
        @Override
        public void onLocationChanged(Location loc) {
            Log.d("LoactionUtils", "==onLocationChanged==");
            if (!(location != null && location.getLongitude() == loc.getLongitude() && location.getLatitude() == loc.getLatitude())) {
                location = loc;
                showLocation(false);
            }

            if (location != null) {
                cleareLocationCallback();
            }

            if (loc == null) {
                if (locationCallback != null) {
                    locationCallback.onError();
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (locationCallback != null) {
                locationCallback.onError();
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };


    private void showLocation(boolean isLastKnownLocation) {
        Log.e("LocationUtil", "isLastKnownLocation:" + isLastKnownLocation + "");
        if (location == null) {
            return;
        }
        double lat = location.getLatitude();
        double log = location.getLongitude();

        if (locationCallback != null) {
            locationCallback.onGetLocation(lat, log);
        }
    }

    public LocationCallback getLocationCallback() {
        return locationCallback;
    }

    private void addAddressCallback(LocationCallback locationCallback) {
        locationCallbacks.add(locationCallback);
        if (isInit) {
            showLocation(true);
        }
    }

    public void removeLocationCallback(LocationCallback addressCallback) {
        if (locationCallbacks.contains(addressCallback)) {
            locationCallbacks.remove(addressCallback);
        }
    }

    private void removeLocationUpdatesListener() {
        if (locationManager != null) {
            uniqueInstance = null;
            locationManager.removeUpdates(locationListener);
        }
    }

    public void cleareLocationCallback() {
        removeLocationUpdatesListener();
        locationCallbacks.clear();
    }

    public interface LocationCallback {
        void onGetLocation(double lat, double log);

        void onError();

    }
}
