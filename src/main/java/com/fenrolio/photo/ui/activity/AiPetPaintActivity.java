package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import app.common.shape.builder.ViewBuilder;
import app.photo.core.base.BaseActivity;
import app.api.request.Txt2ImgRequest;
import app.photo.core.http.glide.GlideApp;
import app.photo.core.http.model.ErnieResult;
import app.photo.core.ui.helper.PickerHelper;
import app.photo.core.util.MediaPathHelper;
import f.e.a.s.h_2;
import f.e.a.s.r.d.e0;
import f.e.a.s.r.d.l_2;
import f.i.b.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Pet portrait screen. The user chooses one of six accessory cards and an image. The request
 * itself uses a random style and gender.
 */
public class AiPetPaintActivity extends BaseActivity {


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
     * submitPetTask picks an index with nextInt(5), so this array must hold at least five entries.
     * genders needs two for nextInt(2).
     */
    public String[] styles = {"古风", "卡通", "赛博朋克", "二次元", "洛丽塔风格"};
    public String[] genders = {"男", "女"};

    public int mode = 0;
    /**
     * styleName is tracked per card but is not put into the request.
     */
    public String styleName = "潮人墨镜";
    public String resolution = "1024*1024";
    /**
     * Never written in this class, so the request text starts with an empty prompt followed by a
     * comma.
     */
    public String prompt = "";
    public int maxLength = 64;

    @Override
    public int getLayoutId() {
        return R.layout.ai_pet_paint_activity;
    }

    /**
     * Same pattern as size selection: highlight the chosen card and grey the other five. Every
     * branch has to restyle all six.
     */
    private void selectPetStyle(int index) {
        if (index == 0) {
            styleName = "潮人墨镜";
            ViewBuilder.applyColor("#065d54", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", threeView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", sixView.a()
                    .m0(Color.parseColor("#00000000")));

        } else if (index == 1) {
            styleName = "圣诞围巾";
            ViewBuilder.applyColor("#065d54", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", threeView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", sixView.a()
                    .m0(Color.parseColor("#00000000")));

        } else if (index == 2) {
            styleName = "蒸汽波墨镜";
            ViewBuilder.applyColor("#065d54", threeView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", sixView.a()
                    .m0(Color.parseColor("#00000000")));

        } else if (index == 3) {
            styleName = "黄金甲";
            ViewBuilder.applyColor("#065d54", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", threeView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", sixView.a()
                    .m0(Color.parseColor("#00000000")));

        } else if (index == 4) {
            styleName = "魔法项链";
            ViewBuilder.applyColor("#065d54", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", sixView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", threeView.a()
                    .m0(Color.parseColor("#00000000")));

        } else if (index == 5) {
            styleName = "巫师帽";
            ViewBuilder.applyColor("#065d54", sixView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", twoView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", oneView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fourView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", fiveView.a()
                    .m0(Color.parseColor("#00000000")));

            ViewBuilder.applyColor("#FF808080", threeView.a()
                    .m0(Color.parseColor("#00000000")));

        }
    }

    /**
     * Style and gender are chosen at random on every submit, so the same input can give different
     * images. Resolution is fixed to square whatever the resolution field holds.
     */
    public void submitPetTask() {
        Random rand = new Random();
        int styleIndex = rand.nextInt(5);
        int genderIndex = rand.nextInt(2);

        Map<String, String> map = new HashMap<>();
        // Built as prompt + "," + gender + fixed quality keywords. With an empty prompt, the text
        // starts with a comma.
        map.put("text", prompt + "," + genders[genderIndex] + "高清，3d，精致面容，cg感，唯美，毛发细致，上半身立绘");
        map.put("style", styles[styleIndex]);
        map.put("resolution", "1024*1024");

        f.i.d.b.j(this).a(new Txt2ImgRequest())
                .C(map)
                .s(new f.i.d.l.a<ErnieResult<Txt2ImgRequest.Txt2ImgTaskResult>>(this) {

                    @Override
                    public void V(Call call) {
                        showLoading();
                    }

                    @Override
                    public void E0(ErnieResult<Txt2ImgRequest.Txt2ImgTaskResult> result) {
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
                    public void r1(Call call) {
                        hideLoading();
                    }

                    @Override
                    public void g1(Exception e) {
                        super.g1(e);
                        hideLoading();
                    }
                });
    }


    public void showTipsDialog() {
        new f_2.b<>(this)
                .N(R.layout.custom_tips_dialog)
                .G(f.i.b.m.c_2.q2)
                .M(false)
                .L(false)
                .Z(R.id.btn_dialog_custom_ok, getString(R.string.i_konow))
                .V(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                })
                .V(R.id.btn_dialog_custom_close, (dialog, v) -> {
                    dialog.dismiss();
                })
                .g0();
    }

    public void showPayDialog() {
        new f_2.b<>(this)
                .N(R.layout.custom_pay_dialog)
                .G(f.i.b.m.c_2.q2)
                .M(false)
                .L(false)
                .Z(R.id.btn_dialog_custom_ok, getString(R.string.i_konow))
                .V(R.id.btn_dialog_custom_ok, (dialog, v) -> {
                    dialog.dismiss();
                })
                .V(R.id.btn_dialog_custom_close, (dialog, v) -> {
                    dialog.dismiss();
                })
                .g0();
    }

    /**
     * Only the first selected image is used, so an empty list would throw on get(0). The picker is
     * opened with a limit of 1 below.
     */
    public f.j.b.e.c_2 imagePickListener = new f.j.b.e.c_2() {
        //图片返回
        @Override
        public void a(ArrayList<f.j.b.h.b.c.c_2> images, ArrayList<String> channels, boolean isOriginal) {
            // The image is shown in the preview with a 15-pixel corner radius after the crop step.
            // It is not added to the request.
            GlideApp.with(getContext()).asBitmap().load(images.get(0).d).transform(new h_2<>(new l_2(), new e0(15)))
                    .into(scanPic);
        }
    };

    @Override
    public void initData() {
        // mode is set here but nothing in this class reads it.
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

        setOnClickListener(addImage, useView, oneView, twoView, threeView, fourView, fiveView, sixView);

    }

    @Override
    public void onClick(final View view) {
        f.i.b.m.f_2.a(this, view);
        if (view == useView) {
            PickerHelper.getInstance().show(this, new PickerHelper.Callback() {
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
            boolean isCrop = false;
            // Opened for a single image, without cropping, saved under the app's media path.
            f.j.b.b.f(this, isCrop, MediaPathHelper.getPath()).B(1)
                    .Y(imagePickListener);
        }
    }
}
