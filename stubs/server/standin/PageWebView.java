package standin;

import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the WebView's page engine (a device component; Robolectric's WebView loads
 * nothing). Registered as a Robolectric shadow (robolectric.properties): loadUrl (and reload)
 * fetches an http or https page (the phone trusts the stand-in certificate), runs the client's
 * start/finish callbacks, shows the page's headings, texts and buttons as plain views inside the
 * WebView, and runs its scripts with Rhino, where the objects given to
 * addJavascriptInterface answer their @JavascriptInterface methods, document.getElementById(id)
 * .textContent sets a text and location.href navigates through the client. evaluateJavascript
 * runs in the same page.
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {

    private static final Pattern ELEMENT = Pattern.compile(
            "<(h\\d|p|button)([^>]*)>(.*?)</\\1>|<script>(.*?)</script>|<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    @RealObject
    private WebView realView;
    private final Map<String, Object> bridges = new LinkedHashMap<>();
    private final Map<String, TextView> texts = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Scriptable scope;
    private String pageUrl;
    private LinearLayout body;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        bridges.put(name, object);
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            run(url.substring("javascript:".length()));
            return;
        }
        // A URL that does not start with http, such as about:blank or a data: URL, loads nothing
        // here and no client callback runs, whereas Android's WebView loads such URLs as pages.
        if (!url.startsWith("http")) {
            return;
        }
        fetch(url);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (pageUrl != null) {
            fetch(pageUrl);
        }
    }

    private void fetch(String url) {
        Thread fetch = new Thread(() -> {
            String page = null;
            try {
                // as a browser does, the address is taken without surrounding spaces
                HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                if (connection instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(phoneTrust());
                }
                // Any status other than 200, and any I/O failure, leaves page null, so show
                // reports a failed load through onReceivedError; Android's WebView instead renders
                // the server's response body and reports an HTTP error status through
                // onReceivedHttpError.
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                        page = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    }
                }
            } catch (java.io.IOException e) {
                page = null;
            }
            String html = page;
            main.post(() -> show(url, html));
        }, "page-fetch");
        fetch.setDaemon(true);
        fetch.start();
    }

    /** The certificates the phone trusts: the stand-in hosts' own (stubs/server/standin.p12). */
    private static SSLSocketFactory phoneTrust() throws java.io.IOException {
        try {
            KeyStore standIn = WeatherHost.keyStore();
            KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
            trusted.load(null, null);
            trusted.setCertificateEntry("standin", standIn.getCertificate("standin"));
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(trusted);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            return tls.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new java.io.IOException(e);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // The script runs at once on the calling thread, and only the callback is posted, whereas
        // Android's WebView evaluates it asynchronously.
        String value = run(script.startsWith("javascript:") ? script.substring("javascript:".length()) : script);
        if (callback != null) {
            main.post(() -> callback.onReceiveValue(value));
        }
    }

    /** The page's views fill the WebView's width; the height is the WebView's own. */
    @Implementation
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (body != null) {
            body.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int height = View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED && body != null
                ? body.getMeasuredHeight() : View.MeasureSpec.getSize(heightSpec);
        ReflectionHelpers.callInstanceMethod(View.class, realView, "setMeasuredDimension",
                ReflectionHelpers.ClassParameter.from(int.class, View.MeasureSpec.getSize(widthSpec)),
                ReflectionHelpers.ClassParameter.from(int.class, height));
    }

    /** Robolectric's WebView keeps no bounds of its own: keep them as any view does. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, realView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        if (body != null) {
            canvas.save();
            canvas.translate(body.getLeft(), body.getTop());
            body.draw(canvas);
            canvas.restore();
        }
    }

    private void show(String url, String html) {
        WebViewClient client = getWebViewClient();
        pageUrl = url;
        if (client != null) {
            client.onPageStarted(realView, url, null);
        }
        if (body != null) {
            realView.removeView(body);
        }
        texts.clear();
        scope = null;
        if (html == null) {
            if (client != null) {
                // Every failure gets ERROR_HOST_LOOKUP and the same fixed description, where
                // Android's WebView passes the network error that actually occurred.
                client.onReceivedError(realView, request(url), new WebResourceError() {
                    @Override
                    public int getErrorCode() {
                        return WebViewClient.ERROR_HOST_LOOKUP;
                    }

                    @Override
                    public CharSequence getDescription() {
                        return "net::ERR_CONNECTION_REFUSED";
                    }
                });
                client.onPageFinished(realView, url);
            }
            return;
        }
        body = new LinearLayout(realView.getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        realView.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only h-heading, p, button, title and attribute-free script elements are picked out;
        // other markup, styles and external scripts are ignored, and tags nested inside an element
        // are stripped to plain text, unlike a real page engine.
        Matcher element = ELEMENT.matcher(html);
        StringBuilder scripts = new StringBuilder();
        String title = "";
        while (element.find()) {
            if (element.group(4) != null) {
                scripts.append(element.group(4)).append('\n');
                continue;
            }
            if (element.group(5) != null) {
                title = element.group(5);
                continue;
            }
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(element.group(2));
            while (attribute.find()) {
                attributes.put(attribute.group(1), attribute.group(2));
            }
            TextView view = "button".equals(element.group(1)) ? new Button(realView.getContext()) : new TextView(realView.getContext());
            view.setText(element.group(3).replaceAll("<[^>]+>", ""));
            view.setTextColor(Color.BLACK);
            view.setPadding(24, 12, 24, 12);
            if (element.group(1).startsWith("h")) {
                view.setTextSize(20);
            }
            if (attributes.containsKey("id")) {
                texts.put(attributes.get("id"), view);
            }
            String onclick = attributes.get("onclick");
            if (onclick != null) {
                view.setOnClickListener(v -> run(onclick));
            }
            body.addView(view);
        }
        realView.requestLayout();
        if (getWebChromeClient() != null) {
            getWebChromeClient().onReceivedTitle(realView, title);
        }
        run(scripts.toString());
        if (getWebChromeClient() != null) {
            // Progress is reported once, at 100, after the page's scripts have run; Android's
            // WebView also reports intermediate values while a page loads.
            getWebChromeClient().onProgressChanged(realView, 100);
        }
        if (client != null && url.equals(pageUrl)) {
            client.onPageFinished(realView, url);
        }
    }

    /** Runs script in the page (its result as JSON text, "null" without a page or on an error). */
    private String run(String script) {
        if (pageUrl == null || body == null) {
            return "null";
        }
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            if (scope == null) {
                scope = cx.initStandardObjects();
                ScriptableObject.putProperty(scope, "__page", Context.javaToJS(new Page(), scope));
                for (Map.Entry<String, Object> bridge : bridges.entrySet()) {
                    ScriptableObject.putProperty(scope, bridge.getKey(), bridge(cx, scope, bridge.getValue()));
                }
                cx.evaluateString(scope, "var window = this;"
                        + "var document = {getElementById: function (id) { return {"
                        + "  set textContent(v) { __page.setText(id, String(v)); },"
                        + "  get textContent() { return String(__page.getText(id)); } }; }};"
                        + "var location = {assign: function (u) { __page.navigate(String(u)); }};"
                        + "Object.defineProperty(location, 'href', {get: function () { return String(__page.url()); },"
                        + "  set: function (u) { __page.navigate(String(u)); }});", "page", 1, null);
            }
            Object result = cx.evaluateString(scope, script, pageUrl, 1, null);
            Object json = org.mozilla.javascript.NativeJSON.stringify(cx, scope, result, null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RuntimeException e) {
            System.out.println("[web page] script error on " + pageUrl + ": " + e.getMessage());
            return "null";
        } finally {
            Context.exit();
        }
    }

    /** The object given to addJavascriptInterface, as the page sees it: its @JavascriptInterface methods. */
    private static Scriptable bridge(Context cx, Scriptable scope, Object target) {
        Scriptable object = cx.newObject(scope);
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                continue;
            }
            // Bridge methods run on whichever thread runs the script (the main looper for page
            // loads and clicks), whereas Android's WebView calls @JavascriptInterface methods on a
            // private background thread of its own.
            ScriptableObject.putProperty(object, method.getName(), new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                    Object[] values = new Object[method.getParameterCount()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = i < args.length ? Context.jsToJava(args[i], method.getParameterTypes()[i]) : null;
                    }
                    try {
                        return Context.javaToJS(method.invoke(target, values), scope);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            });
        }
        return object;
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                // Every request built here claims a user gesture and has no headers, including
                // navigations a script starts through location, whereas Android's WebView reports
                // whether a gesture actually started the request and passes its real headers.
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    /** What the page's document and location reach. */
    public class Page {
        public void setText(String id, String text) {
            TextView view = texts.get(id);
            if (view != null) {
                view.setText(text);
            }
        }

        public String getText(String id) {
            TextView view = texts.get(id);
            return view == null ? "" : view.getText().toString();
        }

        public String url() {
            return pageUrl;
        }

        public void navigate(String target) {
            String url;
            try {
                url = new URL(new URL(pageUrl), target).toString();
            } catch (java.net.MalformedURLException e) {
                return;
            }
            main.post(() -> {
                WebViewClient client = getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(realView, request(url))) {
                    realView.loadUrl(url);
                }
            });
        }
    }
}
