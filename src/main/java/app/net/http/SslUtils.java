/*
 * Builds TLS configuration from certificates stored in the app's assets. openCertStreams opens the
 * named asset files. createTrustManagers loads them into an in-memory KeyStore and wraps the
 * resulting trust managers in DelegatingTrustManager. createClientBuilder and
 * createSslSocketFactory then put these into a TLS SSLContext. When no certificate can be loaded,
 * both fall back to the platform's default trust managers, and createKeyManagers can add a client
 * key from a BKS store.
 */
package app.net.http;

import android.annotation.SuppressLint;
import android.content.Context;

import app.util.LogUtils;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Ssl工具类：从assets中加载证书，创建SSLSocketFactory、TrustManager与KeyManager。
 */
public class SslUtils {

    /* Ssl证书 */
    public static final String[] certFiles = new String[]{
            "EStar.cer"
    };

    /**
     * Works all or nothing: it returns null for missing arguments or if any file fails to open.
     * The returned streams are closed later by createTrustManagers.
     */
    public static InputStream[] openCertStreams(Context context, String... certFiles) {
        if (context == null || certFiles == null || certFiles.length <= 0) {
            return null;
        }

        try {
            InputStream[] certStreams = new InputStream[certFiles.length];
            for (int i = 0; i < certFiles.length; i++) {
                certStreams[i] = context.getAssets().open(certFiles[i]);
            }
            return certStreams;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates one wrapper per manager, keeping the same order and length.
     */
    public static DelegatingTrustManager[] wrapTrustManagers(X509TrustManager[] trustManagers) {
        DelegatingTrustManager[] delegatingTrustManagers = new DelegatingTrustManager[trustManagers.length];
        for (int i = 0; i < trustManagers.length; i++) {
            delegatingTrustManagers[i] = new DelegatingTrustManager(trustManagers[i]);
        }
        return delegatingTrustManagers;
    }

    //用于OkHttp
    public static OkHttpClient.Builder createClientBuilder(Context context) {
        // Starts from OkHttp's default client settings.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        InputStream[] trustStreams = openCertStreams(context, certFiles);
        // Is null when no streams were opened or loading failed; in that case the platform trust
        // manager below is used instead.
        TrustManager[] trustManagers = createTrustManagers(trustStreams);
        // 未加载到证书时使用系统默认的TrustManager
        X509TrustManager trustManager = (trustManagers != null && trustManagers.length > 0)
                ? (X509TrustManager) trustManagers[0] : platformTrustManager();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so this client presents no client certificate.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            // OkHttp is given the same trust manager alongside the factory built from it.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // A failure to get or initialise TLS is treated as impossible and surfaces as an
            // AssertionError.
            throw new AssertionError(e);
        }

        // The HttpsURLConnection default verifier is installed only when no asset certificate
        // could be opened; otherwise OkHttp's own verifier remains in place.
        if (trustStreams == null) {
            builder.hostnameVerifier(new DefaultHostnameVerifier());
        }
        return builder;
    }

    /**
     * caInputStream and password are passed to createKeyManagers; if either is null, no key
     * managers are used.
     */
    public static SSLSocketFactory createSslSocketFactory(InputStream[] trustInputStreams, InputStream caInputStream, String password) {

        try {
            TrustManager[] trustManagers = createTrustManagers(trustInputStreams);
            KeyManager[] keyManagers = createKeyManagers(caInputStream, password);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 未加载到证书时使用系统默认的TrustManager
            TrustManager[] tms = null;
            // If tms stays null, SSLContext.init uses the installed default trust managers.
            if (trustManagers != null && trustManagers.length > 0) {
                tms = trustManagers;
            }
            sslContext.init(keyManagers, tms, new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Initialising with a null KeyStore loads the system's trusted CAs; the first X509TrustManager
     * found is returned.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Trusts the asset certificates and uses no client key.
     */
    public static SSLSocketFactory createSslSocketFactoryFromAssets(Context context) {
        return createSslSocketFactory(openCertStreams(context, certFiles), null, null);
    }

    /* 信任所有证书的TrustManager（不校验证书） */
    @SuppressLint("TrustAllX509TrustManager")
    public static class UnsafeTrustManager implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 使用HttpsURLConnection默认的主机名验证程序进行验证。
     */
    public static class DefaultHostnameVerifier implements HostnameVerifier {
        /**
         * @param hostname HostName
         * @param session  SSL Session
         */
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the current default verifier on every call and returns its result.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * 将校验委托给传入的TrustManager，证书过期或尚未生效时抛出异常。
     */
    public static class DelegatingTrustManager implements X509TrustManager {
        /**
         * All three checks forward to this manager; only the server check adds logging.
         */
        public X509TrustManager delegate;

        public DelegatingTrustManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                if (chain != null && chain.length > 0) {
                    for (X509Certificate x509Certificate : chain) {
                        // Logs the X.509 version of each certificate in the chain before
                        // delegating.
                        LogUtils.logError("checkServerTrusted====" + x509Certificate.getVersion());
                    }
                }
                delegate.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                ce.printStackTrace();
                // The exception is rethrown after printing so the handshake still fails.
                throw ce;
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * 创建KeyManager用于创建SSLContext。
     *
     * @param keyInputStream BKS密钥库文件
     * @param password       密钥库密码
     * @return KeyManager数组
     */
    public static KeyManager[] createKeyManagers(InputStream keyInputStream, String password) {
        // Both values are required; if either is null, the SSLContext gets no client key.
        if (keyInputStream == null || password == null) {
            return null;
        }

        try {
            // BKS is the Bouncy Castle keystore type; the same password opens the store and
            // unlocks its keys.
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(keyInputStream, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            // Any loading failure is printed and results in null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建TrustManager用于创建SSLContext。
     *
     * @param trustCaInputStreams 公钥证书文件的输入流，用于创建X509Certificate。
     * @return TrustManager数组
     */
    public static TrustManager[] createTrustManagers(InputStream... trustCaInputStreams) {
        // Returns null for a missing or empty argument, which callers treat as a reason to use the
        // platform defaults.
        if (trustCaInputStreams == null || trustCaInputStreams.length <= 0) {
            return null;
        }

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // load(null) creates an empty store so that certificates can be added to it.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null);
            int index = 0;
            for (InputStream trustCaInputStream : trustCaInputStreams) {
                // Aliases are "0", "1" and so on, in the order of the streams.
                trustStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(trustCaInputStream));
                if (trustCaInputStream != null) {
                    try {
                        // Each stream is closed after its certificate is read, and close failures
                        // are ignored.
                        trustCaInputStream.close();
                    } catch (IOException e) {
                        // 忽略关闭异常
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager[] x509TrustManagers = new X509TrustManager[trustManagers.length];
            for (int i = 0; i < trustManagers.length; i++) {
                // The cast assumes every manager is an X509TrustManager; any other type throws,
                // and the catch below returns null.
                x509TrustManagers[i] = (X509TrustManager) trustManagers[i];
            }
            return wrapTrustManagers(x509TrustManagers);
        } catch (Exception e) {
            // Any failure results in null, so callers fall back to the platform defaults.
            e.printStackTrace();
        }
        return null;
    }
}
