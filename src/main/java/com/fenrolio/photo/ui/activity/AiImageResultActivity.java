/*
 * Reads the Integer extra "taskId" and finishes at once when the extra is missing or of another
 * type. poll sends one ImageTaskRequest. A reply with status 1 and a non-empty URL list fills
 * imageUrls and shows the images. Any other reply shows the waiting text or the error, then
 * schedules the next poll 1.5 s later through imageList.postDelayed. This repeats until 120
 * requests have been sent or the activity is finishing. onDestroy removes a pending poll.
 */
package com.fenrolio.photo.ui.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.photo.app.base.AppActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.api.request.ImageTaskRequest;
import app.photo.core.http.model.ErnieResult;
import app.photo.core.net.glide.GlideApp;

/**
 * Polls the AI painting task given by the "taskId" extra until its images are ready, then shows
 * them.
 */
public final class AiImageResultActivity extends AppActivity {

    /**
     * Milliseconds from one reply to the next request, so a cycle lasts this delay plus the
     * request time.
     */
    private static final long POLL_DELAY = 1500;
    /** Polls at most, about three minutes. */
    private static final int MAX_POLLS = 120;

    private RecyclerView imageList;
    private TextView statusView;
    /**
     * Shared by showImages, which fills it, and the adapter, which reads it.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private Integer taskId;
    private int polls;
    /**
     * A single Runnable instance, so removeCallbacks in onDestroy matches what was posted.
     */
    private final Runnable pollRunnable = this::poll;

    @Override
    public int getLayoutId() {
        return R.layout.ai_image_result_activity;
    }

    @Override
    public void initView() {
        imageList = findViewById(R.id.rv_ai_image_list);
        statusView = findViewById(R.id.tv_ai_image_status);
        imageList.setLayoutManager(new LinearLayoutManager(this));
        imageList.setAdapter(new ImageAdapter());
    }

    @Override
    public void initData() {
        Serializable extra = getIntent().getSerializableExtra("taskId");
        if (!(extra instanceof Integer)) {
            finish();
            return;
        }
        taskId = (Integer) extra;
        // The first poll is sent immediately; only retries wait.
        poll();
    }

    private void poll() {
        // Counted before sending, so failed requests use up polls too.
        polls++;
        EasyHttp.post(this)
                .api(new ImageTaskRequest().setTaskId(String.valueOf(taskId)))
                .request(new HttpCallback<ErnieResult<ImageTaskRequest.ImageTaskResult>>(this) {

                    @Override
                    public void onSucceed(ErnieResult<ImageTaskRequest.ImageTaskResult> result) {
                        ImageTaskRequest.ImageTaskResult data = result != null ? result.getData() : null;
                        // Status is null-checked before comparison with 1 because unboxing a null
                        // would throw.
                        if (data != null && data.getStatus() != null && data.getStatus() == 1
                                && data.getImgUrls() != null && !data.getImgUrls().isEmpty()) {
                            showImages(data.getImgUrls());
                            return;
                        }
                        if (data != null && data.getWaiting() != null) {
                            // With no waiting text, the previous status text stays.
                            statusView.setText(data.getWaiting());
                        }
                        pollLater();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // String.valueOf shows "null" for an exception without a message.
                        statusView.setText(String.valueOf(e.getMessage()));
                        pollLater();
                    }
                });
    }

    private void pollLater() {
        // Example: after the 120th request polls is 120, the check fails, and nothing is posted,
        // so at most 120 requests are sent.
        if (polls < MAX_POLLS && !isFinishing()) {
            imageList.postDelayed(pollRunnable, POLL_DELAY);
        }
    }

    private void showImages(List<ImageTaskRequest.ImageTaskResult.ImageTaskUrl> urls) {
        // Hides the status line once results arrive.
        statusView.setVisibility(TextView.GONE);
        // Clearing first keeps a repeated call from listing the images twice.
        imageUrls.clear();
        for (ImageTaskRequest.ImageTaskResult.ImageTaskUrl url : urls) {
            imageUrls.add(url.getUrl());
        }
        imageList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removed before super, so no queued poll runs on a destroyed activity.
        imageList.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    /** One ImageView (layout ai_image_result_item) per result image. */
    private final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_image_result_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The item layout's root must be an ImageView; the image loads with this activity's
            // lifecycle.
            GlideApp.with(AiImageResultActivity.this).load(imageUrls.get(position)).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return imageUrls.size();
        }
    }
}
