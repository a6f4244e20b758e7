/*
 * Activity that center-crops an image file to a ratioX:ratioY aspect and saves the result as a
 * JPEG in the app cache, together with a static start() that launches it and reports to an
 * OnCropListener. start() passes through the logging and storage permission aspects, then
 * startAroundBody registers a one-shot result launcher. The activity decodes a downsampled bitmap
 * in initData and crops it on the confirm click. It answers with RESULT_OK and the new path, or
 * RESULT_ERROR and a message, and any other outcome reaches the listener as a cancel.
 */
package com.fenrolio.photo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fenrolio.photo.R;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import com.fenrolio.photo.aop.PermissionsAspect;
import com.hjq.base.BaseActivity;
import com.photo.app.base.AppActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import app.aop.LogAnnotation;
import app.aop.PermissionAnnotation;
import app.ui.bridge.ImageCropHandlers;
import app.ui.bridge.ImageCropStartAdviceInvoker;
import app.ui.bridge.ImageCropStartInvoker;

/**
 * Crops an image to the centre area of the given ratio and writes the result to a new file.
 */
public final class ImageCropActivity extends AppActivity {

    /**
     * The path key carries the source image in the launch intent and the cropped file in the
     * result intent.
     */
    private static final String INTENT_KEY_PATH = "path";
    private static final String INTENT_KEY_RATIO_X = "ratioX";
    private static final String INTENT_KEY_RATIO_Y = "ratioY";
    private static final String INTENT_KEY_ERROR = "error";
    /**
     * RESULT_FIRST_USER keeps this code distinct from RESULT_OK and RESULT_CANCELED, which lets
     * the result callback tell the three outcomes apart.
     */
    private static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;
    /** Longer side of the decoded image at most. */
    private static final int MAX_SIDE = 2048;

    /**
     * Describes the public static start method with its five typed, named parameters. It is built
     * once and reused for every call.
     */
    private static JoinPoint.StaticPart startStaticPart;
    private static LogAnnotation logAnnotation;
    private static PermissionAnnotation permissionAnnotation;

    static {
        Factory factory = new Factory("ImageCropActivity.java", ImageCropActivity.class);
        startStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.fenrolio.photo.ui.activity.ImageCropActivity",
                "com.hjq.base.BaseActivity:java.io.File:int:int:com.fenrolio.photo.ui.activity.ImageCropActivity$OnCropListener",
                "activity:file:ratioX:ratioY:listener", "", "void"), 0);
    }

    private ImageView imageView;
    private View confirmView;
    private Bitmap bitmap;

    @LogAnnotation
    @PermissionAnnotation({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public static void start(BaseActivity activity, File file, int ratioX, int ratioY, OnCropListener listener) {
        try {
            // The ints are boxed for the join point's argument array, and the same boxed args[2]
            // and args[3] are passed on to the closure.
            Object[] args = {activity, file, Conversions.intObject(ratioX), Conversions.intObject(ratioY), listener};
            // start is static, so the join point has no this or target object, hence the two
            // nulls.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, args);
            if (logAnnotation == null) {
                logAnnotation = startMethod().getAnnotation(LogAnnotation.class);
            }
            LogAspect.aspectOf().aroundJoinPoint(new ImageCropStartAdviceInvoker(new Object[]{activity, file,
                    args[2], args[3], listener, joinPoint}).linkClosureAndJoinPoint(65536), logAnnotation);
        } catch (Throwable throwable) {
            throw Rethrow.rethrow(throwable);
        }
    }

    /**
     * Second stage of the chain: it caches start's PermissionAnnotation and passes it with an
     * ImageCropStartInvoker closure to PermissionsAspect.
     */
    public static final void startAroundBodyWithAdvice(BaseActivity activity, File file, int ratioX, int ratioY,
                                                       OnCropListener listener, JoinPoint joinPoint) throws NoSuchMethodException {
        if (permissionAnnotation == null) {
            permissionAnnotation = startMethod().getAnnotation(PermissionAnnotation.class);
        }
        PermissionsAspect.aspectOf().aroundJoinPoint(new ImageCropStartInvoker(new Object[]{activity, file,
                Conversions.intObject(ratioX), Conversions.intObject(ratioY), listener, joinPoint})
                .linkClosureAndJoinPoint(65536), permissionAnnotation);
    }

    public static final void startAroundBody(BaseActivity activity, File file, int ratioX, int ratioY,
                                             OnCropListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(INTENT_KEY_PATH, file.getPath());
        intent.putExtra(INTENT_KEY_RATIO_X, ratioX);
        intent.putExtra(INTENT_KEY_RATIO_Y, ratioY);
        // The callback has to reach the launcher that register() returns, but the lambda is
        // created before that value exists, so the reference is filled in afterwards.
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        // This register overload is not tied to a lifecycle, so the callback unregisters itself on
        // the first result. The System.nanoTime() suffix gives each call its own key.
        launcher.set(activity.getActivityResultRegistry().register("image_crop_" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    Intent data = result.getData();
                    // Success requires RESULT_OK with a data intent. RESULT_ERROR with data goes
                    // to onError. Everything else, such as a back press giving RESULT_CANCELED or
                    // a missing data intent, goes to onCancel.
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        listener.onSucceed(new File(data.getStringExtra(INTENT_KEY_PATH)));
                    } else if (result.getResultCode() == RESULT_ERROR && data != null) {
                        listener.onError(data.getStringExtra(INTENT_KEY_ERROR));
                    } else {
                        listener.onCancel();
                    }
                }));
        launcher.get().launch(intent);
    }

    /**
     * Looks up the exact five-parameter start overload. Both annotation caches are read from it.
     */
    private static java.lang.reflect.Method startMethod() throws NoSuchMethodException {
        return ImageCropActivity.class.getDeclaredMethod("start", BaseActivity.class, File.class, int.class, int.class,
                OnCropListener.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_crop_activity;
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.iv_crop_image);
        confirmView = findViewById(R.id.btn_crop_confirm);
        setOnClickListener(confirmView);
    }

    @Override
    public void initData() {
        String path = getString(INTENT_KEY_PATH);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only outWidth and outHeight, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For example, at 6000x4000 the check
        // gives 6000, then 3000, then 1500, so inSampleSize ends at 4 and the decode is about
        // 1500x1000. If the bounds could not be read, the sizes stay negative, the loop ends at 1,
        // and the decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        // On a failed decode the activity finishes with an error, so crop() is never run against a
        // null bitmap.
        if (bitmap == null) {
            finishWithError("cannot decode image: " + path);
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        if (view == confirmView) {
            crop();
        }
    }

    /** Cuts the largest centre area of ratioX:ratioY (the whole image when a ratio is not positive). */
    private void crop() {
        int ratioX = getInt(INTENT_KEY_RATIO_X);
        int ratioY = getInt(INTENT_KEY_RATIO_Y);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Compares the image aspect with the wanted ratio by cross-multiplying in long, which
            // avoids both overflow and integer division. A wider image keeps its height and loses
            // width; otherwise the width is kept. For example, 1500x1000 at 1:1 gives 1500 > 1000,
            // so width becomes 1000*1/1 = 1000.
            if ((long) width * ratioY > (long) height * ratioX) {
                width = (int) ((long) height * ratioX / ratioY);
            } else {
                height = (int) ((long) width * ratioY / ratioX);
            }
        }
        // Halving the leftover centres the cut. For the 1500x1000 to 1000x1000 example, x =
        // (1500-1000)/2 = 250 and y = 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height);
        // If the folder cannot be created, the FileOutputStream below throws and the error path
        // reports it.
        File folder = new File(getCacheDir(), "crop");
        folder.mkdirs();
        File file = new File(folder, "crop_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed whether or not compress succeeds. Any exception becomes an error
        // result, and String.valueOf turns a null message into the text "null".
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            finishWithError(String.valueOf(e.getMessage()));
            return;
        }
        // The result carries only the output path. The caller's callback turns it back into a File
        // for onSucceed.
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_PATH, file.getPath()));
        finish();
    }

    /**
     * Sets RESULT_ERROR with the details in the error extra and closes, which start's callback
     * routes to onError.
     */
    private void finishWithError(String details) {
        setResult(RESULT_ERROR, new Intent().putExtra(INTENT_KEY_ERROR, details));
        finish();
    }

    /**
     * Callback for start(). onCancel defaults to ImageCropHandlers.handle(this), so implementers
     * need to override only onSucceed and onError.
     */
    public interface OnCropListener {

        /** The cropped image was written to file. */
        void onSucceed(File file);

        void onError(String details);

        default void onCancel() {
            ImageCropHandlers.handle(this);
        }
    }
}
