/*
 * Sends encrypted ad requests and turns the encrypted replies into listener callbacks, through one
 * shared instance from getInstance. The constructor runs init, which builds the HTTP client (a
 * logging interceptor that writes to LogWriter, and TLS checks handed to the platform defaults),
 * then the retrofit object, then the AdApi proxy over it. Each requestAd call first runs
 * refreshBaseUrl, which rewrites the retrofit object's base URL from the HTTP_SERVER_TYPE
 * preference. It then serializes and encrypts an AdRequestBean, posts it, and decrypts a
 * successful reply before passing the ads to the AdLoadListener.
 */
package ad.network;

import ad.callback.AdLoadListener;
import ad.config.AppConfig;
import ad.model.AdResponse;

import app.ads.formats.Logger;

import android.preference.PreferenceManager;
import android.util.Log;

import b.a.a.a.e;
import b.a.a.b.b0;
import b.a.a.b.h0.i.f;
import b.a.a.b.r;
import b.a.a.b.t;
import b.a.a.b.v;
import b.a.a.d.u;
import b.a.a.d.x;
import b.a.a.d.y;
import b.a.a.d.z;

import io.adx3.library.bean.AdRequestBean;
import io.adx3.library.bean.BaseData;
import io.adx3.library.bean.BaseRequestBean;
import io.adx3.library.manager.HistoryDataManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AdClient {

    /**
     * Dynamic proxy created at the end of init; each call on it goes through the handler built
     * over retrofit, so it uses whatever base URL refreshBaseUrl last wrote.
     */
    public AdApi adApi;
    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    public static AdClient instance;

    /**
     * Built once in init; later only its private baseUrl and serviceMethodCache fields change,
     * through refreshBaseUrl.
     */
    public z retrofit;

    public AdClient() {
        init();
    }

    public static AdClient getInstance() {
        if (instance == null) {
            instance = new AdClient();
        }
        return instance;
    }

    /**
     * 发请求前按保存的服务器类型，通过反射替换 baseUrl 并清空接口方法缓存
     */
    public void refreshBaseUrl(z retrofit) {
        try {
            // Stored types 1, 2 and 3 each pick their own URL; 0, a missing key or any other
            // number falls to the default case. init starts from the case-2 URL, so a stored 2
            // keeps the server used before the first refresh.
            int type = PreferenceManager.getDefaultSharedPreferences(AppConfig.context).getInt("HTTP_SERVER_TYPE", 0);
            String url;
            switch (type) {
                case 1:
                    url = "https://server-d.example";
                    break;
                case 2:
                    url = "https://server-c.example";
                    break;
                case 3:
                    url = "https://server-b.example";
                    break;
                default:
                    url = "https://server-a.example";
                    break;
            }
            r httpUrl = null;
            try {
                httpUrl = r.b(url);
            } catch (IllegalArgumentException ignored) {
            }
            // getDeclaredField looks only at the exact class of the passed object, so that class
            // must declare a field named baseUrl; a NoSuchFieldException or any other failure here
            // is swallowed by the outer catch and the previous URL stays in effect.
            Field baseUrl = retrofit.getClass().getDeclaredField("baseUrl");
            baseUrl.setAccessible(true);
            baseUrl.set(retrofit, httpUrl);

            // Emptied after the URL swap so no entry cached by an earlier request survives the
            // change; the raw cast needs the field to hold a Map, otherwise the outer catch
            // swallows the error.
            Field serviceMethodCache = retrofit.getClass().getDeclaredField("serviceMethodCache");
            serviceMethodCache.setAccessible(true);
            ((Map) serviceMethodCache.get(retrofit)).clear();
        } catch (Exception ignored) {

        }
    }

    /**
     * Relies on retrofit and adApi from init; refreshBaseUrl runs first so the post below goes to
     * the server currently selected.
     */
    public void requestAd(String adSpaceId, int adNum, int width, int height, int orientation, AdLoadListener listener) {
        refreshBaseUrl(retrofit);
        Log.i("LogUtils_normal", "------New AD Post-----------");
        //构造参数
        String reqParam = "";
        t mediaType = t.b("application/json");
        AdRequestBean bean = new AdRequestBean();
        // Any exception while filling or encrypting the bean reports loadFaild and returns before
        // any network call.
        try {
            //请求参数设置
            bean.setId(AppConfig.aid);
            bean.setZ(adSpaceId);
            bean.setPush_id(AppConfig.firebaseId);
            bean.setM(AppConfig.imsi);
            bean.setN(adNum);
            bean.setL(new String[]{Logger.getLanguage()});
            bean.setS("1080x1920");//屏幕尺寸
            bean.setOs("Android");
            bean.setApp_ver(AppConfig.appVersionName);
            bean.setDi(new String[]{});
            bean.setApp_id(AppConfig.context.getPackageName());
            bean.setRecord(HistoryDataManager.getLocalDataList());
            // Only 0 means portrait; 1, -1 or any other value is sent as landscape.
            bean.setOt(orientation == 0 ? "portrait" : "landscape");
            String imsi = AppConfig.imsi;

            bean.setIdfa("");
            bean.setMac(AppConfig.mac);
            bean.setAaid(AppConfig.aaid);
            bean.setAndroid_id(AppConfig.androidId);
            bean.setImei(AppConfig.imei);
            bean.setWin_aid("");
            bean.setGoogle_adv_id(AppConfig.googleAdvId);
            // Both sides must be nonzero to override the fixed size above: width 320 and height 50
            // send s as "320x50" plus explicit width and height, while width 320 with height 0
            // keeps "1080x1920" and sends no width or height.
            if (width != 0 && height != 0) {
                bean.setWidth(width);
                bean.setHeight(height);
                bean.setS(width + "x" + height);
            }
            //加密参数
            reqParam = Logger.encrypt(new e().a(bean), "YOUR_16_BYTE_KEY");
        } catch (Exception e) {
            Log.i("LogUtils_normal", "" + e);
            listener.loadFaild();
            return;
        }
        Charset charset = b.a.a.b.h0.c.i_2;
        // The charset settled here is the one used to encode reqParam into the body bytes, so the
        // content type and the bytes agree.
        if (mediaType != null) {
            charset = mediaType.a((Charset) null);//获得mediaType的编码方式
            if (charset == null) {
                charset = b.a.a.b.h0.c.i_2;
                mediaType = t.b(mediaType + "; charset=utf-8");//如果没有，则默认使用UTF-8，并把mediatype补充完整
            }
        }
        //生成请求体
        b0 body = b0.a(mediaType, reqParam.getBytes(charset));
        //发送请求
        adApi.postAd(body, System.getProperty("http.agent"), "Android", "1.2.8").a(new b.a.a.d.d_2<BaseRequestBean<String>>() {
            // Failure callback: logs the throwable's message and reports loadFaild.
            @Override
            public void a(b.a.a.d.b_2<BaseRequestBean<String>> call, Throwable t) {
                Logger.log(t.getMessage());
                listener.loadFaild();
            }

            @Override
            public void a(b.a.a.d.b_2<BaseRequestBean<String>> call, x<BaseRequestBean<String>> response) {
                // A null body is sent through the failure callback above directly, so it also ends
                // in loadFaild.
                BaseRequestBean<String> data = response.b;
                try {
                    if (data == null) {
                        a(call, new Throwable("load error"));
                        return;
                    }
                    // Any non-zero code skips decryption and falls to loadFaild below.
                    if (data.getCode() == 0) {//SUCCESS
                        Log.i("LogUtils_normal", "load success");
                        String loadAdData = data.getData();
                        // An empty payload with a success code is reported as onNoAds, kept apart
                        // from a failure.
                        if (Logger.isEmpty(loadAdData)) {
                            listener.onNoAds();
                            return;
                        }
                        // A decrypt or JSON parse error is logged in the catch and then falls
                        // through to loadFaild; an exception thrown by onAdsLoaded is caught the
                        // same way, so that listener can then also receive loadFaild.
                        try {
                            String decodeStr = Logger.decrypt(loadAdData, "YOUR_16_BYTE_KEY");
                            Log.i("LogUtils_normal", "xy->http返回参数解析：" + decodeStr);
                            //解密成功
                            AdResponse adResponse = new e().a(decodeStr, BaseData.class);
                            listener.onAdsLoaded(adResponse.getAds(), adResponse.getZone());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("LogUtils_normal", "xy->http返回参数解析异常:" + e);
                        }
                    }
                    // Reached after a non-zero code or a failed decrypt or parse.
                    listener.loadFaild();
                } catch (Exception ee) {
                    Log.i("LogUtils_normal", "" + ee);
                    listener.loadFaild();
                }
            }

        });
    }

    /**
     * Runs once from the constructor and throws, aborting construction, if the base URL check, the
     * TLS setup or the trust manager lookup fails. Each stage needs the previous one: HTTP client,
     * then the retrofit object, then the AdApi proxy.
     */
    public void init() {
        u platform = u.d();
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        r baseUrl = r.b("https://server-c.example");
        List<String> pathSegments = baseUrl.g;
        // The last path segment must be empty, meaning the URL ends in a slash; otherwise init
        // throws before any client is built.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        v.b_2 builder = new v.b_2();
        //把自定义Writer加入到Log打印类中，同时设置BODY级别输出
        b.a.a.b.i0.a_2 loggingInterceptor = new b.a.a.b.i0.a_2(new LogWriter(this));
        loggingInterceptor.d = b.a.a.b.i0.a_2.a_3.BODY;

        // Registered on the builder before the client is built; LogWriter both logs each line and
        // appends it to LogBuilder's shared buffer.
        builder.d.add(loggingInterceptor);

        // Any failure creating the TLS context is swallowed, leaving the factory null so
        // requireNonNull below aborts init with a NullPointerException.
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{new SystemTrustManager()};
            sslContext.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        Objects.requireNonNull(sslSocketFactory, "sslSocketFactory == null");
        builder.j = sslSocketFactory;
        f trustPlatform = f.a;
        // The trust manager is read back out of the socket factory; a null result makes init throw
        // IllegalStateException.
        X509TrustManager trustManager = trustPlatform.b(sslSocketFactory);
        if (trustManager == null) {
            throw new IllegalStateException("Unable to extract the trust manager on " + trustPlatform + ", sslSocketFactory is " + sslSocketFactory.getClass());
        }
        builder.k_2 = trustPlatform.a(trustManager);
        builder.l = new SystemHostnameVerifier();

        v client = new v(builder);

        e jsonMapper = new e();
        converterFactories.add(new b.a.a.d.c0.a.a_2(jsonMapper));

        List copyCallAdapterFactories;
        //获取适配器
        Executor executor = platform.a();
        // Call adapters: the empty custom list first, then the platform's defaults for its
        // callback executor.
        copyCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        copyCallAdapterFactories.addAll(platform.a(executor));
        List copyConverterFactories;

        // Converters in order: b.a.a.d.a_2, then the JSON converter built on e, then the
        // platform's own; the capacity is exactly the sum of those three parts.
        copyConverterFactories = new ArrayList<>(
                1 + converterFactories.size() + platform.c());
        copyConverterFactories.add(new b.a.a.d.a_2());
        copyConverterFactories.addAll(converterFactories);
        copyConverterFactories.addAll(platform.b());

        // Both lists are wrapped as unmodifiable, so no factory can be added after this point.
        retrofit = new z(client, baseUrl, Collections.unmodifiableList(copyConverterFactories), Collections.unmodifiableList(copyCallAdapterFactories), executor, false);

        //以下步骤等效于 retrofit.create(AdApi.class);   作用为 通过retrofit 客户端创建 接口代理对象 adApi
        {
            // Both checks pass for AdApi as declared; a class, or an interface that extends
            // another, would make init throw here.
            if (!AdApi.class.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }

            Class<?>[] interfaces = AdApi.class.getInterfaces();
            if (interfaces.length > 0) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }

            // When retrofit.g is true, each declared AdApi method that u.a's check rejects is
            // passed to retrofit.a during init.
            if (retrofit.g) {
                u platformInstance = u.a;
                for (Method m : AdApi.class.getDeclaredMethods()) {
                    if (!platformInstance.a(m)) {
                        retrofit.a(m);
                    }
                }
            }

            //InvocationHandler 代理器 实现之后 调用接口时 会走增强后 的实现代码
            InvocationHandler handler = new y(retrofit, AdApi.class);
            // The proxy implements only AdApi and sends every method call to handler y, built over
            // retrofit.
            adApi = (AdApi) Proxy.newProxyInstance(AdApi.class.getClassLoader(),
                    new Class<?>[]{AdApi.class}, handler);
        }
    }




    /**
     * Asks the platform default verifier on every call, so a default replaced later is picked up.
     */
    public static class SystemHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    /**
     * Wraps the system X509 trust manager, looking it up again on every check; a failed lookup
     * surfaces as CertificateException, which fails the TLS handshake.
     */
    public class SystemTrustManager implements X509TrustManager {

        // 取系统默认的证书校验器
        private X509TrustManager systemTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust store; the
                // first X509TrustManager it offers is used.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException("No system X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            systemTrustManager().checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            systemTrustManager().checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // getAcceptedIssuers cannot throw a checked exception, so a failed lookup returns an
            // empty array instead.
            try {
                return systemTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }
}
