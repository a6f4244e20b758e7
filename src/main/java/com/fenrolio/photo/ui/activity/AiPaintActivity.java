/*
 * Lets the user write a text prompt, choose one of three output sizes and a drawing style, then
 * sends these as a text-to-image request once a reward ad reports success. Sizes come from three
 * tappable rows, and styles come from a five-entry grid or a ten-entry list dialog. Each choice is
 * kept in the resolution, style and prompt fields, which submitTask reads. A TextWatcher caps the
 * prompt by a weighted length, where ASCII characters count half, and keeps a counter label
 * current. A successful response that carries data sends its task id on to AiImageResultActivity.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;
import co.mobiwise.materialintro.view.MaterialIntroView;

import app.text.helpers.StringHelpers;
import com.photo.app.base.AppActivity;
import app.api.request.Txt2ImgRequest;
import app.photo.core.http.model.ErnieResult;
import photo.effects.adapter.AiAnimAdapter;
import app.photo.effects.ui.dialog.ListDialog;
import app.ad.AdManager;
import app.library.base.action.ClickHelper;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AiPaintActivity extends AppActivity {

    private RecyclerView selectList;

    public  AppCompatImageView scanPic;
    public  ShapeLinearLayout oneView;
    public  ShapeTextView useView;

    public  ShapeLinearLayout twoView;
    public ShapeLinearLayout threeView;
    public  ShapeEditText editText;
    public  TextView textLength, clearText, tipsView, styleMore;

    /**
     * Drives the five-entry style grid; selectStyle moves its selected position, and initData sets
     * it to 1.
     */
    public AiAnimAdapter styleAdapter;
    public String taskText;

    /**
     * Starts at 0 but initData sets it to 1, so the grid opens with its second entry marked while
     * style takes that entry's value.
     */
    public int styleIndex = 0;
    /**
     * Sent as the request's "style" value; selectStyle, initData and the ten-entry list dialog all
     * change it.
     */
    public String style = "古风";
    /**
     * Sent as "resolution" in width*height form; only selectSize changes it.
     */
    public String resolution = "1024*1024";
    /**
     * Starts as the edit box hint, set in initView, and is replaced just before each submit by the
     * typed text, or by the hint again.
     */
    public String prompt = "";


    @Override
    public int getLayoutId() {
        return R.layout.ai_paint_activity;
    }

    /**
     * Maps an index to a resolution and restyles the three size rows with a transparent fill, so
     * the chosen row gets the first color and the other two get the gray one. Index 1 gives
     * 1526*1024 (wider) and index 2 gives 1024*1526 (taller). Any index other than 0, 1 or 2
     * leaves resolution and the rows as they were.
     */
    private void selectSize(int index) {
        if (index == 0) {
            resolution = "1024*1024";
            StringHelpers.applyColor("#065d54", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));
        } else if (index == 1) {
            resolution = "1526*1024";
            StringHelpers.applyColor("#065d54", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));
        } else if (index == 2) {
            resolution = "1024*1526";
            StringHelpers.applyColor("#065d54", threeView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", twoView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));

            StringHelpers.applyColor("#FF808080", oneView.getShapeDrawableBuilder()
                    .setSolidColor(Color.parseColor("#00000000")));
        }
    }

    /**
     * For indices 0 to 4, keeps styleIndex and style in step with the grid. The adapter's selected
     * position is set for any index, and notifyDataSetChanged redraws the whole grid, so the old
     * mark clears as the new one appears.
     */
    private void selectStyle(int index) {
        if (index == 0) {
            styleIndex = 0;
            style = "古风";
        } else if (index == 1) {
            styleIndex = 1;
            style = "卡通";
        } else if (index == 2) {
            styleIndex = 2;
            style = "赛博朋克";
        } else if (index == 3) {
            styleIndex = 3;
            style = "油画";
        } else if (index == 4) {
            styleIndex = 4;
            style = "未来主义";
        }
        styleAdapter.setSelectedPosition(index);
        styleAdapter.notifyDataSetChanged();
    }

    /**
     * Cap in weighted units: 64 allows 128 ASCII characters or 64 other characters; both the trim
     * loop and the counter label use it.
     */
    public int maxLength = 64;
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The cursor range is read before any edit, because the trim loop shrinks it by one
            // for each deleted character.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // Removing the watcher first stops the deletions and setSelection below from firing
            // afterTextChanged again mid-trim; it is re-added once the text fits.
            editText.removeTextChangedListener(textWatcher);
            // Deletes one character before the cursor until the weight fits. For a paste that ends
            // at the cursor, the newest input is cut from the end back. This assumes the cursor is
            // past the overflow. With selectionStart at 0, delete(-1, …) would throw.
            while (countWeightedLength(editable.toString()) > maxLength) {
                editable.delete(selectionStart - 1, selectionEnd);
                selectionStart--;
                selectionEnd--;
            }
            // Leaves the cursor where the last deletion ended, so typing continues at the cut
            // point.
            editText.setSelection(selectionStart);
            editText.addTextChangedListener(textWatcher);

            // Runs after every change, including changes that needed no trimming, so the counter
            // always matches the box.
            updateTextLength();
        }
    };


    /**
     * Characters with codes 1 through 126 add 0.5, and all others add 1.0, including code 0, code
     * 127 and each half of a surrogate pair. Math.round then rounds halves up: "abc" sums to 1.5
     * and returns 2, and "ab" plus one Chinese character sums to 2.0 and returns 2. Empty text
     * returns 0.
     */
    private long countWeightedLength(CharSequence text) {
        double length = 0;

        for (int i = 0; i < text.length(); i++) {
            // 获取当前字符
            char character = text.charAt(i);

            // 如果是非汉字，即ASCII字符，给0.5权重，否则给1.0权重
            if (character > 0 && character < 127) {
                length += 0.5;
            } else {
                length += 1.0;
            }
        }

        // 将计算结果四舍五入，并作为long类型返回
        return Math.round(length);
    }


    private long getInputLength() {
        return countWeightedLength(editText.getText().toString());
    }


    /**
     * Shows the weighted count over the cap, such as "12/64".
     */
    private void updateTextLength() {
        textLength.setText(getInputLength() + "/" + maxLength);
    }


    /**
     * Shows a circular highlight with text over anchorView after 500 ms; performClick(true) passes
     * the dismissing tap on to the anchor. The key is the library's usage id, so the intro for a
     * given key is shown only once.
     */
    private void showTip(View anchorView, String key, String text) {
        new MaterialIntroView.Builder(getActivity())
                .enableDotAnimation(true)
                .enableIcon(false)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.ALL)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText(text)
                .setTarget(anchorView)
                .setShape(ShapeType.CIRCLE)
                .setUsageId(key)
                .show();
    }

    /**
     * Sends prompt, style and resolution as a JSON body through EasyHttp with Txt2ImgRequest. The
     * loading indicator is shown on start and hidden on success, failure and end. Only a non-null
     * result with non-null data opens the result screen; any other response leads nowhere.
     */
    public void submitTask() {
        Map<String, String> map = new HashMap<>();
        map.put("text", prompt);
        map.put("style", style);
        map.put("resolution", resolution);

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
                            Intent it = new Intent(AiPaintActivity.this, AiImageResultActivity.class);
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
                        // super.onFail runs first, and then the loading indicator is hidden.
                        super.onFail(e);
                        hideLoading();
                    }
                });
    }


    /**
     * Non-cancelable dialog from custom_tips_dialog that ignores back presses and outside taps, so
     * only its OK or close button dismisses it.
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


    @Override
    public void initData() {
        styleAdapter = new AiAnimAdapter();
        // Five entries, one for each branch of selectStyle.
        styleAdapter.setData(this, 5);

        // Stable ids must be requested before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers.
        styleAdapter.setHasStableIds(true);

        // Three columns lay the five styles out as one row of three and one row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        selectList.setLayoutManager(gridLayoutManager);
        selectList.setAdapter(styleAdapter);

        // The grid highlights position 1, and style takes that entry's value, so the two agree
        // before the first tap.
        styleIndex = 1;
        style = "卡通";
        styleAdapter.setSelectedPosition(1);
        styleAdapter.notifyDataSetChanged();

        // The adapter reports the tapped position, and selectStyle turns it into style and the
        // grid mark.
        styleAdapter.setOnItemClickListener((position) -> {
            selectStyle(position);
        });

        // Attaching the watcher does not re-check text already in the box; only later edits pass
        // through it.
        editText.addTextChangedListener(textWatcher);
        // Moves the cursor to the end of any preset text and shows the starting weight in the
        // counter.
        editText.setSelection(editText.length());
        updateTextLength();
        showTip(tipsView, "material_intro_ai", getString(R.string.tap_here_tips_ai));

    }


    @Override
    public void initView() {
        oneView = findViewById(R.id.one_view);

        scanPic = findViewById(R.id.scan_pic);
        useView = findViewById(R.id.use_view);
        twoView = findViewById(R.id.two_view);
        threeView = findViewById(R.id.three_view);
        editText = findViewById(R.id.et_tv);
        textLength = findViewById(R.id.text_length);
        clearText = findViewById(R.id.clear_tv);
        tipsView = findViewById(R.id.tv_tips);
        styleMore = findViewById(R.id.style_more);
        selectList = findViewById(R.id.rv_select_list);

        // The activity is the click listener for these seven views, and onClick tells them apart
        // by identity.
        setOnClickListener(useView, oneView, twoView, threeView, clearText, tipsView, styleMore);

        // Gives prompt a usable value before anything is typed.
        prompt = editText.getHint().toString();
    }

    @Override
    public void onClick(final View view) {
        ClickHelper.guard(this, view);

        if (view == useView) {
            // Submission waits for the ad manager's result; only type 2 leads to a request, and
            // any other type does nothing.
            AdManager.getInstance().tryShowFreeRewardAd(this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int type) {
                    if (type == 2) {
                        try {
                            // Prefers the typed text. An empty box falls back to the hint, and if
                            // the hint is also empty no request is sent. Text made only of spaces
                            // counts as typed text.
                            prompt = editText.getText().toString();
                            if (prompt.length() > 0) {
                                submitTask();
                            } else {
                                prompt = editText.getHint().toString();
                                if (prompt.length() > 0) {
                                    submitTask();
                                }
                            }

                        } catch (Exception e) {
                            // Hides the loading indicator in case the exception came after it
                            // appeared.
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                }
            });

        } else if (view == oneView) {
            selectSize(0);
        } else if (view == twoView) {
            selectSize(1);
        } else if (view == threeView) {
            selectSize(2);
        } else if (view == clearText) {
            // Clearing passes through the watcher, so the counter drops to 0/64.
            editText.setText("");
        } else if (view == tipsView) {
            showTipsDialog();
        } else if (view == styleMore) {
            // Builds ten labels whose order must match the positions handled in onSelected below.
            List<String> items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                if (i == 0) {
                    items.add(getString(R.string.ernie_shuicai));
                } else if (i == 1) {
                    items.add(getString(R.string.ernie_ec));
                } else if (i == 2) {
                    items.add(getString(R.string.ernie_zqb));
                } else if (i == 3) {
                    items.add(getString(R.string.ernie_ly));
                } else if (i == 4) {
                    items.add(getString(R.string.ernie_xs));
                } else if (i == 5) {
                    items.add(getString(R.string.ernie_gn));
                } else if (i == 6) {
                    items.add(getString(R.string.ernie_xsf));
                } else if (i == 7) {
                    items.add(getString(R.string.ernie_llt));
                } else if (i == 8) {
                    items.add(getString(R.string.ernie_blk));
                } else if (i == 9) {
                    items.add(getString(R.string.ernie_cxz));
                }
            }

            new ListDialog.Builder(this)
                    .setItems(items)
                    .setListener(new ListDialog.OnItemSelectListener<String>() {
                        @Override
                        public void onSelected(BaseDialog dialog, int position, String text) {
                            // Only style changes here; styleIndex and the grid mark keep their
                            // previous values.
                            if (position == 0) {
                                style = "水彩画";
                            } else if (position == 1) {
                                style = "二次元";
                            } else if (position == 2) {
                                style = "蒸汽波艺术";
                            } else if (position == 3) {
                                style = "low poly";
                            } else if (position == 4) {
                                style = "像素风格";
                            } else if (position == 5) {
                                style = "概念艺术";
                            } else if (position == 6) {
                                style = "写实风格";
                            } else if (position == 7) {
                                style = "洛丽塔风格";
                            } else if (position == 8) {
                                style = "巴洛克风格";
                            } else if (position == 9) {
                                style = "超现实主义";
                            }
                        }

                        // Cancelling leaves style unchanged.
                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        }
    }
}
