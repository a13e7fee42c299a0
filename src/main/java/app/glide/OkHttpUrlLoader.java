/*
 * Plugs OkHttp into Glide for GlideUrl models. The Factory supplies a Call.Factory, build wraps it
 * in a loader, and buildLoadData gives each request a fresh OkHttpStreamFetcher. handles accepts
 * every GlideUrl.
 */
package app.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    public final okhttp3.Call.Factory callFactory;

    public OkHttpUrlLoader(okhttp3.Call.Factory client) {
        callFactory = client;
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, com.bumptech.glide.load.Options options) {
        // The GlideUrl itself is the source key, so width, height and options do not change which
        // data is fetched or how it is keyed.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Shared client for every Factory made with the no-argument constructor, created lazily.
         */
        public static volatile okhttp3.Call.Factory client;

        public final okhttp3.Call.Factory callFactory;

        public static okhttp3.Call.Factory getDefaultClient() {
            // Double-checked locking on the volatile field: if threads race on first use, only one
            // OkHttpClient is ever created.
            if (client == null) {
                synchronized (Factory.class) {
                    if (client == null) {
                        client = new OkHttpClient();
                    }
                }
            }
            return client;
        }

        public Factory() {
            this(getDefaultClient());
        }

        public Factory(okhttp3.Call.Factory client) {
            this.callFactory = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() { /* nothing to do */ }
    }
}
