package app.ui.contract;

import android.app.Activity;
import android.content.Intent;

import d.b.o0;
import d.b.q0;

import com.imagetools.app.ui.common.data.annotation.ImageSource;
import com.imagetools.app.ui.common.data.bean.BillingFlowParams;
import com.imagetools.app.ui.common.data.bean.CaptureRequest;
import com.imagetools.app.ui.common.data.bean.ImageTask;
import com.imagetools.app.ui.common.data.bean.PayProductBean;
import com.imagetools.app.ui.common.data.bean.ProductDetails;
import com.imagetools.app.ui.common.data.callback.DataCallback;

import java.util.List;

public interface ActivityContract {

    /**
     * @param activity 当前Activity
     * @param uiBundle 参数
     */
    void startPicker(@o0 Activity activity, @o0 BillingFlowParams uiBundle);

    /**
     * @param activity 当前Activity
     * @param listener 权限结果回调
     */
    void requestPermission(@o0 Activity activity, DataCallback<Boolean> listener);

    /**
     * @param activity 当前Activity
     */
    void openCamera(@o0 Activity activity);

    void reloadPage();

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadImageTasks(@ImageSource String moduleId, @q0 DataCallback<List<ImageTask>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadTxtImageTasks(@ImageSource String moduleId, @q0 DataCallback<List<ProductDetails>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadTaskStatus(@ImageSource String moduleId, @q0 DataCallback<List<ImageTask>> callback);

    /**
     * @param moduleId 模块标识
     * @param callback 结果回调
     */
    void loadBrowseHistory(@ImageSource String moduleId, @q0 DataCallback<List<PayProductBean>> callback);

    /**
     * @param callback 结果回调
     */
    void loadRecognitionHistory(@q0 DataCallback<List<ProductDetails>> callback);

    /**
     * @param moduleId 模块标识
     * @param tags     标签列表
     * @param callback 结果回调
     */
    void queryByTags(@ImageSource String moduleId, @o0 List<String> tags, @q0 DataCallback<List<ProductDetails>> callback);

    /**
     * @param tag      图标签
     * @param callback 结果回调
     */
    void requestImageUrl(@o0 String tag, @q0 DataCallback<String> callback);

    /**
     * @param tag      图标签
     * @param callback 结果回调
     */
    void requestDishTag(@o0 String tag, @q0 DataCallback<String> callback);

    /**
     * @param details 捕获数据对象
     */
    void submitCapture(@o0 CaptureRequest details);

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
    void onActivityResult(int requestCode, int resultCode, @q0 Intent data);
}
