package app.host;

import e.k.a.b_2;

/**
 * Callback surface a fragment exposes to whatever code drives it.
 */
public interface FragmentHost {

    void onResult(int requestCode, int resultCode, String message);

    b_2 getDelegate();
}
