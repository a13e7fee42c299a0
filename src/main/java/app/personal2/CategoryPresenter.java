/*
 * Loads the user's selectable service tags and submits an order evaluation with the chosen tags,
 * sharing one order API that is created on first use. Both methods do nothing when the token is
 * empty. Submission also needs a non-empty order id and comment. The view hears back through
 * onResult with tag 0 for a load failure and tag 1 for a submit failure, through showServiceItems
 * for the loaded list, and through onRefreshFinished after a successful submit.
 */
package app.personal2;

import android.content.Context;
import android.text.TextUtils;

import app.api.AppApi;
import app.common.model.ToggleState;
import app.net.http.BaseObserver;
import app.car.service.ServiceItemPresenter;
import app.util.ToastUtils;
import personal.service.impl2.OrderApiImpl;
import personal.service2.OrderApi;

import java.util.List;

public class CategoryPresenter extends ServiceItemPresenter {
    /**
     * Public, and created by whichever method runs first; later calls reuse the same instance.
     */
    public OrderApi model;

    public void loadCategories(Context context, String token) {
        if (!TextUtils.isEmpty(token)) {
            if (model == null) {
                model = new OrderApiImpl();
            }
            // The list arrives as ToggleState items and goes straight to the view without
            // filtering.
            AppApi.getInstance().subscribeWithLifecycle(
                    model.getUserItems(token),
                    getView().getLifecycleProvider(), new BaseObserver<List<ToggleState>>() {
                        @Override
                        public void onFailure(int code, String message) {
                            if (isViewAttached()) {
                                getView().onResult(0, code, message);
                            }
                        }

                        @Override
                        public void onSuccess(List<ToggleState> toggleTags, String message) {
                            if (isViewAttached()) {
                                getView().showServiceItems(toggleTags);
                            }
                        }
                    });
        }
    }

    public void submitWithTags(Context context, String token, String idOrder, String comment,
                               int satisfied, int attitude, List<String> tags, String labels) {

        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(idOrder) && !TextUtils.isEmpty(comment)) {

                //添加标签
                String idLabels = "";
                // Tags are joined with commas, so ["3","7"] becomes "3,7". A null or empty list
                // leaves an empty string rather than null.
                if (tags != null && tags.size() > 0) {
                    idLabels = TextUtils.join(",", tags);
                }

                if (model == null) {
                    model = new OrderApiImpl();
                }
                // Both the joined tag string and the separate labels argument go to evaluateOrder.
                // The satisfied and attitude values are passed unchanged, with no range check
                // here.
                AppApi.getInstance().subscribeWithLifecycle(
                        model.evaluateOrder(token, idOrder, comment, satisfied, attitude, idLabels,
                                labels),
                        getView().getLifecycleProvider(), new BaseObserver<Object>() {
                            @Override
                            public void onFailure(int code, String message) {
                                if (isViewAttached()) {
                                    // Tag 1 separates a submit failure from a tag-list load
                                    // failure.
                                    getView().onResult(1, code, message);
                                }
                            }

                            @Override
                            public void onSuccess(Object result, String message) {
                                if (isViewAttached()) {
                                    getView().onRefreshFinished();
                                }

                                ToastUtils.showToast("");
                            }
                        });
            }
        }
    }
}
