/*
 * Opens the address from the "url" intent extra in a WebView with JavaScript and DOM storage
 * enabled. Every navigation and every http(s) resource request passes through checkUrl. checkUrl
 * sends store links to an external app through an ACTION_VIEW intent and lets everything else
 * load. Certificate errors are put to the user in a dialog. Downloads are handed to the system as
 * ACTION_VIEW intents instead of being fetched in the page.
 */
package io.adx3.library.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import io.adx3.library.R;

import java.util.Map;

public class PutWebActivity extends Activity {
    String url;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        // The extra must be read before initWebview, because loading it is the last step there.
        this.url = getIntent().getStringExtra("url");

        initWebview();

    }

    private void initWebview() {
        webView = findViewById(R.id.layout_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript may open windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);// 适应内容大小
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The software layer type turns off hardware acceleration for this WebView.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own. An allowed
                // URL is loaded explicitly with loadUrl, while for a store link the current page
                // stays after checkUrl has started the external app.
                if (!checkUrl(url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {


                // Null requests and any scheme other than http or https get the default handling
                // untouched.
                if (request == null || request.getUrl() == null
                        || !("http".equalsIgnoreCase(request.getUrl().getScheme().trim()) || "https".equalsIgnoreCase(request.getUrl().getScheme().trim()))) { //拦截http请求
                    return super.shouldInterceptRequest(view, request);
                }

                // http(s) requests are first run through checkUrl, so a store link opens the
                // external app and yields null; others are passed on in a wrapper. The wrapper's
                // isRedirect always reports false.
                if (!checkUrl(request.getUrl().toString())) {
                    return null;
                }
                // The framework's default for this overload calls the String overload below with
                // the URL. An allowed request therefore goes through checkUrl a second time there
                // before loading normally.
                return super.shouldInterceptRequest(view, new WebResourceRequest() {

                    @Override
                    public Uri getUrl() {
                        // The URL is parsed again from the original request's string form, so the
                        // wrapper reports the same address.
                        return Uri.parse(request.getUrl().toString());
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }

                    @Override
                    public boolean hasGesture() {
                        return request.hasGesture();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return request.getRequestHeaders();
                    }

                    @Override
                    public boolean isRedirect() {
                        return false;
                    }

                });
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null, which is also what the default super call gives, lets the
                // WebView fetch the resource itself. The paths differ only in the side effect of
                // checkUrl.
                if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null &&
                        ("http".equalsIgnoreCase(Uri.parse(url).getScheme().trim()) || "https".equalsIgnoreCase(Uri.parse(url).getScheme().trim()))) {//拦截http请求

                    if (!checkUrl(url)) {
                        return null;
                    }
                    return super.shouldInterceptRequest(view, url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // a dialog needs an activity window, not the application context
                AlertDialog.Builder builder = new AlertDialog.Builder(PutWebActivity.this);
                String message;
                // Only the primary error is shown. For example, an expired certificate gives "The
                // certificate has expired. Do you want to continue anyway?".
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    default:
                        message = "A generic error occurred";
                        break;
                }
                message += " Do you want to continue anyway?";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                // continue lets the load go ahead. The cancel button, and a cancel by the back key
                // or an outside touch, both abort it.
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL is opened by whatever app handles it; this activity saves
                // nothing.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.loadUrl(url);
    }

    private boolean checkUrl(String url) {
        if (url.startsWith("market://details?id")) { //拦截market请求
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return false;
        }
        if (url.startsWith("https://play.google.com/store/apps/details?id")) { //拦截market请求
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
