/*
 * Lets the user pick one of nine style-transfer looks for an image whose path arrives in the
 * intent extra "path", then sends that image to a remote endpoint and opens the result screen. The
 * horizontal list, the left and right arrows and showStyle all feed the same state: styleIndex,
 * styleOption and the title bar. showStyle updates these together, and submitTransfer later reads
 * them. Pressing the use button first goes through a reward-ad check, and only then does the
 * upload start. A parsed response deletes the source file, stores the returned image in
 * AppConfig.samplePath and replaces this screen with SelectResultActivity.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import com.photo.app.base.AppActivity;
import app.api.client.ApiCaller;
import app.photo.core.net.glide.GlideApp;
import app.photo.core.net.glide.GlideRequest;
import app.ad.AdManager;
import photo.effects.adapter.AnimSelectAdapter;
import app.ui.bridge.SelectTranStyleListener;
import common.photo.app.util.AppConfig;
import app.photo.util.MediaUtils;

import ocr.api.model.ExtendedOptions;
import app.library.base.action.ClickHelper;
import com.hjq.toast.Toaster;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

public class SelectTranStyleActivity extends AppActivity {

    /**
     * Current position, 0 to 8; showStyle overwrites it for every valid index, and the arrow
     * handlers step it by one within that range.
     */
    public int styleIndex = 0;
    public ShapeTextView useView;

    public ImageView tipsView;
    public ImageView leftView;
    public ImageView rightView;
    /**
     * Path of the source image taken from the intent; submitTransfer uploads it and deletes it
     * once a response parses.
     */
    public String imagePath;
    /**
     * Sent as the "option" request parameter; it starts as the index-0 value, so a submit before
     * any selection still uses the first style.
     */
    public String styleOption = "cartoon";
    public AppCompatImageView scanPicView;
    public AnimSelectAdapter styleAdapter;
    private RecyclerView selectListView;

    @Override
    public int getLayoutId() {
        return R.layout.select_tran_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        tipsView = findViewById(R.id.tips_view);
        scanPicView = findViewById(R.id.scan_pic);
        useView = findViewById(R.id.use_view);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        selectListView = findViewById(R.id.rv_select_list);
        imagePath = intent.getStringExtra("path");
        setOnClickListener(useView, leftView, rightView);
    }

    @Override
    public void initData() {
        styleAdapter = new AnimSelectAdapter();
        // The 9 equals the number of indices (0 to 8) that showStyle handles; any index outside
        // that range makes showStyle return with nothing changed.
        styleAdapter.setup(this, 9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectListView.setLayoutManager(layoutManager);
        selectListView.setAdapter(styleAdapter);
        // The title set here is the index-0 name, matching the field defaults; showStyle is not
        // called here, so this code loads no thumbnail until a style is picked.
        getTitleBar().setTitle(getString(R.string.tranl_anim));
        styleAdapter.setOnItemClickListener(new SelectTranStyleListener(this));

    }

    /**
     * Shows the chosen style, then marks it selected in the adapter and redraws every row so the
     * list reflects the new selection.
     */
    public void selectStyle(int index) {
        showStyle(index);
        styleAdapter.setSelectedIndex(index);
        styleAdapter.notifyDataSetChanged();
    }

    private void chooseStyle(int index) {
        showStyle(index);
        styleAdapter.setSelectedIndex(index);
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Used by the arrow buttons; it updates the adapter before calling showStyle, the reverse of
     * selectStyle's order, but the end state is the same.
     */
    private void selectListByStyleIndex(int index) {
        styleAdapter.setSelectedIndex(index);
        styleAdapter.notifyDataSetChanged();
        showStyle(index);
    }


    @Override
    public void onClick(View v) {
        ClickHelper.guard(this, v);
        if (v == useView) {
            // The upload runs only when the ad manager reports status 2; any other status leaves
            // the screen unchanged and shows no loading indicator.
            AdManager.getInstance().tryShowFreeRewardAd(this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int status) {
                    if (status == 2) {
                        try {
                            // The indicator goes up before the request is built; the catch covers
                            // only exceptions thrown synchronously while building or sending the
                            // request, and hides the indicator again.
                            showLoading();
                            submitTransfer(AppConfig.getStyleTransUrl(), imagePath);
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (v == leftView) {
            // Decrement, then clamp: from index 0 a tap computes -1, resets to 0 and reselects
            // index 0.
            styleIndex -= 1;
            if (styleIndex < 0) {
                styleIndex = 0;
            }
            selectListByStyleIndex(styleIndex);
        } else if (v == rightView) {
            // 8 is the last of the nine styles
            if (styleIndex >= 8) {
                styleIndex = 8;
                // Returning here skips the reselect, so a tap on the last style changes nothing on
                // screen.
                return;
            }
            styleIndex += 1;
            selectListByStyleIndex(styleIndex);
        }
    }

    /**
     * The parameter shadows the field; each branch copies it into this.styleIndex, so arrow taps
     * continue from whatever the list last selected. Every branch sets the same four things:
     * index, option string, title, and a thumbnail with center crop and 15-pixel rounded corners.
     */
    public void showStyle(int styleIndex) {
        GlideRequest<Bitmap> animThumb;
        MultiTransformation options = null;
        if (styleIndex == 0) {
            this.styleIndex = 0;
            getTitleBar().setTitle(getString(R.string.tranl_anim));
            styleOption = "cartoon";
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_kt);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 1) {
            this.styleIndex = 1;
            getTitleBar().setTitle(getString(R.string.tranl_pencil));
            styleOption = "pencil";
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_qb);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 2) {
            this.styleIndex = 2;
            styleOption = "color_pencil";
            getTitleBar().setTitle(getString(R.string.tranl_color_pencil));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_color_pb);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 3) {
            this.styleIndex = 3;
            styleOption = "warm";
            getTitleBar().setTitle(getString(R.string.tranl_warm));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_th);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 4) {
            this.styleIndex = 4;
            styleOption = "wave";
            getTitleBar().setTitle(getString(R.string.tranl_wave));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_snc);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 5) {
            this.styleIndex = 5;
            styleOption = "lavender";
            getTitleBar().setTitle(getString(R.string.tranl_lavender));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_xyc);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 6) {
            this.styleIndex = 6;
            styleOption = "mononoke";
            getTitleBar().setTitle(getString(R.string.tranl_mononoke));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_qy);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 7) {
            this.styleIndex = 7;
            styleOption = "scream";
            getTitleBar().setTitle(getString(R.string.tranl_scream));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_nh);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else if (styleIndex == 8) {
            this.styleIndex = 8;
            styleOption = "gothic";
            getTitleBar().setTitle(getString(R.string.tranl_gothic));
            animThumb = GlideApp.with(getContext()).asBitmap().load(R.mipmap.ic_gt);
            options = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15));
        } else {
            return;
        }
        // Both transformations run in order: the image is first cropped to fill tipsView, then the
        // cropped result gets rounded corners.
        animThumb.transform(options).into(tipsView);
    }

    /**
     * The style sent is the current styleOption field, not a parameter, so it is whatever
     * showStyle last applied.
     */
    public void submitTransfer(String url, final String filePath) {
        ExtendedOptions options = new ExtendedOptions();
        options.setImage(new File(filePath));
        options.putParam("option", styleOption);
        ApiCaller.send(this, url, options, new ApiCaller.ResultCallback() {
            @Override
            public void onResult(String json) {
                // Loading is hidden before parsing, so it is cleared on both the success and error
                // paths; the raw response text is then shown in a toast.
                hideLoading();
                Toaster.show("json:" + json);
                try {
                    JSONObject jsonObj = new JSONObject(json);

                    Intent intent = new Intent(SelectTranStyleActivity.this, SelectResultActivity.class);
                    intent.putExtra("title", getTitleBar().getTitle());
                    // The result screen receives the current style name from the title bar and the
                    // fixed flag string "0".
                    intent.putExtra("flag", "0");
                    // With org.json, a missing "image" key makes get throw instead of returning
                    // null, so such a response goes to the catch and this screen stays open.
                    if (jsonObj.get("image") != null) {
                        AppConfig.samplePath = jsonObj.get("image").toString();
                    }
                    // This runs after the JSON is parsed, so the file is kept when the
                    // response cannot be parsed.
                    MediaUtils.deleteMediaAndScan(SelectTranStyleActivity.this, filePath);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // result does not return to style selection.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }
            }
        });
    }


    /**
     * Re-encodes the image as JPEG, lowering quality in steps of 10 until the data is at most 100
     * KB by integer division (up to 100 KB plus 1023 bytes passes) or quality drops below 0, then
     * decodes the last bytes. Example: if quality 100 gives 300 KB, 90 gives 150 KB and 80 gives
     * 90 KB, the loop writes at 100, 90 and 80 and stops at 90 KB. The pixel size is unchanged.
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        int maxSize = 100;
        while (baos.toByteArray().length / 1024 > maxSize && quality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(input, null, null);
    }
}
