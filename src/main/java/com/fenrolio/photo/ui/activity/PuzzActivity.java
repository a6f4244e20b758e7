/*
 * Shows the photos passed in the path extra in a five-column grid, with the first one as a rounded
 * thumbnail. The use button offers a reward ad through AdManager. When the result is 2, a call
 * chain on f.j.b.b starts with two nested callbacks, and the innermost one receives a path. That
 * callback opens SelectResultActivity with the title, flag 8 and that path, then closes this
 * screen. Other ad results do nothing.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.view.ShapeTextView;
import com.photo.app.base.AppActivity;
import app.photo.core.net.glide.GlideApp;
import photo.effects.adapter.AnimListAdapter;
import app.ad.AdManager;
import app.library.base.action.ClickHelper;
import app.photo.util.ImageLoaderImpl;
import com.fenrolio.photo.R;

import java.util.ArrayList;

public final class PuzzActivity extends AppActivity  {

    private RecyclerView selectList;
    public ArrayList<f.j.b.h.b.c.c_2> selectedPhotos;
    public AnimListAdapter photoAdapter;
    public ShapeTextView useButton;
    public ImageView tipsImage;


    @Override
    public int getLayoutId() {
        return R.layout.select_puzz_activity;
    }

    @Override
    public void initView() {
        useButton = findViewById(R.id.use_view);
        tipsImage = findViewById(R.id.tips_view);
        selectList = findViewById(R.id.rv_select_list);

        setOnClickListener(useButton);
        setTitle(getString(R.string.repair_name));


    }


    @Override
    public void initData() {
        // The extra must hold at least one item, because the thumbnail below reads get(0) and
        // throws on a null or empty list.
        selectedPhotos =  this.getIntent().getParcelableArrayListExtra("path");
        photoAdapter = new AnimListAdapter();
        photoAdapter.setData(this, selectedPhotos);
        photoAdapter.setEditable(true);
        selectList.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        selectList.setAdapter(photoAdapter);

        // The first photo's a() value is loaded as a bitmap, centre-cropped and then given corners
        // with a 15-pixel radius.
        GlideApp.with( getContext())
                .asBitmap()
                .load( selectedPhotos.get(0).a()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(tipsImage);

    }

    @Override
    public void onClick(View view) {
        ClickHelper.guard(this,view);

        if(view == useButton){

            AdManager.getInstance().tryShowFreeRewardAd(this, new AdManager.AdResultListener() {

                @Override
                public void onResult( int result) {

                    // Only result 2 continues; any other value leaves the screen unchanged.
                    if(result == 2){
                        try {
                            // If setting up the chain throws, the loading state is hidden and the
                            // stack trace is logged.
                            f.j.b.b.f(PuzzActivity.this, false, ImageLoaderImpl.getInstance()).B(9).L(false).Y(new f.j.b.e.c_2() {
                                @Override
                                public void a(ArrayList<f.j.b.h.b.c.c_2> photos, ArrayList<String> paths, boolean original) {
                                    f.j.b.b.A(PuzzActivity.this, photos, false, ImageLoaderImpl.getInstance(), new f.j.b.e.b() {
                                        @Override
                                        public void a(f.j.b.h.b.c.c_2 photo, String path) {
                                            // The title bar's current title is forwarded with flag
                                            // 8 and the received path, and finish then removes
                                            // this screen from the back stack.
                                            Intent intent = new Intent(PuzzActivity.this, SelectResultActivity.class);
                                            intent.putExtra("title", getTitleBar().getTitle());
                                            intent.putExtra("flag", "8");
                                            intent.putExtra("path", path);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                                }
                            });
                        }catch ( Exception e){
                            hideLoading();
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

}
