/*
 * Shows a chosen picture and sends it to one of five image-processing endpoints, picked by the
 * integer "flag" extra, then shows and can save the returned image. initView reads the "path" and
 * "flag" extras and sets the title, and initData previews the file. The submit button runs a
 * reward ad; only on result id 2 does processImage post the file. The title bar's right view saves
 * resultBitmap after an interstitial check, so saving does nothing until a request has produced a
 * bitmap.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import com.photo.app.base.AppActivity;
import app.api.client.ApiCaller;
import app.photo.core.net.glide.GlideApp;
import app.ad.AdManager;
import common.photo.app.util.AppConfig;
import common.photo.app.util.ImageUtils;
import ocr.api.model.ExtendedOptions;
import app.library.base.action.ClickHelper;
import com.hjq.toast.Toaster;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ScanResultActivity extends AppActivity {

    public TextView oldDesc;
    public TextView newDesc;

    public AppCompatImageView oldView;
    private ShapeTextView submitButton;

    public AppCompatImageView newView;
    /**
     * Null until processImage decodes a response; the save action checks it, so tapping save
     * before any result exists does nothing after the ad flow.
     */
    public Bitmap resultBitmap;

    public int defaultFlag = 1;
    /**
     * Read once in initView with default 0; values 5 to 9 pick both the title and the endpoint,
     * while any other value leaves the title unset and makes submit do nothing after the ad.
     */
    public int flag;
    public int unusedCount = 0;
    public String path;
    private ArrayList<String> pathList = new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.scan_result_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        oldDesc = findViewById(R.id.old_desc);
        newDesc = findViewById(R.id.new_desc);
        oldView = findViewById(R.id.old_view);
        submitButton = findViewById(R.id.btn_submit_commit);

        path = intent.getStringExtra("path");

        flag = intent.getIntExtra("flag", 0);

        // Both views route to onClick below, where the right view acts as the save action.
        setOnClickListener(submitButton, getTitleBar().getRightView());

        if (flag == 5) {
            getTitleBar().setTitle(getResources().getString(R.string.color_name));
        } else if (flag == 6) {
            getTitleBar().setTitle(getResources().getString(R.string.fruit_name));
        } else if (flag == 7) {
            getTitleBar().setTitle(getResources().getString(R.string.black_name));
        } else if (flag == 8) {
            getTitleBar().setTitle(getResources().getString(R.string.repair_name));
        } else if (flag == 9) {
            getTitleBar().setTitle(getResources().getString(R.string.definition_name));
        }

    }

    @Override
    public void initData() {

        pathList.add(path);

        // Preview of the source file, center-cropped and then given 15 px rounded corners;
        // processImage later loads the result into this same view, replacing it.
        GlideApp.with(getContext()).asBitmap().load(path)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(oldView);

        // Flags 2 and 4 hide the save action; both also fall outside 5 to 9, so such screens get
        // no title and send no request.
        if (flag == 2 || flag == 4) {
            getTitleBar().getRightView().setVisibility(View.GONE);
        } else {
            getTitleBar().getRightView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        ClickHelper.guard(this, v);
        if (v == submitButton) {
            AdManager.getInstance().tryShowFreeRewardAd(ScanResultActivity.this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int id) {
                    // Only ad result id 2 proceeds; any other id ends the click here.
                    if (id == 2) {
                        String action;
                        if (flag == 5) {
                            action = AppConfig.getColorEnhanceUrl();
                        } else if (flag == 6) {
                            action = AppConfig.getStretchRestoreUrl();
                        } else if (flag == 7) {
                            action = AppConfig.getColourizeUrl();
                        } else if (flag == 8) {
                            action = AppConfig.getInpaintingUrl();
                        } else if (flag == 9) {
                            action = AppConfig.getDefinitionEnhanceUrl();
                        } else {
                            // Flags outside 5 to 9 have no endpoint, so nothing is sent and no
                            // loading is shown.
                            return;
                        }
                        processImage(action, path);
                    }
                }
            });
        } else if (v == getTitleBar().getRightView()) {
            // Saving waits until the interstitial listener reports that it has closed.
            AdManager.getInstance().checkFreeCountForInterstitial(ScanResultActivity.this, new AdManager.AdCloseListener() {
                @Override
                public void onClosed() {
                    if (resultBitmap != null) {
                        ImageUtils.saveBitmap(ScanResultActivity.this, resultBitmap);
                    }
                }
            });
        }
    }

    public void processImage(String action, String imagePath) {
        // Loading is shown before the call and hidden first in the callback, before parsing, so a
        // malformed response still clears it.
        showLoading();

        ExtendedOptions options = new ExtendedOptions();
        // The same file that initData previewed is attached as the request's image.
        options.setImage(new File(imagePath));
        ApiCaller.send(this, action, options, new ApiCaller.ResultCallback() {
            @Override
            public void onResult(String result) {
                hideLoading();
                try {
                    JSONObject data = new JSONObject(result);
                    // The string value of the "image" field goes to ImageUtils.decodeImage, and
                    // the bitmap is kept for the save action.
                    resultBitmap = ImageUtils.decodeImage(data.get("image").toString());
                    // Shown without the crop and corner transform that the preview used.
                    GlideApp.with(getContext()).asBitmap().load(resultBitmap).into(oldView);
                    Toaster.show("完成");
                    // The image is recorded after the response is parsed, so it is not recorded
                    // when the response has no "image" field.
                    ImageUtils.recordImage(ScanResultActivity.this, imagePath);
                } catch (Exception e) {
                    // If parsing or the "image" lookup throws, the failure is only logged,
                    // resultBitmap keeps its earlier value and the preview stays unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
