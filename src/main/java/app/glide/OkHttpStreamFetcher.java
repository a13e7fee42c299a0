package app.glide;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.Preconditions;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Fetches a Glide URL over OkHttp and hands the body stream back through Glide's callback.
 */
public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream>, Callback {

    public final okhttp3.Call.Factory callFactory;

    public final GlideUrl glideUrl;

    public InputStream stream;

    public ResponseBody responseBody;

    public com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback;

    /**
     * Volatile because cancel may run on another thread while f assigns the call.
     */
    public volatile okhttp3.Call call;

    public OkHttpStreamFetcher(okhttp3.Call.Factory client, GlideUrl url) {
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
    public void c(okhttp3.Call call, Response response) {
        // Kept even on failure so b can close it.
        responseBody = response.b();
        if (response.K()) {
            // Wraps the stream with the content length so reading can detect a truncated body.
            long contentLength = Preconditions.d(responseBody).g();
            stream = com.bumptech.glide.util.ContentLengthInputStream.c(responseBody.b(), contentLength);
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
        okhttp3.Call local = call;
        if (local != null) local.cancel();
    }

    @Override
    public void d(okhttp3.Call call, IOException e) {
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
    public void f(Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
        // Every header stored on the URL is copied onto the request.
        Request.Builder requestBuilder = new Request.Builder().s(glideUrl.h());
        for (Map.Entry<String, String> headerEntry : glideUrl.e().entrySet()) {
            requestBuilder.a(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.b();
        // Set before enqueueing so the response callbacks never see it null.
        this.callback = callback;
        call = callFactory.a(request);
        call.V(this);
    }
}
