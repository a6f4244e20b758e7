package app.ui.contract;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.pay.sdk.billing.core.api.annotation.ImageSource;
import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.CaptureRequest;
import lib.pay.sdk.billing.core.api.model.ImageTask;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import lib.pay.sdk.billing.core.api.model.ProductDetails;
import lib.pay.sdk.billing.core.api.callback.DataCallback;

import java.util.List;

public interface ActivityContract {

    /**
     * @param activity 当前Activity
     * @param uiBundle 参数
     */
    void startPicker(@NonNull Activity activity, @NonNull BillingFlowParams uiBundle);

    /**
     * @param activity 当前Activity
     * @param listener 权限结果回调
     */
    void requestPermission(@NonNull Activity activity, DataCallback<Boolean> listener);

    /**
     * @param activity 当前Activity
     */
    void openCamera(@NonNull Activity activity);

    void reloadPage();

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadImageTasks(@ImageSource String moduleId, @Nullable DataCallback<List<ImageTask>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadTxtImageTasks(@ImageSource String moduleId, @Nullable DataCallback<List<ProductDetails>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadTaskStatus(@ImageSource String moduleId, @Nullable DataCallback<List<ImageTask>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadBrowseHistory(@ImageSource String moduleId, @Nullable DataCallback<List<PayProductBean>> callback);

    /**
     * @param callback 结果回调
     */
    void loadRecognitionHistory(@Nullable DataCallback<List<ProductDetails>> callback);

    /**
     * @param moduleId 模块标识
     * @param tags     标签列表
     * @param callback 结果回调
     */
    void queryByTags(@ImageSource String moduleId, @NonNull List<String> tags, @Nullable DataCallback<List<ProductDetails>> callback);

    /**
     * @param tag      图标签
     * @param callback 结果回调
     */
    void requestImageUrl(@NonNull String tag, @Nullable DataCallback<String> callback);

    /**
     * @param tag      图标签
     * @param callback 结果回调
     */
    void requestDishTag(@NonNull String tag, @Nullable DataCallback<String> callback);

    /**
     * @param details 捕获数据对象
     */
    void submitCapture(@NonNull CaptureRequest details);

    /**
     * Called on teardown so that callbacks stop firing after the Activity is gone.
     */
    void onDestroy();

    /**
     * 处理 onActivityResult 回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据对象
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
