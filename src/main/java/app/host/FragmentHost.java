/*
 * Contract that BasePresenterFragment implements: a callback for a coded result, plus a lifecycle
 * provider, which that fragment supplies as itself.
 */
package app.host;

import com.trello.rxlifecycle3.LifecycleProvider;

public interface FragmentHost {

    void onResult(int requestCode, int resultCode, String message);

    LifecycleProvider getLifecycleProvider();
}
