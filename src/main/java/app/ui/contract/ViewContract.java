/*
 * Declares what the view layer must offer: lifecycle and progress controls, asynchronous loads
 * that report through DataCallback, and commands that act on a task or image by id. Every callback
 * parameter is @Nullable, so implementations must tolerate null and skip the report in that case.
 * Ids, status, auth code, image tag and request objects are @NonNull, and implementers may rely on
 * getting them. onDestroy ends the view's use of the contract.
 */
package app.ui.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.ImageTask;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import lib.pay.sdk.billing.core.api.model.ProductDetails;
import lib.pay.sdk.billing.core.api.callback.DataCallback;

import java.util.List;

public interface ViewContract {

    void showProgress();

    void reload();

    void dismiss();

    void finish();

    void refresh();

    void loadProductDetails(@Nullable DataCallback<List<ProductDetails>> callback);

    void loadAllTasks(@Nullable DataCallback<List<ImageTask>> callback);

    /**
     * Filters by a status string that must not be null; matching tasks arrive through the callback
     * when it is given.
     */
    void loadTasksByStatus(@NonNull String status,
                           @Nullable DataCallback<List<ImageTask>> callback);

    void loadHistory(@Nullable DataCallback<List<PayProductBean>> callback);

    void loadTaskList(@Nullable DataCallback<List<ImageTask>> callback);

    /**
     * Trades a non-null auth code for a token string, delivered through the callback when it is
     * given.
     */
    void requestAccessToken(@NonNull String authCode,
                            @Nullable DataCallback<String> callback);

    void requestImageTag(@NonNull String imageTag,
                         @Nullable DataCallback<String> callback);

    /**
     * Unlike submitRequest, this variant reports back a list of ImageTask.
     */
    void submitTaskQuery(@NonNull BillingFlowParams request,
                         @Nullable DataCallback<List<ImageTask>> callback);

    void cancelTask(@NonNull String taskId);

    void deleteTask(@NonNull String taskId);

    void removeImage(@NonNull String imageId);

    void submitRequest(@NonNull BillingFlowParams request);

    void onDestroy();
}
