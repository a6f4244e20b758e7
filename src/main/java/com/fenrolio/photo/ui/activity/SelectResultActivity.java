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

import common.photo.app.base.BaseActivity;
import common.photo.app.data.image.GlideApp;
import common.photo.app.ui.action.ActionGate;
import common.photo.app.ui.dialog.ActionDispatcher;
import common.photo.app.util.AppConfig;
import common.photo.app.util.GalleryUtils;
import common.photo.app.util.ImageUtils;
import f.i.b.f_2;
import f.i.d.l.b;
import f.i.d.l.c_2;
import f.i.d.m.e_2;
import f.i.d.m.h_2;
import f.i.h.k_2;

import java.io.File;

/**
 * Shows a result image and offers to save it; flag "1" means path is a remote URL from the style
 * request, any other value decodes AppConfig.samplePath.
 */
public class SelectResultActivity extends BaseActivity {
    public AppCompatImageView scanPic;
    public ShapeTextView saveButton;
    public String flag = "0";
    public String path;
    public String title;
    public Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.result_activity;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        scanPic = findViewById(R.id.scan_pic);
        saveButton = findViewById(R.id.save_view);
        path = intent.getStringExtra("path");
        title = intent.getStringExtra("title");
        // flag is replaced by the extra, so without one it becomes null and initData throws on
        // equals.
        flag = intent.getStringExtra("flag");
        setClickListeners(saveButton);
    }

    @Override
    public void initData() {

        if (flag.equals("1")) {
            GlideApp.with(getContext()).asBitmap().load(path).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(scanPic);
        } else {
            bitmap = ImageUtils.decodeImage(AppConfig.samplePath);
            GlideApp.with(getContext()).asBitmap().load(bitmap).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(scanPic);
        }
        if (title != null) {
            getTitleBar().m0(title);
        }
    }

    @Override
    public void onClick(View v) {
        f.i.b.m.f_2.a(this, v);
        if (v == saveButton) {
            ActionGate.getInstance().showAction(SelectResultActivity.this, new ActionGate.ActionCallback() {
                @Override
                public void onAction() {
                    // Only the decoded sample bitmap is saved; for flag "1" the save does nothing,
                    // and downloading is only in downloadImage.
                    if (!"1".equals(flag)) {
                        if (bitmap != null) {
                            ImageUtils.saveBitmap(SelectResultActivity.this, bitmap);
                        }
                    }
                }
            });
        }
    }

    /**
     * Downloads path to a new gallery entry on Android Q and later, or to a timestamped jpg in
     * external storage before that.
     */
    public void downloadImage() {
        File downloadFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            // insert can return null, and no check is made before the uri is used.
            Uri external = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            downloadFile = new e_2(this, external);
        } else {
            File diretory = Environment.getExternalStorageDirectory();
            // Millisecond timestamps give names that differ unless two downloads start in the same
            // millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            downloadFile = new File(diretory, fileName);
        }

        f.i.d.b
                .e(SelectResultActivity.this)
                .H(h_2.GET)
                .B(downloadFile) // 文件
                .K(path) // 下载地址
                .F(new c_2() {
                    @Override
                    public void a(@NonNull File file) {
                        k_2.u(getString(R.string.download_sucess) + file.getPath());
                        hideLoading();
                        new ActionDispatcher.Builder(getDialogContext()).setTitle(getString(R.string.common_tips)).setMessage(getString(R.string.download_text)).setPositiveButton(getString(R.string.common_confirm)).setNegativeButton(getString(R.string.common_cancel)).setListener(new ActionDispatcher.ActionListener() {
                            @Override
                            public void onConfirm(f_2 dialog) {
                                // This bitmap shadows the field, so the saved download does not
                                // change what the save button writes.
                                Bitmap bitmap = ImageUtils.loadBitmap(file.getPath());
                                GalleryUtils.saveToGallery(getContext(), bitmap);
                            }

                            @Override
                            public void onCancel(f_2 dialog) {

                            }
                        }).show();

                    }
                    @Override
                    public void b(@NonNull File file, Exception e) {
                        k_2.u("下载出错：" + e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void c(@NonNull File file) {
                        hideLoading();
                    }


                    @Override
                    public void d(@NonNull File file, int index) {

                    }

                    @Override
                    public void e(@NonNull File file, long current, long max) {
                        // Progress is forwarded to the default handler.
                        b.a(this, file, current, max);
                    }

                    @Override
                    public void f(@NonNull File file) {
                        // Loading appears when the transfer starts, and the success, failure and
                        // end callbacks hide it.
                        showLoading();
                    }

                }).I();
    }
}
