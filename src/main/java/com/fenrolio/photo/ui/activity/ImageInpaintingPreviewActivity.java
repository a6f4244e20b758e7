/*
 * Shows one picture, lets the user place a crop rectangle over it, sends the picture with that
 * rectangle to the inpainting service, then shows the returned picture and can save it. Callers
 * use start, which hands its arguments and a join point to LogAspect through
 * ImageInpaintingOpenInvoker. launchPreview holds the launch logic and stores the path under
 * IMAGE_PATH_KEY, which initData reads back. A submit click runs requestInpainting on a new
 * thread: it resizes the picture into the cache folder, maps the crop rectangle into the picture's
 * pixels with toImagePixels, and turns the JSON reply's image field into resultBitmap, which the
 * title bar's right button saves.
 */
package com.fenrolio.photo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.widget.view.SubmitButton;
import app.aop.LogAnnotation;
import app.library.base.action.ClickHelper;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import app.ui.bridge.ImageInpaintingOpenInvoker;
import com.photo.app.base.AppActivity;
import app.api.request.InpaintingRequest;
import app.photo.core.net.glide.GlideApp;
import com.photo.app.ui.dialog.MessageDialog;
import com.photo.app.util.BitmapUtil;
import com.photo.app.util.HttpUtil;
import common.photo.app.util.AppConfig;
import common.photo.app.util.JsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.HttpCallback;
import com.fenrolio.photo.R;
import com.fenrolio.photo.widget.MoveAndCropRectView;

import ocr.api.OcrClient;
import ocr.api.model.AccessToken;
import ocr.api.utils.ImageUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public final class ImageInpaintingPreviewActivity extends AppActivity {

    private ImageView originalView;
    private ImageView resultView;
    private MoveAndCropRectView cropRectView;
    private com.hjq.widget.view.SubmitButton submitButton;

    // 缓存 Key
    private static final String IMAGE_PATH_KEY = "imageList";
    /**
     * Null until a request succeeds, and each success replaces it; the save button does nothing
     * while it is null.
     */
    public Bitmap resultBitmap;

    private  int cropPadding = 0;
    /**
     * Set in initData from the Intent extra; Glide loads it, and requestInpainting opens it as a
     * File path.
     */
    public String imagePath;


    /**
     * 启动预览
     */
    @LogAnnotation
    public static void start(Context context,String url) {
        // Log aspect → ImageInpaintingOpenInvoker → launchPreview (the original body).
        JoinPoint joinPoint = Factory.makeJP(START_PART, null, null, context, url);
        // The annotation is looked up by reflection on each call, so the aspect gets the same
        // LogAnnotation that marks start; if the method lookup fails, the exception lands in the
        // catch below.
        try {
            LogAnnotation annotation = ImageInpaintingPreviewActivity.class
                    .getDeclaredMethod("start", Context.class, String.class).getAnnotation(LogAnnotation.class);
            LogAspect.aspectOf().aroundJoinPoint(new ImageInpaintingOpenInvoker(new Object[]{context, url, joinPoint})
                    .linkClosureAndJoinPoint(65536), annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, goes through Rethrow.rethrow and its result is
            // thrown, so start declares no checked exceptions.
            throw Rethrow.rethrow(throwable);
        }
    }

    // start 的切入点
    private static final JoinPoint.StaticPart START_PART;

    static {
        // START_PART is built once when the class loads, so it exists before any start call passes
        // it to Factory.makeJP.
        Factory factory = new Factory("ImageInpaintingPreviewActivity.java", ImageInpaintingPreviewActivity.class);
        START_PART = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.fenrolio.photo.ui.activity.ImageInpaintingPreviewActivity", "android.content.Context:java.lang.String",
                "context:url", "", "void"), 61);
    }

    // 经切面放行后执行的 start 原始逻辑
    public static void launchPreview(Context context, String url, JoinPoint joinPoint) {
        // A null or empty url launches nothing and gives the caller no signal.
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageInpaintingPreviewActivity.class);
        intent.putExtra(IMAGE_PATH_KEY, url);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_paint_preview_activity;
    }

    @Override
    public void initView() {
        originalView = findViewById(R.id.paint_view);
        resultView = findViewById(R.id.paint_views);
        cropRectView = findViewById(R.id.dragview);
        submitButton = findViewById(R.id.btn_submit_commit);
        getTitleBar().setTitle(getResources().getString(R.string.repair_name));
        setOnClickListener(submitButton,getTitleBar().getRightView());
    }

    @Override
    public void initData() {
        imagePath = getString(IMAGE_PATH_KEY);
        // Without the extra that launchPreview stored under the same key, the screen closes at
        // once and neither the picture nor the tips dialog is shown.
        if (imagePath == null || imagePath.isEmpty()) {
            finish();
            return;
        }
        GlideApp.with(getContext())
                .load(imagePath).skipMemoryCache(false)
                .into(originalView);

        showTips();
    }

    @Override
    public void onClick(View view) {
        ClickHelper.guard(this,view);
        if(view == submitButton){
            requestInpainting(imagePath);
        }else  if(view == getTitleBar().getRightView()){
            // Saving before any successful request does nothing, since resultBitmap stays null
            // until then.
            if(resultBitmap != null){
                BitmapUtil.save(this,resultBitmap);
            }
        }
    }

    /**
     * 图像修复
     */
    private void requestInpainting(String path) {
        // Resizing, encoding, fetching the token and the blocking HttpUtil.post all run on a plain
        // new thread. Only the reply handling moves to the UI thread through runOnUiThread,
        // because views may only be touched there. Each click starts another thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    File originalFile = new File(path);

                    // The resized copy goes into the cache folder under the current time in
                    // milliseconds, so each request writes a new file.
                    File outputFile = new File(getCacheDir(), String.valueOf(System.currentTimeMillis()));
                    ImageUtil.resize(originalFile.getAbsolutePath(), outputFile.getAbsolutePath(), 1280, 1280);


                    HashMap<Object, Object> body = new HashMap<>();

                    // The resized file, not the original, is decoded and Base64-encoded, so the
                    // rectangle must be given in the resized picture's pixels as well.
                    body.put("image",BitmapUtil.toBase64(BitmapFactory.decodeFile(outputFile.getAbsolutePath())));
                    List<Map<String, Object>> rectArray = new ArrayList<>();//截图框
                    Map<String, Object> rect = new HashMap<>();
                    // The rectangle is built from the crop view's place in the picture area and
                    // then turned into pixels of the resized picture by toImagePixels.
                    rect.put("top", cropRectView.getCropPosition()[0]);
                    rect.put("left", cropRectView.getCropPosition()[1]);
                    rect.put("width", cropRectView.getInnerWidth());
                    rect.put("height",cropRectView.getInnerHeight());
                    // toImagePixels reads the resized file's size and rewrites the four values in
                    // place, so it must run after the file is written and after all four keys are
                    // set.
                    toImagePixels(rect, outputFile);
                    rectArray.add(rect);
                    body.put("rectangle", rectArray);
                    String json = JsonUtils.toJson(body);
                    // The token is fetched on this worker thread just before the post, and its
                    // string goes to HttpUtil.post with the JSON body.
                    AccessToken accessToken = OcrClient.getInstance(ImageInpaintingPreviewActivity.this).getAccessToken();
                    String response = HttpUtil.post(AppConfig.getInpaintingUrl(), accessToken.getAccessToken(), "application/json", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                // A reply that is not JSON, or has no image field, throws here and
                                // ends in the delayed error state instead of showing a result.
                                JSONObject responseJson = new JSONObject(response);
                                resultBitmap = BitmapUtil.fromBase64(responseJson.get("image").toString());
                                resultView.setVisibility(View.VISIBLE);
                                // The result view takes the original view's place, and the
                                // original is hidden.
                                originalView.setVisibility(View.GONE);

                                GlideApp.with(getContext()).asBitmap().load(resultBitmap).skipMemoryCache(false).into(resultView);
                                submitButton.showSucceed();


                            } catch (Exception e) {
                                e.printStackTrace();
                                // The error state is not shown at once but after a delay of 1000.
                                postDelayed(() -> {
                                    submitButton.showError(3000);
                                }, 1000);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures while resizing, decoding, fetching the token or posting land here,
                    // on the worker thread, and show the same delayed error.
                    e.printStackTrace();
                    postDelayed(() -> {
                        submitButton.showError(3000);
                    }, 1000);
                }
            }
        }).start();


    }


    /**
     * Builds the same body as requestInpainting from picPath, but runs the resize, decoding and
     * token fetch on the caller's thread. Only the HTTP call goes through EasyHttp, whose
     * callbacks drive the button.
     */
    public void uploadAndInpaint(String path, String picPath) {

        try {


            File originalFile = new File(picPath);

            File outputFile = new File(getCacheDir(), String.valueOf(System.currentTimeMillis()));
            ImageUtil.resize(originalFile.getAbsolutePath(), outputFile.getAbsolutePath(), 1280, 1280);


            HashMap<Object, Object> body = new HashMap<>();
            List<Map<String, Object>> rectArray = new ArrayList<>();
            Map<String, Object> rect = new HashMap<>();
            rect.put("width", cropRectView.getInnerWidth());
            rect.put("top", cropRectView.getCropPosition()[0]);
            rect.put("height", cropRectView.getInnerHeight());
            rect.put("left", cropRectView.getCropPosition()[1]);
            toImagePixels(rect, outputFile);
            rectArray.add(rect);

            // A decode exception is only logged and leaves bitmap null; BitmapFactory.decodeFile
            // also returns null when the file can't be decoded, and either way the value still
            // goes to toBase64.
            Bitmap bitmap =  null;
            try {
                bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            body.put("image", BitmapUtil.toBase64(bitmap));
            body.put("rectangle", rectArray);

            Gson gson =new Gson ();
            String json = gson.toJson(body);
            AccessToken accessToken = OcrClient.getInstance(this).getAccessToken();



            // The access token travels in InpaintingRequest, and the JSON string is sent as the
            // body.
            EasyHttp.post(this)
                    .api(new InpaintingRequest().setAccess_token(accessToken.getAccessToken()))
                    .body(new JsonBody(json))
                    .request(new HttpCallback<String>(this) {
                        @Override
                        public void onStart(Call call) {

                            submitButton.showProgress();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);

                            postDelayed(() -> {
                                submitButton.showError(3000);
                            }, 1000);

                        }

                        @Override
                        public void onEnd(Call call) {

                            submitButton.reset();
                        }

                        @Override
                        public void onSucceed(String result) {

                            // The button is reset first and then set to succeed or to the delayed
                            // error, depending on whether the reply parses.
                            submitButton.reset();
                            try {

                                JSONObject responseJson = new JSONObject(result);
                                resultBitmap = BitmapUtil.fromBase64(responseJson.get("image").toString());
                                resultView.setVisibility(View.VISIBLE);
                                originalView.setVisibility(View.GONE);
                                GlideApp.with(getContext()).asBitmap().load(resultBitmap).skipMemoryCache(false).into(resultView);
                                submitButton.showSucceed();


                            } catch (Exception e) {
                                e.printStackTrace();
                                postDelayed(() -> {
                                    submitButton.showError(3000);
                                }, 1000);
                            }
                        }


                    });
        } catch (Exception e) {
            // Errors while building the request are logged and shown on the button, as a
            // failed request's are.
            e.printStackTrace();
            postDelayed(() -> {
                submitButton.showError(3000);
            }, 1000);
        }
    }

    /**
     * Turns a rectangle in the picture area, which the picture view fills showing the picture
     * fitCenter, into pixels of the resized picture that is sent.
     */
    private void toImagePixels(Map<String, Object> rect, File resized) {
        // With inJustDecodeBounds only the resized file's size is read into outWidth and
        // outHeight; no pixels are loaded.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resized.getAbsolutePath(), bounds);
        // fitCenter scales by the smaller of the two ratios and centres the picture. Example: a
        // 1080×1440 view and a 1280×960 picture give scale min(0.84375, 1.5) = 0.84375, offsetX 0
        // and offsetY (1440 − 810) / 2 = 315. A view top of 415 then becomes round(100 / 0.84375)
        // = 119, and a width of 200 becomes 237.
        float scale = Math.min((float) originalView.getWidth() / bounds.outWidth, (float) originalView.getHeight() / bounds.outHeight);
        float offsetX = (originalView.getWidth() - bounds.outWidth * scale) / 2;
        float offsetY = (originalView.getHeight() - bounds.outHeight * scale) / 2;
        // intValue drops any fraction before the mapping. A rectangle above or left of the picture
        // band gives a negative top or left, which is sent as it is.
        rect.put("top", Math.round((((Number) rect.get("top")).intValue() - offsetY) / scale));
        rect.put("left", Math.round((((Number) rect.get("left")).intValue() - offsetX) / scale));
        rect.put("width", Math.round(((Number) rect.get("width")).intValue() / scale));
        rect.put("height", Math.round(((Number) rect.get("height")).intValue() / scale));
    }

    public void showTips() {

        // No cancel label is given and both listener methods are empty, so the dialog only informs
        // the user.
        new MessageDialog.Builder(this)
                .setTitle("Tips")
                .setMessage("请拖动选择框,去掉不需要的遮挡物或者修复的区域")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }
}
