/*
 * Displays one finished image and saves it when the save button is pressed. initView reads the
 * "path", "title" and "flag" string extras. initData picks the image source by flag and shows it
 * with a crop and 15 px rounded corners. Saving first runs the interstitial check. Once that
 * closes, a decoded bitmap is written with ImageUtils.saveBitmap, while a remote result goes
 * through downloadImage, which streams the URL into storage and then offers to pass it to the
 * gallery helper.
 */
package com.fenrolio.photo.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import com.photo.app.base.AppActivity;
import app.photo.core.net.glide.GlideApp;
import app.ad.AdManager;
import com.photo.app.ui.dialog.MessageDialog;
import common.photo.app.util.AppConfig;
import common.photo.app.util.GalleryUtils;
import common.photo.app.util.ImageUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;
import app.library.base.action.ClickHelper;
import com.hjq.toast.Toaster;

import java.io.File;

/**
 * Shows a result image and offers to save it; flag "1" means path is a remote URL from the style
 * request, "8" means path is the puzzle's image file (decoded from it), any other value decodes
 * AppConfig.samplePath.
 */
public class SelectResultActivity extends AppActivity {
    public AppCompatImageView scanPic;
    public ShapeTextView saveButton;
    /**
     * The "0" default is replaced in initView by the extra, which can be null; initData calls
     * flag.equals, so every caller must pass a "flag" string.
     */
    public String flag = "0";
    public String path;
    public String title;
    /**
     * Stays null for flag "1", where Glide loads the URL directly; the save path for that flag
     * never reads it.
     */
    public Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.result_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        scanPic = findViewById(R.id.scan_pic);
        saveButton = findViewById(R.id.save_view);
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        flag = intent.getStringExtra("flag");
        setOnClickListener(saveButton);
    }

    @Override
    public void initData() {

        if (flag.equals("1")) {
            GlideApp.with(getContext()).asBitmap().load(path).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(scanPic);
        } else {
            bitmap = ImageUtils.decodeImage(AppConfig.samplePath);
            // Example: flag "8" shows the bitmap loaded from path after the sample decode above is
            // discarded, while flag "3" keeps the image decoded from AppConfig.samplePath.
            if ("8".equals(flag)) {
                bitmap = ImageUtils.loadBitmap(path);
            }
            GlideApp.with(getContext()).asBitmap().load(bitmap).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(scanPic);
        }
        // Without a "title" extra the title bar keeps its existing title.
        if (title != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {
        ClickHelper.guard(this, v);
        if (v == saveButton) {
            AdManager.getInstance().checkFreeCountForInterstitial(SelectResultActivity.this, new AdManager.AdCloseListener() {
                @Override
                public void onClosed() {
                    // The decoded bitmap is saved; for flag "1" the remote result is downloaded
                    // into the gallery by downloadImage.
                    if (!"1".equals(flag)) {
                        if (bitmap != null) {
                            ImageUtils.saveBitmap(SelectResultActivity.this, bitmap);
                        }
                    } else {
                        downloadImage();
                    }
                }
            });
        }
    }

    public void downloadImage() {
        File downloadFile;
        // Android 10 (API 29) and later write through MediaStore, older versions write a plain
        // file; either way downloadFile is the target EasyHttp fills.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // An empty ContentValues row is inserted into external images, and the returned
            // content URI is wrapped in a FileContentResolver so it can be passed where a File is
            // expected.
            Uri external = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            downloadFile = new FileContentResolver(this, external);
        } else {
            File directory = Environment.getExternalStorageDirectory();
            // The file is named by the current time in milliseconds plus ".jpg" and placed in the
            // external storage root.
            String fileName = System.currentTimeMillis() + ".jpg";
            downloadFile = new File(directory, fileName);
        }

        // GET request for path, which in this flow is the remote result URL; onStart shows
        // loading, and onComplete, onError and onEnd each hide it.
        EasyHttp
                .download(SelectResultActivity.this)
                .method(HttpMethod.GET)
                .file(downloadFile) // 文件
                .url(path) // 下载地址
                .listener(new OnDownloadListener() {
                    @Override
                    public void onComplete(@NonNull File file) {
                        Toaster.show(getString(R.string.download_sucess) + file.getPath());
                        hideLoading();
                        new MessageDialog.Builder(getContext()).setTitle(getString(R.string.common_tips)).setMessage(getString(R.string.download_text)).setConfirm(getString(R.string.common_confirm)).setCancel(getString(R.string.common_cancel)).setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Confirming reads the downloaded file back into a bitmap and
                                // passes it to GalleryUtils.saveToGallery; cancelling leaves only
                                // the downloaded file.
                                Bitmap bitmap = ImageUtils.loadBitmap(file.getPath());
                                GalleryUtils.saveToGallery(getContext(), bitmap);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        }).show();

                    }
                    @Override
                    public void onError(@NonNull File file, Exception e) {
                        // e.getMessage() may be null, in which case string concatenation makes the
                        // toast end in "null".
                        Toaster.show("下载出错：" + e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onEnd(@NonNull File file) {
                        hideLoading();
                    }


                    @Override
                    public void onProgress(@NonNull File file, int index) {

                    }

                    @Override
                    public void onByte(@NonNull File file, long current, long max) {
                        // Delegates to the interface's default and adds nothing.
                        OnDownloadListener.super.onByte(file, current, max);
                    }

                    @Override
                    public void onStart(@NonNull File file) {
                        showLoading();
                    }

                }).start();
    }
}
