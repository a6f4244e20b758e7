/*
 * Lets the user compress a batch of images passed as the parcelable "path" list and compare each
 * original with its compressed copy. initData lists the originals and previews the first one. The
 * use button runs a reward ad, and on result id 2 compressAll hands the whole list to
 * CompressManager. Its c callback rebuilds compressedList, swaps which RecyclerView is visible and
 * calls updateSizeInfo(0). Item clicks also call updateSizeInfo, which does nothing until
 * compressedList has entries, so the size texts stay empty before compression.
 */
package com.fenrolio.photo.ui.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import com.photo.app.base.AppActivity;
import app.photo.core.net.glide.GlideApp;
import app.ad.AdManager;
import photo.effects.adapter.AnimListAdapter;
import common.photo.app.util.CompressManager;
import app.library.base.action.ClickHelper;
import com.hjq.toast.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SelectCroprossActivity extends AppActivity {

    public TextView oldDesc;
    public TextView newDesc;
    public AnimListAdapter cropAdapter;

    public AnimListAdapter selectAdapter;

    public ShapeTextView useButton;
    private RecyclerView cropList;
    private RecyclerView selectList;
    private f.g.b.c.b.r0.c_2 cropHelper;

    public ImageView previewView;

    /**
     * Originals as received; index i here is paired with index i of compressedList in
     * updateSizeInfo.
     */
    public ArrayList<f.j.b.h.b.c.c_2> imageList;

    /**
     * Filled only inside the c callback; it is empty until then, and that emptiness is what gates
     * updateSizeInfo.
     */
    public ArrayList<f.j.b.h.b.c.c_2> compressedList = new ArrayList<f.j.b.h.b.c.c_2>();

    public String mode = "ads";

    public boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.select_puzz_activity;
    }

    @Override
    public void initView() {
        useButton = findViewById(R.id.use_view);
        previewView = findViewById(R.id.tips_view);
        oldDesc = findViewById(R.id.old_desc);
        newDesc = findViewById(R.id.new_desc);
        cropList = findViewById(R.id.rv_cro_list);
        setOnClickListener(useButton);
        selectList = findViewById(R.id.rv_select_list);
        setTitle(getString(R.string.compress_name));
    }

    @Override
    public void initData() {

        oldDesc.setVisibility(View.VISIBLE);
        newDesc.setVisibility(View.VISIBLE);
        // Null if the extra is missing; the adapter receives it as is, and the preview below is
        // skipped in that case.
        imageList = getIntent().getParcelableArrayListExtra("path");
        cropAdapter = new AnimListAdapter();
        cropAdapter.setData(this, imageList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        selectList.setLayoutManager(linearLayoutManager);
        selectList.setAdapter(cropAdapter);


        if (imageList != null) {
            // A non-null list must hold at least one item, because get(0) is called without a size
            // check.
            GlideApp.with(getContext()).asBitmap().load(imageList.get(0).a()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(previewView);
        }
        // A click indexes both lists by the same position, so it updates the texts only after a
        // compression has run.
        cropAdapter.setOnItemClickListener(new AnimListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                updateSizeInfo(position);
            }
        });

    }

    @Override
    public void onClick(View v) {
        ClickHelper.guard(this, v);
        if (v == useButton) {
            AdManager.getInstance().tryShowFreeRewardAd(SelectCroprossActivity.this, new AdManager.AdResultListener() {
                @Override
                public void onResult(int id) {
                    if (id == 2) {
                        try {
                            // Exceptions thrown while starting compression hide loading and are
                            // logged; messages passed to b are toasted there instead.
                            compressAll();
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void compressAll() {
        // In the anonymous callback, a shows loading, b hides it and toasts its message, and c
        // installs the results and refreshes the views.
        CompressManager.getInstance().compress(this, imageList, new f.j.b.e.a() {
            @Override
            public void c(ArrayList<f.j.b.h.b.c.c_2> list) {
                hideLoading();
                compressedList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Each result becomes a fresh item that keeps only the value of a(), with
                    // empty strings, null and zeros for the rest; updateSizeInfo reads nothing but
                    // a().
                    f.j.b.h.b.c.c_2 item = new f.j.b.h.b.c.c_2("", list.get(i).a(), null, 0L, 0, 0, 0L, 0L, "");
                    // The list was cleared above, so a second compress run shows only its own
                    // results and index 0 shows its first one.
                    compressedList.add(item);
                }

                // The RecyclerView swap and first refresh are posted to the UI thread, whatever
                // thread c runs on.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // cropList becomes the visible horizontal strip and selectList is hidden.
                        cropList.setVisibility(View.VISIBLE);
                        selectList.setVisibility(View.GONE);

                        selectAdapter = new AnimListAdapter();
                        selectAdapter.setData(SelectCroprossActivity.this, compressedList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectCroprossActivity.this);
                        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        cropList.setLayoutManager(linearLayoutManager);
                        cropList.setAdapter(cropAdapter);

                        // Index 0 fills the preview and both texts for the first pair right away.
                        updateSizeInfo(0);
                    }
                });

            }

            @Override
            public void a() {
                showLoading();
            }

            @Override
            public void b(ArrayList<f.j.b.h.b.c.c_2> list, String msg) {
                hideLoading();
                Toaster.show("压缩出错：" + msg);
            }

        });
    }

    private void updateSizeInfo(int index) {
        // Before any compression the list is empty, so item clicks change nothing and show no
        // toast.
        if (compressedList.size() > 0) {
            Toaster.show("压缩成功");

            // The preview now shows the compressed copy instead of the original.
            GlideApp.with(getContext()).asBitmap().load(compressedList.get(index).a()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(previewView);

            // index must be valid in both lists; c adds one entry per returned item, so the
            // pairing holds when the compressor returns as many items as imageList has.
            int[] srcSize = getImageSize(new File(imageList.get(index).a()));
            int[] compressSize = getImageSize(new File(compressedList.get(index).a()));

            // Shifting right by 10 divides the byte length by 1024 and drops the remainder, so a
            // 250000-byte file shows as 244k; a missing file has length 0 and shows 0k.
            String oldSize = String.format(Locale.CHINA, "原图参数：%d*%d, %dk", srcSize[0], srcSize[1], new File(imageList.get(index).a()).length() >> 10);
            String newSize = String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", compressSize[0], compressSize[1], new File(compressedList.get(index).a()).length() >> 10);

            oldDesc.setText(oldSize);
            newDesc.setText(newSize);
        }

    }


    private int[] getImageSize(File file) {
        int[] sizes = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: BitmapFactory fills outWidth and outHeight without allocating
        // pixels, and if the file cannot be decoded both are -1.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        sizes[0] = options.outWidth;
        sizes[1] = options.outHeight;
        return sizes;
    }
}
