package app.glide;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import e.c.a.l.k.g_2;
import e.c.a.r.k_2;

import i.a0;
import i.c0;
import i.d0;
import i.f_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches a Glide URL over OkHttp and hands the body stream back through Glide's callback.
 */
public class OkHttpStreamFetcher implements e.c.a.l.i.d_2<InputStream>, f_2 {

    public final i.e_2.a_2 callFactory;

    public final g_2 glideUrl;

    public InputStream stream;

    public d0 responseBody;

    public e.c.a.l.i.d_2.a_2<? super InputStream> callback;

    /**
     * Volatile because cancel may run on another thread while f assigns the call.
     */
    public volatile i.e_2 call;

    public OkHttpStreamFetcher(i.e_2.a_2 client, g_2 url) {
        callFactory = client;
        glideUrl = url;
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    /**
     * Closes the stream and the body and drops the callback; safe to call before any response,
     * since both may still be null.
     */
    @Override
    public void b() {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) responseBody.close();
        callback = null;
    }

    @Override
    public void c(i.e_2 call, c0 response) {
        // Kept even on failure so b can close it.
        responseBody = response.b();
        if (response.K()) {
            // Wraps the stream with the content length so reading can detect a truncated body.
            long contentLength = k_2.d(responseBody).g();
            stream = e.c.a.r.c_2.c(responseBody.b(), contentLength);
            callback.d(stream);
        } else {
            // A response that is not successful is reported as HttpException with its message and
            // code.
            callback.c(new HttpException(response.L(), response.h()));
        }
    }

    @Override
    public void cancel() {
        // Copied to a local so a concurrent reassignment cannot null it between check and use.
        i.e_2 local = call;
        if (local != null) local.cancel();
    }

    @Override
    public void d(i.e_2 call, IOException e) {
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }
        callback.c(e);
    }

    @Override
    public DataSource e() {
        return DataSource.REMOTE;
    }

    @Override
    public void f(Priority priority, e.c.a.l.i.d_2.a_2<? super InputStream> callback) {
        // Every header stored on the URL is copied onto the request.
        a0.a_2 requestBuilder = new a0.a_2().s(glideUrl.h());
        for (Map.Entry<String, String> headerEntry : glideUrl.e().entrySet()) {
            requestBuilder.a(headerEntry.getKey(), headerEntry.getValue());
        }
        a0 request = requestBuilder.b();
        // Set before enqueueing so the response callbacks never see it null.
        this.callback = callback;
        call = callFactory.a(request);
        call.V(this);
    }
}
