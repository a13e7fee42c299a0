/*
 * Generic callback that receives either a typed result or an error code with a message.
 */
package app.estar.base.listener;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
