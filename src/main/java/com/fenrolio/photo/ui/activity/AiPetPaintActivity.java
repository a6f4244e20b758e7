/*
 * Lets the user pick one of six pet accessory options and a picture, then sends a text-to-image
 * request once a reward ad reports success, and opens the result screen with the returned task id.
 * The six option rows only restyle themselves and set styleName. The request is built from prompt,
 * a randomly chosen gender entry, a fixed descriptive phrase, a randomly chosen entry of styles
 * and a fixed 1024*1024 size. The picked picture is shown in scanPic through Glide.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import app.text.helpers.StringHelpers;
import com.photo.app.base.AppActivity;
import app.api.request.Txt2ImgRequest;
import app.photo.core.net.glide.GlideApp;
import app.photo.core.http.model.ErnieResult;
import app.ad.AdManager;
import app.library.base.action.ClickHelper;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.photo.core.util.MediaPathHelper;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class AiPetPaintActivity extends AppActivity {


    public AppCompatImageView scanPic;
    public ShapeLinearLayout oneView;
    public ShapeTextView useView;

    public ShapeLinearLayout twoView;
    public ShapeLinearLayout threeView;
    public ShapeLinearLayout fourView;

    public ShapeLinearLayout fiveView;
    public ShapeLinearLayout sixView;
    public TextView addImage;
    public String petPrompt;

    /**
     * Five request style values, one of which submitPetTask picks at random on each submit.
     */
    public String[] styles = {"古风", "卡通", "赛博朋克", "二次元", "洛丽塔风格"};
    /**
     * Two gender words; one is picked at random for each request text.
     */
    public String[] genders = {"男", "女"};

    public int mode = 0;
    /**
     * Set by selectPetStyle to the name of the chosen option row.
     */
    public String styleName = "潮人墨镜";
    public String resolution = "1024*1024";
    public String prompt = "";
    public int maxLength = 64;

    @Override
    public int getLayoutId() {
        return R.layout.ai_pet_paint_activity;
    }

    /**
     * For indices 0 to 5, sets styleName and restyles the six rows with a transparent fill, so the
     * chosen row gets the first color and the other five get gray. For index 3, fourView is marked
     * while oneView, twoView, threeView, fiveView and sixView are grayed. The gray calls come in a
     * different order in each branch, but the result is the same. Indices outside 0 to 5 change
     * nothing.
     */
    private void selectPetStyle(int index) {
        if (index == 0) {
            styleName = "潮人墨镜";
            StringHelpers.applyColor("#065d54", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        } else if (index == 1) {
            styleName = "圣诞围巾";
            StringHelpers.applyColor("#065d54", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        } else if (index == 2) {
            styleName = "蒸汽波墨镜";
            StringHelpers.applyColor("#065d54", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        } else if (index == 3) {
            styleName = "黄金甲";
            StringHelpers.applyColor("#065d54", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        } else if (index == 4) {
            styleName = "魔法项链";
            StringHelpers.applyColor("#065d54", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        } else if (index == 5) {
            styleName = "巫师帽";
            StringHelpers.applyColor("#065d54", sixView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fourView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", fiveView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

        }
    }

    public void submitPetTask() {
        // A new Random is made on each call. nextInt(5) yields 0 to 4 and nextInt(2) yields 0 or
        // 1, matching the lengths of styles and genders, so both lookups stay in range.
        Random rand = new Random();
        int styleIndex = rand.nextInt(5);
        int genderIndex = rand.nextInt(2);

        Map<String, String> map = new HashMap<>();
        // The text joins prompt, a comma, the gender word and a fixed phrase, with no space
        // between the last two. With genderIndex 1 it is prompt + "," + genders[1] + phrase. This
        // class never reassigns prompt, so the text starts with the comma.
        map.put("text", prompt + "," + genders[genderIndex] + "高清，3d，精致面容，cg感，唯美，毛发细致，上半身立绘");
        // With styleIndex 3 the request style is styles[3], the fourth entry.
        map.put("style", styles[styleIndex]);
        map.put("resolution", "1024*1024");

        // Follows the same flow as AiPaintActivity.submitTask: loading is shown at start and
        // hidden on success, failure and end, and only a result with non-null data opens
        // AiImageResultActivity with its task id.
        EasyHttp.post(this).api(new Txt2ImgRequest())
                .json(map)
                .request(new HttpCallback<ErnieResult<Txt2ImgRequest.Txt2ImgTaskResult>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(ErnieResult<Txt2ImgRequest.Txt2ImgTaskResult> result) {
                        hideLoading();
                        if (result != null) {
                            Intent it = new Intent(AiPetPaintActivity.this, AiImageResultActivity.class);
                            if (result.getData() != null) {
                                it.putExtra("taskId", result.getData().getTaskId());
                                startActivity(it);
                            }
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoading();
                    }
                });
    }


    /**
     * Non-cancelable dialog from custom_tips_dialog that only its OK or close button dismisses.
     */
    public void showTipsDialog() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.custom_tips_dialog)
                .setAnimStyle(AnimAction.ANIM_SCALE)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setText(R.id.btn_dialog_custom_ok, getString(R.string.i_konow))
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_custom_close, (dialog, v) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Same setup as showTipsDialog, but it inflates custom_pay_dialog.
     */
    public void showPayDialog() {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.custom_pay_dialog)
                .setAnimStyle(AnimAction.ANIM_SCALE)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setText(R.id.btn_dialog_custom_ok, getString(R.string.i_konow))
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.btn_dialog_custom_close, (dialog, v) -> {
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Handed to the picker chain started from addImage in onClick; its a() receives the picked
     * images as the first list.
     */
    public f.j.b.e.c_2 imagePickListener = new f.j.b.e.c_2() {
        //图片返回
        @Override
        public void a(ArrayList<f.j.b.h.b.c.c_2> images, ArrayList<String> channels, boolean isOriginal) {
            // Shows only the first picked image. Its d value is loaded as a bitmap, center-cropped
            // and then given 15 px rounded corners before it goes into scanPic; that order rounds
            // the corners of the cropped frame.
            GlideApp.with(getContext()).asBitmap().load(images.get(0).d).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(scanPic);
        }
    };

    @Override
    public void initData() {
        // Sets only mode, so no option row is marked until the user taps one.
        mode = 1;
    }


    @Override
    public void initView() {
        oneView = findViewById(R.id.one_view);

        scanPic = findViewById(R.id.scan_pic);
        useView = findViewById(R.id.use_view);
        twoView = findViewById(R.id.two_view);
        threeView = findViewById(R.id.three_view);
        fourView = findViewById(R.id.four_view);
        fiveView = findViewById(R.id.five_view);
        sixView = findViewById(R.id.six_view);
        addImage = findViewById(R.id.add_image);

        // The activity is the listener for these eight views, and onClick compares them by
        // identity; scanPic only displays the picked image.
        setOnClickListener(addImage, useView, oneView, twoView, threeView, fourView, fiveView, sixView);

    }

    @Override
    public void onClick(final View view) {
        ClickHelper.guard(this, view);
        // Only ad result type 2 triggers submitPetTask, and other types do nothing. An exception
        // hides the loading indicator in case it was already showing.
        if (view == useView) {
            AdManager.getInstance().tryShowFreeRewardAd(this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int type) {
                    if (type == 2) {
                        try {
                            submitPetTask();
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else if (view == oneView) {
            // Each row passes its 0-based position to selectPetStyle, from oneView at 0 to sixView
            // at 5.
            selectPetStyle(0);
        } else if (view == twoView) {
            selectPetStyle(1);
        } else if (view == threeView) {
            selectPetStyle(2);
        } else if (view == fourView) {
            selectPetStyle(3);
        } else if (view == fiveView) {
            selectPetStyle(4);
        } else if (view == sixView) {
            selectPetStyle(5);
        } else if (view == addImage) {
            // isCrop, as false, and the path from MediaPathHelper.getPath() go to the chained
            // calls, along with 1 and imagePickListener, whose a() later receives the picked
            // images.
            boolean isCrop = false;
            f.j.b.b.f(this, isCrop, MediaPathHelper.getPath()).B(1)
                    .Y(imagePickListener);
        }
    }
}
