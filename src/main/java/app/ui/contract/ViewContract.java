package app.ui.contract;

import d.b.o0;
import d.b.q0;

import com.imagetools.app.ui.common.data.bean.BillingFlowParams;
import com.imagetools.app.ui.common.data.bean.ImageTask;
import com.imagetools.app.ui.common.data.bean.PayProductBean;
import com.imagetools.app.ui.common.data.bean.ProductDetails;
import com.imagetools.app.ui.common.data.callback.DataCallback;

import java.util.List;

/**
 * Screen-side operations for loading tasks, products and history, and for submitting or removing
 * work; list results come back through DataCallback, and the callback itself may be null.
 */
public interface ViewContract {

    void showProgress();

    void reload();

    void dismiss();

    void finish();

    void refresh();

    void loadProductDetails(@q0 DataCallback<List<ProductDetails>> callback);

    void loadAllTasks(@q0 DataCallback<List<ImageTask>> callback);

    /**
     * The status must not be null; the callback may be null.
     */
    void loadTasksByStatus(@o0 String status,
                           @q0 DataCallback<List<ImageTask>> callback);

    void loadHistory(@q0 DataCallback<List<PayProductBean>> callback);

    void loadTaskList(@q0 DataCallback<List<ImageTask>> callback);

    void requestAccessToken(@o0 String authCode,
                            @q0 DataCallback<String> callback);

    void requestImageTag(@o0 String imageTag,
                         @q0 DataCallback<String> callback);

    void submitTaskQuery(@o0 BillingFlowParams request,
                         @q0 DataCallback<List<ImageTask>> callback);

    /**
     * Takes only the task id, with no callback, so this method reports no result.
     */
    void cancelTask(@o0 String taskId);

    void deleteTask(@o0 String taskId);

    void removeImage(@o0 String imageId);

    void submitRequest(@o0 BillingFlowParams request);

    /**
     * Called when the screen is torn down, so that pending loads can stop delivering into a dead
     * view.
     */
    void onDestroy();
}
