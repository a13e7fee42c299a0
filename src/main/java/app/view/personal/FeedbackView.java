/*
 * Single no-argument callback signalling that a submission succeeded.
 */
package app.view.personal;

import app.host.FragmentHost;

public interface FeedbackView extends FragmentHost {

    void showSubmitSuccess();
}
