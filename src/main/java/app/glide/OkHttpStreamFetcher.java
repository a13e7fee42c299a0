/*
 * Glide data fetcher that downloads a GlideUrl through an OkHttp Call.Factory and hands Glide the
 * response body as an InputStream. loadData copies the URL and its headers into a request, keeps
 * the callback and enqueues the call with this object as the OkHttp Callback. Results therefore
 * arrive on OkHttp's thread through onResponse or onFailure. A successful response wraps the body
 * stream with its content length and reports it ready; any other outcome reports a load failure.
 * cleanup closes the stream and the body afterwards, and cancel stops the call in flight.
 */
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

public class OkHttpStreamFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream>, Callback {

    public final okhttp3.Call.Factory callFactory;

    public final GlideUrl glideUrl;

    public InputStream stream;

    public ResponseBody responseBody;

    public com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback;

    /**
     * Volatile because cancel may run on another thread while loadData assigns the call.
     */
    public volatile okhttp3.Call call;

    public OkHttpStreamFetcher(okhttp3.Call.Factory client, GlideUrl url) {
        callFactory = client;
        glideUrl = url;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
        try {
            // Close errors are swallowed so the body below is still closed.
            if (stream != null) stream.close();
        } catch (IOException e) {
            // Ignored
        }
        if (responseBody != null) responseBody.close();
        callback = null;
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) {
        // Kept even on failure so cleanup can close it.
        responseBody = response.body();
        if (response.isSuccessful()) {
            // checkNotNull throws if a successful response has no body; wrapping with the declared
            // length lets Glide notice a stream that ends early.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx status, for example 404, goes to Glide as an HttpException carrying that
            // code and the response message.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cancel() {
        // Reads the volatile field once into a local, so the null check and the cancel act on the
        // same Call.
        okhttp3.Call local = call;
        if (local != null) local.cancel();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // Logs only when the OkHttpFetcher tag is enabled at DEBUG level.
        if (Log.isLoggable("OkHttpFetcher", Log.DEBUG)) {
            Log.d("OkHttpFetcher", "OkHttp failed to obtain result", e);
        }
        callback.onLoadFailed(e);
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came over the network, which its disk cache strategy takes
        // into account.
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Each header carried by the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is stored before enqueue, because a response can arrive on another thread
        // as soon as the call starts.
        this.callback = callback;
        call = callFactory.newCall(request);
        call.enqueue(this);
    }
}
