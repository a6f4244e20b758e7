/*
 * Builds a video from the images passed in the intent, plus optional picked videos and audio, by
 * sending them to a remote video-generation service, waiting for the job to finish and then
 * playing the result. The effect list, the order-mode dialog and the two media pickers only set
 * shared fields (effectName, orderMode, selectedVideos, audioPath). startGenerate reads those
 * fields later on a background thread. The use button first runs generation behind a reward ad.
 * Once a result URL arrives, generated becomes 1 and the same button opens a dialog for the
 * finished video. PlayerView callbacks keep playPosition up to date so playback can resume where
 * it stopped.
 */
package com.fenrolio.photo.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;
import com.fenrolio.photo.widget.PlayerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.toast.Toaster;
import app.library.base.action.ClickHelper;
import com.photo.app.base.AppActivity;
import app.photo.core.net.glide.GlideApp;
import app.photo.effects.http.model.PollResponse;
import app.photo.effects.http.model.ResultResponse;
import app.photo.effects.http.model.TaskResponse;
import common.photo.app.util.AppConfig;
import app.photo.util.ImageLoaderImpl;
import common.photo.app.util.JsonUtils;
import app.player.view.PlayerEvents;
import app.ad.AdManager;
import photo.effects.adapter.TextSelectAdapter;
import app.photo.effects.ui.dialog.ListDialog;
import app.photo.effects.ui.dialog.VideoDialog;

import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.Common;
import com.aliyun.teautil.models.RuntimeOptions;
import com.aliyun.videoenhan20200320.models.GenerateVideoAdvanceRequest;
import com.aliyun.videoenhan20200320.models.GetAsyncJobResultRequest;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the player in initView, so the PlayListener callbacks below fire for
 * playerView.
 */
public class GenerateVideoStyleActivity extends AppActivity implements PlayerView.PlayListener {

    public ImageView tipsView;
    public ShapeTextView useButton;
    public ImageView musicView, videoView, styleView;

    private PlayerView playerView;
    private RecyclerView styleList;
    public int playPosition;
    public String videoPath;

    /**
     * Read from the "path" intent extra in initView and null when that extra is absent. Each
     * entry's a() is used as a file path for upload and for the preview.
     */
    public ArrayList<f.j.b.h.b.c.c_2> selectedImages;
    /**
     * Starts empty and is replaced as a whole by the picker callback in onClick. Only entries
     * whose k1 is nonzero are uploaded.
     */
    public ArrayList<f.j.b.h.b.c.c_2> selectedVideos = new ArrayList<>();
    /**
     * Stays null until the audio picker returns. While null, no audio part is added to the
     * request.
     */
    public String audioPath;

    public int styleIndex = 0;
    /**
     * Sent as the request style. The default "basic" matches list position 0, which initData
     * highlights at start.
     */
    public String effectName = "basic";
    /**
     * Sent as the request scene. The default "costume" matches the first entry of the order
     * dialog.
     */
    public String orderMode = "costume";
    /**
     * 0 until a result URL is received, then 1. onClick uses it to decide between generating and
     * showing the saved video.
     */
    public int generated = 0;

    public TextSelectAdapter styleAdapter;

    @Override
    public void onPlayStart(PlayerView playerView) {
        // Resumes at the position recorded by onPlayProgress. 0 means start from the beginning,
        // so no seek is made.
        if (playPosition > 0) {
            this.playerView.setProgress(playPosition);

        }

    }

    @Override
    public void onPlayEnd(PlayerView view) {

    }

    @Override
    public void onPlayerPause(PlayerView playerView) {
        PlayerEvents.onPause(this, playerView);
    }

    @Override
    public void onPlayerStop(PlayerView playerView) {
        PlayerEvents.onStop(this, playerView);
    }

    @Override
    public void onSeekStart(PlayerView playerView) {

    }

    /**
     * Each call builds a new client from the given key pair. The endpoint is the app's server URL
     * with a fixed path appended.
     */
    public static com.aliyun.videoenhan20200320.Client createClient(String key, String secret) throws Exception {
        Config config = new Config().setAccessKeyId(key).setAccessKeySecret(secret);
        config.endpoint = AppConfig.getServerUrl() + "aliyun/videoenhan";
        return new com.aliyun.videoenhan20200320.Client(config);
    }


    /**
     * Network work runs on a new thread because Android forbids it on the main thread. View
     * changes are posted back through runOnUiThread. Parts are added in a fixed order: all images,
     * then the selected videos, then the audio. The output size is fixed at 1920x1080.
     */
    public void startGenerate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    com.aliyun.videoenhan20200320.Client client = createClient(AppConfig.getApiKey(), AppConfig.getSecretKey());
                    List<GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList> files = new ArrayList<>();
                    // A null image list just skips this part; the request can still carry videos
                    // or audio.
                    if (selectedImages != null) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            f.j.b.h.b.c.c_2 image = selectedImages.get(i);
                            FileInputStream inputStream = new FileInputStream(new File(image.a()));
                            GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList fileObject = new GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList();
                            // The open stream is handed to the request as the file body; it is
                            // read when generateVideoAdvance runs.
                            fileObject.setFileUrlObject(inputStream);
                            fileObject.setType("image");
                            fileObject.setFileName(new File(image.a()).getName());
                            files.add(fileObject);
                        }
                    }
                    if (selectedVideos != null && selectedVideos.size() > 0) {
                        for (int i = 0; i < selectedVideos.size(); i++) {
                            f.j.b.h.b.c.c_2 video = selectedVideos.get(i);
                            if (video.k1 != 0L) {
                                FileInputStream inputStream = new FileInputStream(new File(video.a()));
                                GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList fileObject = new GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList();
                                fileObject.setFileUrlObject(inputStream);
                                fileObject.setType("video");
                                // Video parts take their name from the entry's c field, while
                                // images and audio use the file's own name.
                                fileObject.setFileName(video.c);
                                files.add(fileObject);
                            }

                        }
                    }
                    if (audioPath != null) {
                        FileInputStream inputStream = new FileInputStream(new File(audioPath));
                        GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList fileObject = new GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList();
                        fileObject.setFileUrlObject(inputStream);
                        fileObject.setType("audio");
                        fileObject.setFileName(new File(audioPath).getName());
                        files.add(fileObject);
                    }
                    GenerateVideoAdvanceRequest request = new GenerateVideoAdvanceRequest().setFileList(files).setStyle(effectName)
                            .setScene(orderMode).setWidth(1920).setHeight(1080);
                    // The SDK response is turned into JSON with Common.toJSONString and parsed
                    // into the app's TaskResponse model, so fields are read through that model.
                    TaskResponse taskResponse = JsonUtils.fromJson(Common.toJSONString(client.generateVideoAdvance(request, new RuntimeOptions())), TaskResponse.class);
                    // The streams are only needed for the upload, so they are closed once the
                    // request has returned.
                    for (GenerateVideoAdvanceRequest.GenerateVideoAdvanceRequestFileList file : files) {
                        file.fileUrlObject.close();
                    }
                    if (taskResponse.getCode() == 200) {
                        if (taskResponse.getData().getTaskId() != null) {
                            PollResponse pollResponse;
                            // 轮询任务结果，直到处理成功
                            while (true) {
                                // Each pass sends a new status query for the same task id with no
                                // pause between queries. Status PROCESS_SUCCESS breaks out,
                                // QUEUING or PROCESSING loops again, and anything else ends the
                                // thread.
                                pollResponse = JsonUtils.fromJson(Common.toJSONString(client.getAsyncJobResultWithOptions(new GetAsyncJobResultRequest().setJobId(taskResponse.getData().getTaskId()), new RuntimeOptions())), PollResponse.class);
                                if (pollResponse.getData().getResult().getStatus().equals("PROCESS_SUCCESS")) {
                                    break;
                                }
                                // A job that is neither queued nor processing has failed: polling
                                // stops and loading is hidden.
                                if (!pollResponse.getData().getResult().getStatus().equals("QUEUING")
                                        && !pollResponse.getData().getResult().getStatus().equals("PROCESSING")) {
                                    hideLoading();
                                    return;
                                }
                            }
                            // The url value in the polled result is serialized again and parsed as
                            // ResultResponse, whose getUrl gives the address that is played.
                            ResultResponse result = JsonUtils.fromJson(Common.toJSONString(pollResponse.getData().getResult().getUrl()), ResultResponse.class);
                            if (result.getUrl() != null) {
                                // Set before the UI post, so a press of the use button after this
                                // point takes the save branch.
                                generated = 1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        playerView.setVisibility(View.VISIBLE);
                                        // The preview image is hidden and the player shown in its
                                        // place.
                                        tipsView.setVisibility(View.GONE);
                                        playerView.setVideoPath(result.getUrl());

                                        // Kept so the save branch of onClick can pass the same
                                        // address to VideoDialog.
                                        videoPath = result.getUrl();
                                        // The button now reads as a save action, matching the
                                        // generated == 1 branch of onClick.
                                        useButton.setText(getString(R.string.save_tips));
                                    }
                                });
                            }

                            hideLoading();
                        }
                    } else {
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toaster.show("生成出错：" + e.getMessage());
                    hideLoading();
                }

            }
        }).start();
    }

    /**
     * Returns the 14 localized effect labels. Index i is the label for list position i, and this
     * order must stay in step with the position checks in applyEffect, or a tap would apply a
     * different effect than the one shown.
     */
    public List<String> getSpecialNames() {
        List<String> specialNames = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            int nameId = 0;
            if (i == 0) {
                nameId = R.string.special_none;
            } else if (i == 1) {
                nameId = R.string.special_slow;
            } else if (i == 2) {
                nameId = R.string.special_fast;
            } else if (i == 3) {
                nameId = R.string.special_normal;
            } else if (i == 4) {
                nameId = R.string.special_ink;
            } else if (i == 5) {
                nameId = R.string.special_glitch;
            } else if (i == 6) {
                nameId = R.string.special_shift;
            } else if (i == 7) {
                nameId = R.string.special_mosaic;
            } else if (i == 8) {
                nameId = R.string.special_shutter;
            } else if (i == 9) {
                nameId = R.string.special_zoom;
            } else if (i == 10) {
                nameId = R.string.special_mask;
            } else if (i == 11) {
                nameId = R.string.special_brush;
            } else if (i == 12) {
                nameId = R.string.special_wind;
            } else if (i == 13) {
                nameId = R.string.special_smog;
            } else {
                continue;
            }
            specialNames.add(getString(nameId));
        }

        return specialNames;
    }

    /**
     * Maps a tapped list position to the effect name sent as the request style and shows that
     * effect's label as the title. For example, position 5 sets effectName to "glitch" and the
     * title to special_glitch. A position outside 0–13 changes nothing.
     */
    public void applyEffect(int position) {
        if (position == 0) {
            styleIndex = 0;
            effectName = "basic";
            getTitleBar().setTitle(getString(R.string.special_none));
        } else if (position == 1) {
            styleIndex = 1;
            effectName = "slow";
            getTitleBar().setTitle(getString(R.string.special_slow));
        } else {
            if (position == 2) {
                styleIndex = 2;
                effectName = "fast";
                getTitleBar().setTitle(getString(R.string.special_fast));
            } else if (position == 3) {
                styleIndex = 3;
                effectName = "normal";
                getTitleBar().setTitle(getString(R.string.special_normal));
            } else if (position == 4) {
                styleIndex = 4;
                effectName = "ink";
                getTitleBar().setTitle(getString(R.string.special_ink));
            } else if (position == 5) {
                styleIndex = 5;
                effectName = "glitch";
                getTitleBar().setTitle(getString(R.string.special_glitch));
            } else if (position == 6) {
                styleIndex = 6;
                effectName = "shift";
                getTitleBar().setTitle(getString(R.string.special_shift));
            } else if (position == 7) {
                styleIndex = 7;
                effectName = "mosaic";
                getTitleBar().setTitle(getString(R.string.special_mosaic));
            } else if (position == 8){
                styleIndex = 7;
                effectName = "shutter";
                getTitleBar().setTitle(getString(R.string.special_shutter));
            } else if (position == 9) {
                styleIndex = 8;
                effectName = "zoom";
                getTitleBar().setTitle(getString(R.string.special_zoom));
            } else if (position == 10) {
                styleIndex = 8;
                effectName = "mask";
                getTitleBar().setTitle(getString(R.string.special_mask));
            } else if (position == 11) {
                styleIndex = 8;
                effectName = "brush";
                getTitleBar().setTitle(getString(R.string.special_brush));
            } else if (position == 12) {
                styleIndex = 8;
                effectName = "wind";
                getTitleBar().setTitle(getString(R.string.special_wind));
            } else if (position == 13) {
                styleIndex = 8;
                effectName = "smog";
                getTitleBar().setTitle(getString(R.string.special_smog));
            }
        }



    }

    @Override
    public void onPlayProgress(PlayerView playerView) {
        // Stored so onPlayStart can seek back to it after the player prepares again.
        playPosition = playerView.getProgress();
    }

    @Override
    public int getLayoutId() {
        return R.layout.generate_video_activity;
    }

    /**
     * View lookups must run before initData, which fills styleList and loads the preview into
     * tipsView.
     */
    @Override
    public void initView() {
        tipsView = findViewById(R.id.tips_view);
        useButton = findViewById(R.id.use_view);
        styleView = findViewById(R.id.style_view);
        musicView = findViewById(R.id.music_view);
        videoView = findViewById(R.id.video_view);
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setOnPlayListener(this);
        styleList = findViewById(R.id.rv_select_list);
        // The image list arrives through the intent and is the only source of images for
        // generation.
        selectedImages = getIntent().getParcelableArrayListExtra("path");

        setOnClickListener(useButton, musicView, styleView, videoView);
    }

    @Override
    public void initData() {
        // The adapter's labels come from getSpecialNames, so item positions line up with the cases
        // in applyEffect.
        styleAdapter = new TextSelectAdapter(this);
        styleAdapter.setData(getSpecialNames());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleList.setLayoutManager(linearLayoutManager);
        styleAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                applyEffect(position);
                styleAdapter.selectedIndex = position;
                styleAdapter.notifyDataSetChanged();

            }
        });

        styleList.setAdapter(styleAdapter);
        // Highlights position 0 at start to match the default effectName "basic".
        styleAdapter.selectedIndex = 0;
        styleAdapter.notifyDataSetChanged();

        // The first image becomes the preview in tipsView, center-cropped with corners rounded by
        // 15 pixels. It stays there until a generated video replaces it.
        if (selectedImages != null) {
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(selectedImages.get(0).a())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners(15)))
                    .into(tipsView);
        }

    }

    @Override
    public void onClick(View view) {
        // Runs before any branch, so every tap on the four registered views passes through this
        // helper first.
        ClickHelper.guard(this, view);
        if (view == useButton) {
            // Before a result exists, generation starts only from the ad callback. Any result code
            // other than 2 leaves the screen unchanged.
            if (generated == 0) {
                AdManager.getInstance().tryShowFreeRewardAd(GenerateVideoStyleActivity.this, new AdManager.AdResultListener() {

                    @Override
                    public void onResult(int result) {
                        if (result == 2) {


                            try {
                                // An interstitial is loaded before the job starts. An exception
                                // from either call hides loading instead of escaping the callback.
                                AdManager.getInstance().loadInterstitial(GenerateVideoStyleActivity.this);
                                startGenerate();
                            } catch (Exception e) {
                                hideLoading();

                                e.printStackTrace();
                            }
                        }
                    }
                });



            } else {

                // After a result exists, the interstitial check runs first, and the video dialog
                // opens only when that ad flow reports it closed.
                AdManager.getInstance().checkFreeCountForInterstitial(GenerateVideoStyleActivity.this, new AdManager.AdCloseListener() {
                    @Override
                    public void onClosed() {
                        // The dialog is not cancelable and plays the URL saved in startGenerate.
                        new VideoDialog.Builder(GenerateVideoStyleActivity.this)
                                .setCancelable(false)
                                .setVideoPath(videoPath)
                                .show();
                    }
                });
              
            }

        } else if (view == musicView) {
            // Only the first returned item is used, and its path becomes audioPath. Cancelling
            // keeps any earlier choice.
            MideaSelectActivity.start(this, 1, new MideaSelectActivity.OnSelectListener() {
                @Override
                public void onSelected(List<MideaSelectActivity.MediaItem> data) {

                    audioPath = data.get(0).getPath();
                }

                @Override
                public void onCancel() {

                }
            });
        } else if(view == videoView) {
            f.j.b.b.f(this, true, ImageLoaderImpl.getInstance()).h(false).B(9).i(f.j.b.f.d_2.d())
                    .Y(new f.j.b.e.c_2() {
                        @Override
                        public void a(ArrayList<f.j.b.h.b.c.c_2> data, ArrayList<String> options, boolean isOriginal) {
                            selectedVideos.clear();
                            selectedVideos.addAll(data);
                        }
                    });


        } else if(view == styleView) {


            // The three labels are built in the same order the listener below maps to scene
            // values.
            List<String> items = new ArrayList<>();
            for (int i = 0; i < 3; i++) {

                items.add(getString(i == 0 ? R.string.costume : i == 1 ? R.string.general : R.string.keeporder));
            }
            ListDialog.Builder listDialog = new ListDialog.Builder(GenerateVideoStyleActivity.this)
                    .setItems(items)
                    .setListener(new ListDialog.OnItemSelectListener<String>() {

                        @Override
                        public void onSelected(BaseDialog dialog, int position, String item) {
                            // Position 0 gives "costume" and 1 gives "general". Any other position
                            // gives "keeporder". Cancelling keeps the current mode.
                            if (position == 0) {
                                orderMode = "costume";
                            } else if (position == 1) {
                                orderMode = "general";
                            } else {
                                orderMode = "keeporder";
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }


                    });
            listDialog.show();


        }
    }

}
