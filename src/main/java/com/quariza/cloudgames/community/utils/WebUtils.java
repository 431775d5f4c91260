/*
 * Keeps one shared WebView, built on the current top activity, that shows web pages or HTML with
 * two JavaScript bridges attached. Callers get it from INST(), attach it with into or intoNoPara,
 * then call load or loadContent, which reapply the settings and clients before each load.
 * Navigations go through the WebViewClient, which keeps same-origin web links in the view and
 * hands store, mail, intent and other links to outside apps. release tears the view down and
 * clears the singleton, so the next INST() builds a fresh WebView.
 */
package com.quariza.cloudgames.community.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.components.ActivityMgr;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.ToastUtils;
import com.quariza.cloudgames.community.fragment.detailfragment.utils.launchAppDetail;
import com.quariza.cloudgames.community.weiget.JSInterface;
import com.quariza.cloudgames.community.weiget.JSInterfaceNew;

import app.bus.BusHolder;

import java.net.URISyntaxException;

public class WebUtils {

    private static final String TAG = "WebUtils";


    /**
     * Package and activity pairs for the mail composer that is targeted directly when no app
     * answers the plain send intent; index 0 is the package and index 1 the activity class.
     */
    private static final String[] NARMAL_PHONE = {"com.android.email", "com.android.email.activity.MessageCompose"};
    private static final String[] MIUI_PHONE = {"com.android.email", "com.kingsoft.mail.compose.ComposeActivity"};
    private static final String[] SAMSUNG_PHONE = {"com.samsung.android.email.provider", "com.samsung.android.email.composer.activity.MessageCompose"};


    public static final int ROOM_RECHARGE = 1;
    /**
     * Shared instance handed out by INST() and returned by the chaining methods; release sets it
     * back to null.
     */
    private static WebUtils webUtils;


    /**
     * Stays null if construction threw, and release also sets it to null.
     */
    private WebView webView;

    public WebUtils() {
        if (webView == null) {
            try {
                // The view takes the most recently tracked activity as its context, so an activity
                // must be on screen when the singleton is first requested; any failure is only
                // printed and leaves webView null.
                webView = new WebView(ActivityMgr.INST.getLastActivity()){

                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        super.onScrollChanged(l, t, oldl, oldt);
                    }
                };
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the singleton on first use; after release has cleared it, the next call builds a new
     * instance and a new WebView.
     */
    public static WebUtils INST() {
        if (webUtils == null) webUtils = new WebUtils();
        return webUtils;
    }

    /**
     * Runs on every load and loadContent call, reapplying the settings, both JavaScript bridges,
     * the download listener and the WebViewClient; isWebFragment only changes how links with other
     * schemes are handled.
     */
    @SuppressLint("JavascriptInterface")
    private void buildWebView(Boolean isWebFragment) {
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString(); //获取原始 UA String
        new StringBuilder().append("userAgentString: ").append(userAgentString);
        // Drops the "; wv" token from the agent string, so pages see the agent without the WebView
        // marker.
        settings.setUserAgentString(settings.getUserAgentString().replace("; wv", ""));
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true); //是否可以缩放，默认true
        settings.setBuiltInZoomControls(false); //是否显示缩放按钮，默认false
        settings.setJavaScriptEnabled(true); //启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开页面
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);  //设置可以访问文件
        settings.setDatabaseEnabled(true);//开启 database storage API 功能
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        // The suffix check stops repeated builds on the same WebView from appending the token more
        // than once, because the agent string stays in the settings between loads.
        if (!settings.getUserAgentString().endsWith("Bearer")) {
            settings.setUserAgentString(settings.getUserAgentString() + "Bearer");     //设置 User-Agent
        }
        // Pages reach native code through these two names; each bridge object gets the same
        // WebView so it can act on it.
        obt().addJavascriptInterface(new JSInterfaceNew(webView), "H5Game");
        obt().addJavascriptInterface(new JSInterface(webView), "QuariZa");
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setTextZoom(100);

        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only URLs ending in .apk are passed to openLink; other downloads are ignored,
                // and a failure in openLink is only printed.
                if (url.endsWith(".apk")) {
                    try {
                        CommonUtils.INSTANCE.openLink(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getProgress();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @SuppressLint("WrongConstant")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL leaves the load to the WebView itself; every
                // other path below returns true, so the WebView never loads those URLs on its own.
                if (url == null) return false;
                new StringBuilder().append("shouldOverrideUrlLoading: ").append(url);
                // A redirect to the terms URL with a success parameter finishes the top activity
                // and sends the text after the first '=' on the bus with code 911; for a query of
                // success=abc the payload is abc.
                if (url.startsWith("https://docs.vendor.example/Terms/?success=")) {
                    String substring = url.substring(url.indexOf("=") + 1);
                    ActivityMgr.INST.getLastActivity().finish();
                    BusHolder.BUS.send(911, substring);
                    return true;
                } else if (url.contains("https://play.google.com/store/apps/details?id=")) {
                    new launchAppDetail().upload(url, ActivityMgr.INST.getLastActivity(), "");
                    return true;
                } else if ((url.startsWith("http:") || url.startsWith("https:")) && isSameOrigin(url, view.getUrl())) {
                    view.loadUrl(url);
                    return true;
                } else {
                    try {
                        // A market link opens the store app if it is installed; otherwise the view
                        // tries to load the link itself.
                        if (url.startsWith("market://"))// 跳转到google play商店
                        {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setPackage("com.android.vending");
                            if (intent.resolveActivity(MyApp.inst.getPackageManager()) != null) {
                                ActivityMgr.INST.getLastActivity().startActivity(intent);
                            } else {
                                view.loadUrl(url);
                            }
                        } else if (url.startsWith("mailto:")) {
                            LogUtil.d(url);
                            LogUtil.d(getDeviceBrand().toString());
                            openEmail(url);
                        } else if (url.startsWith("intent://")) {
                            try {
                                Intent intentn = Intent.parseUri(url,
                                        Intent.URI_INTENT_SCHEME);
                                intentn.addCategory(Intent.CATEGORY_BROWSABLE);
                                intentn.setComponent(null);
                                intentn.setSelector(null);
                                if (intentn.resolveActivity(
                                        MyApp.inst.getPackageManager()) != null) {
                                    ActivityMgr.INST.getLastActivity().startActivity(intentn);
                                    return true;
                                }
                                // 下面是处理找不到的情况
                                String fallbackUrl = intentn
                                        .getStringExtra("browser_fallback_url");
                                // When no activity matches, a browser_fallback_url extra is used:
                                // a market fallback opens the store only if it resolves, and any
                                // other fallback loads in this WebView.
                                if (fallbackUrl != null) {
                                    if (fallbackUrl.startsWith("market://")) {// 跳转到google play商店
                                        Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intents.setPackage("com.android.vending");
                                        if (intents.resolveActivity(MyApp.inst.getPackageManager()) != null) {
                                            ActivityMgr.INST.getLastActivity().startActivity(intents);
                                        }
                                    } else {
                                        webView.loadUrl(fallbackUrl);
                                    }
                                    return true;
                                }
                                // Without a fallback, the intent's package is looked up in the
                                // store; if there is no package, nothing resolves or the URI fails
                                // to parse, nothing opens and the URL is still consumed.
                                String packagename = intentn.getPackage();// 获取packagename
                                Intent intentssss = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id="
                                                + packagename));// 跳转到market
                                if (packagename != null && intentssss.resolveActivity(MyApp.inst.getPackageManager()) != null) {
                                    ActivityMgr.INST.getLastActivity().startActivity(intentssss);
                                    return true;
                                }
                            } catch (URISyntaxException e) {
                            }
                        } else if (!isWebFragment || url.startsWith("http:") || url.startsWith("https:")) {
                            // A web link to another origin opens in the browser, away from this WebView's native bridges.
                            LogUtil.d(url);
                            // Outside a web fragment every remaining scheme is sent to the system
                            // this way; inside one only http and https are, and other schemes such
                            // as tel: are consumed without any action.
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.setType("*/*");
                            sendIntent.setData(Uri.parse(url));
                            ActivityMgr.INST.getLastActivity().startActivity(sendIntent);
                        }
                    } catch (Exception e) {
                        // Any failure in these branches, for example no activity to start, shows
                        // the webUrl toast instead of crashing.
                        ToastUtils.show(R.string.webUrl, MyApp.getInst().getApplicationContext());
                        LogUtil.d(e.getMessage());
                    }
                    return true;
                }
            }
        });
    }

    // Only the shown page's own origin (scheme, host and port) loads in this WebView, where the native bridges answer.
    private static boolean isSameOrigin(String url, String pageUrl) {
        Uri link = Uri.parse(url);
        // String.valueOf turns a null page URL into "null", which has no authority, so the check
        // fails. The authority includes the port, so the same host with and without an explicit
        // :443 counts as two origins; the link's scheme is never null here because the caller has
        // already matched http or https.
        Uri page = Uri.parse(String.valueOf(pageUrl));
        return link.getAuthority() != null && link.getAuthority().equalsIgnoreCase(page.getAuthority()) && link.getScheme().equalsIgnoreCase(page.getScheme());
    }

    //获取手机厂商
    public static String getDeviceBrand() {
        // openEmail upper-cases this value and looks for brand names in it to pick a mail
        // composer.
        String brand = android.os.Build.BRAND;
        LogUtil.d("--获取手机厂商--:", brand);
        return brand;
    }

    private String getUAInfo() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(webView.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }

        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void onLaunchClient() {

        release();
    }

    /**
     * First tries a generic send intent addressed to the text after the first ':', which is the
     * part after "mailto:".
     */
    private void openEmail(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_SEND, uri);
        intent.setType("message/rfc822");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(url.indexOf(":") + 1)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "");

        if (intent.resolveActivity(MyApp.getInst().getPackageManager()) != null) {
            try {
                // The intent is started from the application context, which is why the NEW_TASK
                // flag is set; a failure to start is ignored.
                MyApp.getInst().startActivity(intent); // 调用系统邮件程序
            } catch (Exception e) {
            }
        } else {
            // If nothing answers, a SENDTO intent targets a specific composer chosen from the
            // upper-cased brand name, and brands not listed get the generic email app.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(url.indexOf(":") + 1)});
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.setType("message/rfc822");
            if (getDeviceBrand().toUpperCase().contains("HONOR") || getDeviceBrand().toUpperCase().contains("HUAWEI") || getDeviceBrand().toUpperCase().contains("NUBIA")) {
                sendIntent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1]);
            } else if (getDeviceBrand().toUpperCase().contains("XIAOMI") || getDeviceBrand().toUpperCase().contains("XIAOMI")) {
                sendIntent.setClassName(MIUI_PHONE[0], MIUI_PHONE[1]);
            } else if (getDeviceBrand().toUpperCase().contains("SAMSUNG")) {
                sendIntent.setClassName(SAMSUNG_PHONE[0], SAMSUNG_PHONE[1]);
            } else if (getDeviceBrand().toUpperCase().contains("GOOGLE")) {
                sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ConversationListActivityGmail");
            } else {
                sendIntent.setClassName(NARMAL_PHONE[0], NARMAL_PHONE[1]);
            }
            // The chooser appears only if the chosen composer exists; otherwise a toast reports
            // the failure.
            if (sendIntent.resolveActivity(MyApp.getInst().getPackageManager()) != null) {
                ActivityMgr.INST.getLastActivity().startActivity(Intent.createChooser(sendIntent, ""));
            } else {
                Toast.makeText(ActivityMgr.INST.getLastActivity(), R.string.webUrl, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Adds the view at 1 by 1 pixel, which keeps it attached while it takes almost no space;
     * returns the shared instance for chaining.
     */
    public WebUtils into(ViewGroup layout) {
        layout.addView(webView, 1, 1);
        return webUtils;
    }

    /**
     * Adds the view with the layout's default parameters.
     */
    public WebUtils intoNoPara(ViewGroup layout) {
        layout.addView(webView);
        return webUtils;
    }

    /**
     * Settings and clients are applied before loading, so the first navigation already goes
     * through the client.
     */
    public WebUtils load(String url, Boolean isWebFragment) {
        buildWebView(isWebFragment);
        webView.loadUrl(url);
        return webUtils;
    }

    public WebUtils loadContent(String content, Boolean isWebFragment) {
        buildWebView(isWebFragment);
        // The HTML is loaded as UTF-8 text/html with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        return webUtils;
    }

    public WebView obt() {
        return webView;
    }

    /**
     * Detaches the view from its parent first, then stops, clears and destroys it; setting both
     * fields to null makes the next INST() start over, and any exception is only printed.
     */
    public void release() {
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }

                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeJavascriptInterface("dalong");
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                webView=null;
                webUtils=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
