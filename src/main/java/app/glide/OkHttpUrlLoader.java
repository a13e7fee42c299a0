package app.glide;

import e.c.a.l.k.g_2;
import e.c.a.l.k.n_2;
import e.c.a.l.k.o;
import e.c.a.l.k.r;

import i.z;

import java.io.InputStream;

/**
 * Glide model loader that serves every URL model through OkHttp.
 */
public class OkHttpUrlLoader implements n_2<g_2, InputStream> {

    public final i.e_2.a_2 callFactory;

    public OkHttpUrlLoader(i.e_2.a_2 client) {
        callFactory = client;
    }

    @Override
    public boolean a(g_2 model) {
        // Handles every model of this type.
        return true;
    }

    @Override
    public n_2.a_2<InputStream> b(g_2 model, int width, int height, e.c.a.l.e_2 options) {
        return new n_2.a_2<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    public static class Factory implements o<g_2, InputStream> {

        /**
         * Shared lazily created client; volatile makes the double-checked locking correct.
         */
        public static volatile i.e_2.a_2 client;

        public final i.e_2.a_2 callFactory;

        public static i.e_2.a_2 getDefaultClient() {
            if (client == null) {
                // The second null check inside the lock stops two threads from each creating a
                // client.
                synchronized (Factory.class) {
                    if (client == null) {
                        client = new z();
                    }
                }
            }
            return client;
        }

        public Factory() {
            this(getDefaultClient());
        }

        public Factory(i.e_2.a_2 client) {
            this.callFactory = client;
        }

        @Override
        public n_2<g_2, InputStream> c(r multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        /**
         * Holds no resources of its own to release.
         */
        @Override
        public void a() { /* nothing to do */ }
    }
}
