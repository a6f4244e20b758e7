/*
 * Lets the user pick one of five cartoon styles for a photo, sends the photo to the face-body
 * anime-style service, then opens SelectResultActivity with the returned image URL. Grid taps, the
 * left and right arrows and the two mapping methods keep styleIndex, styleName, the title and the
 * tip image in step. styleName is what submitImage sends as the algorithm type. The use button
 * runs a reward ad, and only on result id 2 does it start the request on a background thread,
 * which finishes this screen once the response carries data.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import com.photo.app.base.AppActivity;
import common.photo.app.data.model.StyleResponse;
import app.ad.AdManager;
import photo.effects.adapter.CartoonSelectAdapter;
import common.photo.app.util.AppConfig;
import common.photo.app.util.ImageUtils;
import common.photo.app.util.JsonUtils;
import com.aliyun.facebody20191230.models.GenerateHumanAnimeStyleAdvanceRequest;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.Common;
import com.aliyun.teautil.models.RuntimeOptions;
import app.library.base.action.ClickHelper;
import com.hjq.toast.Toaster;

import java.io.File;
import java.io.FileInputStream;

public class SelectStyleActivity extends AppActivity {
    public AppCompatImageView scanPic;
    private RecyclerView styleList;
    public ShapeTextView useButton;
    public ImageView tipsView;
    public ImageView leftView;

    public ImageView rightView;
    public CartoonSelectAdapter styleAdapter;

    /**
     * Local image file from the "path" extra; nothing here previews it, and only submitImage reads
     * it.
     */
    public String path;

    /**
     * Kept within 0..4 by the arrow handlers; it starts at 0, but initData sets it to 1.
     */
    public int styleIndex = 0;

    /**
     * Sent as the request's algorithm type; the default "anime" matches index 1, which initData
     * selects.
     */
    public String styleName = "anime";

    @Override
    public int getLayoutId() {
        return R.layout.select_anim_activity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        tipsView = findViewById(R.id.tips_view);
        scanPic = findViewById(R.id.scan_pic);
        useButton = findViewById(R.id.use_view);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
        styleList = findViewById(R.id.rv_select_list);
        path = intent.getStringExtra("path");
        setOnClickListener(useButton, leftView, rightView);
    }

    @Override
    public void initData() {

        styleAdapter = new CartoonSelectAdapter();
        // Five entries, matching the indices 0 to 4 that selectStyle and showStyle handle.
        styleAdapter.setData(this, 5);
        styleAdapter.setCheckable(true);
        // Five columns with five items puts every style in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false);
        styleList.setLayoutManager(gridLayoutManager);
        styleList.setAdapter(styleAdapter);

        // The selection is set to 1 without calling selectStyle, so the title and tip are set by
        // hand just below to match.
        styleIndex = 1;
        styleAdapter.setSelectedPosition(styleIndex);
        styleAdapter.notifyDataSetChanged();
        getTitleBar().setTitle(getString(R.string.anim_sweet));
        // The tip image here is the one that choosing index 1 later shows too:
        // ic_cartoon_introduce_tips.
        tipsView.setImageResource(R.mipmap.ic_cartoon_introduce_tips);

        // Grid taps go through selectStyle and arrows through showStyle; both apply the same
        // index-to-style table.
        styleAdapter.setOnItemClickListener((position) -> selectStyle(position));
    }

    /**
     * Maps a tapped index to styleIndex, styleName, title and tip, then marks it in the adapter;
     * an index outside 0..4 changes none of the fields but still moves the adapter's selection.
     */
    private void selectStyle(int index) {
        if (index == 0) {
            styleIndex = 0;
            getTitleBar().setTitle(getString(R.string.anim_3d));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce1);
            styleName = "3d";
        } else if (index == 1) {
            styleIndex = 1;
            getTitleBar().setTitle(getString(R.string.anim_sweet));

            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce_tips);
            styleName = "anime";
        } else if (index == 2) {
            styleIndex = 2;
            styleName = "artstyle";
            getTitleBar().setTitle(getString(R.string.anim_artstyle));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce3);
        } else if (index == 3) {
            styleIndex = 3;
            styleName = "sketch";
            getTitleBar().setTitle(getString(R.string.anim_sketch));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce4);
        } else if (index == 4) {
            styleIndex = 4;
            styleName = "handdrawn";
            getTitleBar().setTitle(getString(R.string.anim_handdrawn));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce5);
        }
        styleAdapter.setSelectedPosition(index);
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Same table as selectStyle, but the adapter selection is updated first; only the arrows call
     * it, and they keep the index within 0..4.
     */
    private void showStyle(int index) {
        styleAdapter.setSelectedPosition(index);
        styleAdapter.notifyDataSetChanged();

        if (index == 0) {
            styleIndex = 0;
            styleName = "3d";
            getTitleBar().setTitle(getString(R.string.anim_3d));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce1);
        } else if (index == 1) {
            styleIndex = 1;
            styleName = "anime";
            getTitleBar().setTitle(getString(R.string.anim_sweet));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce_tips);
        } else if (index == 2) {
            styleIndex = 2;
            styleName = "artstyle";
            getTitleBar().setTitle(getString(R.string.anim_artstyle));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce3);
        } else if (index == 3) {
            styleIndex = 3;
            styleName = "sketch";
            getTitleBar().setTitle(getString(R.string.anim_sketch));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce4);
        } else if (index == 4) {
            styleIndex = 4;
            styleName = "handdrawn";
            getTitleBar().setTitle(getString(R.string.anim_handdrawn));
            tipsView.setImageResource(R.mipmap.ic_cartoon_introduce5);
        }

    }

    @Override
    public void onClick(View v) {
        ClickHelper.guard(this, v);
        if (v == useButton) {
            // The outer catch covers exceptions from starting the ad flow, and the inner one
            // covers those from starting the request.
            try {

                AdManager.getInstance().tryShowFreeRewardAd(SelectStyleActivity.this, new AdManager.AdResultListener() {
                    @Override
                    public void onResult(int id) {
                        // Loading is shown here and hidden by submitImage on each of its outcomes.
                        if (id == 2) {
                            try {
                                showLoading();
                                submitImage(styleName, path);
                            } catch (Exception e) {
                                hideLoading();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        } else if (v == leftView) {
            // Example: from 0 a left tap clamps back to 0, but showStyle still runs and redraws
            // index 0.
            styleIndex--;
            if (styleIndex < 0) {
                styleIndex = 0;
            }
            showStyle(styleIndex);
        } else if (v == rightView) {
            // the adapter holds five styles, so the last index is 4
            if (styleIndex >= 4) {
                styleIndex = 4;
                return;
            }
            styleIndex++;
            showStyle(styleIndex);
        }
    }

    public void submitImage(String style, String imagePath) {
        // The network call runs off the main thread and blocks that thread until the service
        // replies.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new client is built for every submission from AppConfig's key pair.
                    com.aliyun.facebody20191230.Client client = createClient(AppConfig.getAccessKeyId(), AppConfig.getAccessKeySecret());

                    // The stream is closed once the request has been sent.
                    FileInputStream stream = new FileInputStream(new File(imagePath));
                    // The open stream is the image source and style is the algorithm type, so the
                    // default selection sends "anime".
                    GenerateHumanAnimeStyleAdvanceRequest request = new GenerateHumanAnimeStyleAdvanceRequest().setImageURLObject(stream).setAlgoType(style);

                    // The SDK response object is serialised back to JSON so JsonUtils can map it
                    // onto StyleResponse.
                    String responseString = Common.toJSONString(client.generateHumanAnimeStyleAdvance(request, new RuntimeOptions()));
                    stream.close();

                    StyleResponse responseBean = JsonUtils.fromJson(responseString, StyleResponse.class);
                    // Without data in the response, loading is hidden, the reply is shown and the screen stays
                    // as it was.
                    if (responseBean.getData() != null) {
                        hideLoading();
                        ImageUtils.recordImage(SelectStyleActivity.this, imagePath);
                        Intent intent = new Intent(SelectStyleActivity.this, SelectResultActivity.class);
                        // The title bar's current title, which is the one set for the chosen
                        // style, becomes the result screen's title.
                        intent.putExtra("title", getTitleBar().getTitle());
                        // Flag "1" makes SelectResultActivity load path as a URL and save it by
                        // downloading.
                        intent.putExtra("flag", "1");
                        // Data without a result leaves the "path" extra unset.
                        if (responseBean.getData().getResult() != null) {
                            intent.putExtra("path", responseBean.getData().getResult().getImageUrl());
                        }

                        startActivity(intent);
                        // This screen closes, so Back from the result screen skips past it.
                        finish();

                    } else {
                        hideLoading();
                        Toaster.show("处理出错：" + responseString);
                    }

                } catch (Exception e) {
                    // Any failure, including network or JSON errors, hides loading; none passes without
                    // telling the user.
                    e.printStackTrace();
                    Toaster.show("处理出错：" + e.getMessage());
                    hideLoading();
                }

            }
        }).start();
    }


    /**
     * Static factory that builds a Config from the key pair and points it at the app's own server.
     */
    public static com.aliyun.facebody20191230.Client createClient(String accessKeyId, String accessKeySecret) throws Exception {
        Config config = new Config()
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret);
        // 访问的域名
        config.endpoint = AppConfig.getServerUrl() + "aliyun/facebody";
        return new com.aliyun.facebody20191230.Client(config);
    }

}
