/*
 * A process-wide singleton that controls when ads are shown and gates feature use behind a stored
 * free-use counter. getInstance creates the instance lazily and reopens the MMKV store each time
 * it is called, so the static settings field is only usable after a getInstance call. Interstitial
 * show paths store the caller's AdCloseListener in closeCallback, and the nested load and show
 * listeners call it after a dismissal or failure, then request the next load. The free-use checks
 * read the string keys "countAd" and "isPay": a count from 1 to 10 is decremented and the caller
 * proceeds, while any other count lets isPay choose between PayActivity, proceeding, or a confirm
 * dialog that leads to an ad.
 */
package app.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.tencent.mmkv.MMKV;
import com.fenrolio.photo.R;
import com.fenrolio.photo.ui.activity.PayActivity;

import androidx.annotation.NonNull;

import f.g.b.c.b.g_2;
import f.g.b.c.b.n;
import f.g.b.c.b.o;
import f.g.b.c.b.r0.c_2;
import f.g.b.c.b.r0.d_2;
import f.g.b.c.b.s;
import f.g.b.c.b.x;

import com.hjq.base.BaseDialog;
import com.photo.app.ui.dialog.MessageDialog;

import java.util.Calendar;
import java.util.Date;

public class AdManager {
    /**
     * Static store shared by all instance methods. It is null until getInstance runs, and each
     * getInstance call reassigns it.
     */
    private static MMKV settings;
    public static long intervalMillis = 60 * 1000;
    public f.g.b.c.b.m0.a interstitialAd;
    /**
     * Starts at construction time, so the first interval-gated show is only allowed a full minute
     * after the singleton is created.
     */
    public long lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
    /**
     * Caller's callback for the interstitial that is currently pending. The show paths set it, and
     * the nested listeners call it on dismissal or failure. It is not cleared after being called.
     */
    public AdCloseListener closeCallback;
    public f.g.b.c.b.g0.i_2 bannerAd;
    public boolean isAdLoading = false;
    private static AdManager instance;
    private c_2 rewardAd;
    /**
     * Bit field. Only the lowest bit is read, by isFlagSet.
     */
    public int adFlags;
    public static long lastAdCheckTime;
    /**
     * Static guard against overlapping shows in showRewardAdWithCallback. It is set before showing
     * and cleared by the dismissal and failure callbacks.
     */
    public static boolean isAdShowing;
    public f.g.b.c.b.f0.a.a_2 splashAd;
    public f.g.b.c.b.f0.a appOpenAd = null;
    public boolean isSplashLoading = false;
    /**
     * Reference time for isWithinHours. It starts at 0, and for current clock times that makes
     * isWithinHours return false.
     */
    public long lastRewardTime = 0;

    // 私有化构造函数（单例）
    private AdManager() {
    }

    /**
     * Tests only bit 0. For example, adFlags 3 gives true and 2 gives false.
     */
    public boolean isFlagSet() {
        return (adFlags & 1) == 1;
    }

    private boolean hasInterstitialAd() {
        return interstitialAd != null;
    }

    public interface AdCloseListener {
        void onClosed();
    }

    public interface AdResultListener {
        void onResult(int result);
    }

    // SDK初始化
    public void initAds(Activity activity) {
        // The callback passed here ignores its status argument. loadRewardAd is called directly
        // after, not from inside this callback.
        s.g(activity, new f.g.b.c.b.k0.c_2() {
            @Override
            public void a(f.g.b.c.b.k0.b initializationStatus) {
            }
        });
        loadRewardAd(activity);
    }

    @SuppressLint({"WrongConstant"})
    public void prepareAppOpen(Activity activity) {
    }

    // 加载插屏广告
    public void loadInterstitial(Context context) {
        f.g.b.c.b.g_2 adRequest = new g_2.a().d();
        // The ad unit id comes from a string resource. Each load gets a new
        // InterstitialLoadListener bound to the same context, and that listener sets or clears
        // interstitialAd.
        f.g.b.c.b.m0.a.e(context, context.getString(R.string.ads_instritial), adRequest, new InterstitialLoadListener(context));
    }

    private f.g.b.c.b.h_2 getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        return f.g.b.c.b.h_2.l;
    }

// 显示插屏广告

    public void showInterstitialWithInterval(Activity activity, final AdCloseListener closeCallback) {
        long currentTime = System.currentTimeMillis();
        lastAdCheckTime = currentTime;
        long timeDiff = currentTime - lastInterstitialTime;
        // Integer division gives whole minutes. For example, 119,999 ms is 1 minute and the show
        // is allowed, while 59,999 ms is 0 and the callback runs at once.
        long minutesDiff = timeDiff / (1000 * 60);
        if (minutesDiff >= 1) {
            // Each branch either shows the ad, leaving onClosed to the show listener, or calls
            // onClosed directly, so the caller always proceeds eventually unless the ad callbacks
            // never fire.
            if (hasInterstitialAd()) {
                this.closeCallback = closeCallback;
                this.interstitialAd.i(activity);
                // The timer restarts when the ad is shown, not when it is dismissed.
                lastInterstitialTime = System.currentTimeMillis();
            } else {
                closeCallback.onClosed();
            }
        } else {
            closeCallback.onClosed();
        }


    }

    /**
     * True only when an ad is held and lastRewardTime falls within the last hour.
     */
    private boolean isInterstitialFresh() {
        return interstitialAd != null && isWithinHours(1);
    }

    // 显示 App Open 全屏广告
    public void showAppOpen(Activity activity) {
        if (appOpenAd != null) {
            // No content callback is attached here, so any callback set earlier on appOpenAd stays
            // in effect.
            appOpenAd.j(activity);
        }
    }

    public void showRewardAd(@NonNull Activity activity) {
        showRewardAdWithCallback(activity, new AdResultListener() {
            @Override
            public void onResult(int status) {
            }
        });
    }

    public void showRewardAdWithCallback(Activity activity, @NonNull final AdResultListener resultListener) {
        // Result 1 is reported at once when a show is already running or nothing is loaded. Every
        // other outcome below reports 2.
        if (isAdShowing || appOpenAd == null) {
            resultListener.onResult(1);
            return;
        }

        // Both dismissal and failure clear appOpenAd, so each loaded object is shown at most once.
        // Nothing in this class reloads it.
        n fullScreenContentCallback = new n() {
            @Override
            public void b() {
                appOpenAd = null;
                isAdShowing = false;
                resultListener.onResult(2);
            }

            @Override
            public void c(f.g.b.c.b.a adError) {
                isAdShowing = false;
                appOpenAd = null;
                resultListener.onResult(2);
            }

            @Override
            public void e() {
                isAdShowing = true;
            }
        };
        // The flag is set before j is called, so a second call made while the ad is opening
        // returns 1 and does not show it twice.
        isAdShowing = true;
        appOpenAd.g(fullScreenContentCallback);
        appOpenAd.j(activity);
    }

    // 显示插屏广告
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.i(activity);
        } else {
            // When nothing is loaded, this only starts a load and shows nothing. The caller must
            // call again later to see an ad.
            loadInterstitial(activity);
        }
    }

    /**
     * 使用免费次数，次数用完时提示观看激励广告
     */
    public void tryShowFreeRewardAd(Activity activity, @NonNull final AdResultListener listener) {
        // The count is stored as a string and defaults to "0". parseInt throws
        // NumberFormatException if the stored value is not numeric.
        int count = Integer.parseInt(settings.getString("countAd", "0"));
        Log.e("countAd", settings.getString("countAd", "0"));
        // Counts from 1 to 10 consume one free use. Zero, negatives and anything above 10 fall
        // through to the isPay check. For example, "3" is stored back as "2" and the listener gets
        // 2, while "0" goes to isPay.
        if (count > 10 || count <= 0) {
            // When isPay is missing or empty, PayActivity opens and the listener is never called.
            // The value "1" reports 2 without touching the count. Any other value shows the
            // dialog.
            if (settings.getString("isPay", null) == null || settings.getString("isPay", null).equals("")) {
                activity.startActivity(new Intent(activity, PayActivity.class));
            } else if (settings.getString("isPay", null).equals("1")) {
                listener.onResult(2);
            } else {
                new MessageDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("您的3次免费次数已经使用完毕,如果想继续使用需要要观看广告")
                        .setConfirm(activity.getString(R.string.common_confirm))
                        .setCancel(activity.getString(R.string.common_cancel))
                        .setListener(new RewardDialogListener(listener, activity))
                        .show();
            }
        } else {
            count--;
            Log.e("countNumber", settings.getString("countAd", null));
            // The count is written back as a string so that the next parseInt reads the
            // decremented value.
            settings.putString("countAd", "" + count);
            listener.onResult(2);
        }
    }

    /**
     * 检查免费次数并决定是否显示插屏广告
     */
    public void checkFreeCountForInterstitial(Activity activity, @NonNull final AdCloseListener closeCallback) {
        // Uses the same counter as tryShowFreeRewardAd, but the success path calls onClosed
        // instead of reporting a result code.
        int count = Integer.parseInt(settings.getString("countAd", "0"));
        if (count > 10 || count <= 0) {
            if (settings.getString("isPay", null) == null || settings.getString("isPay", null).equals("")) {
                // A missing or empty isPay returns without calling closeCallback, so the caller
                // never proceeds on this path.
                return;
            } else {
                if (settings.getString("isPay", null).equals("1")) {
                    closeCallback.onClosed();
                    return;
                } else {
                    new MessageDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("您的10次免费次数已经使用完毕,如果想继续使用需要要换看广告")
                            .setConfirm(activity.getString(R.string.common_confirm))
                            .setCancel(activity.getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // If no interstitial is loaded at confirm time, nothing
                                    // happens and closeCallback is not called. Cancel likewise
                                    // never calls it.
                                    if (hasInterstitialAd()) {
                                        AdManager.this.closeCallback = closeCallback;
                                        interstitialAd.i(activity);
                                        lastInterstitialTime = System.currentTimeMillis();
                                    }
                                }
                            })
                            .show();
                }
            }

        } else {
            count--;
            settings.putString("countAd", "" + count);
            closeCallback.onClosed();

        }
    }


    /**
     * Lazily creates the shared instance. The store is reopened with ID "my_id" on every call,
     * even when the instance already exists.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        settings = MMKV.mmkvWithID("my_id");

        return instance;
    }

    private boolean isAppOpenReady() {
        // True only when appOpenAd is held and lastRewardTime falls within the last 4 hours.
        return appOpenAd != null && isWithinHours(4);
    }

    private void loadRewardAd(Activity activity) {
        // A load starts only when no reward ad is held. A failure leaves rewardAd null, so the
        // next call tries again.
        if (rewardAd == null) {
            g_2 adRequest = new g_2.a().d();
            c_2.h(activity, activity.getString(R.string.ads_jili), adRequest, new d_2() {
                @Override
                public void a(@NonNull o adError) {
                    rewardAd = null;
                }

                @Override
                public void b(@NonNull c_2 ad) {
                    rewardAd = ad;
                }
            });
        }
    }

    private boolean isWithinHours(long hours) {
        long currentTime = new Date().getTime();
        // The window is hours times 3,600,000 ms, computed in long arithmetic. For example, 4
        // hours gives 14,400,000 ms.
        return currentTime - lastRewardTime < hours * 3600 * 1000;
    }

    // ===================== 内部类 ===================== //
    private class InterstitialLoadListener extends f.g.b.c.b.m0.b {
        /**
         * Context used for every reload this listener or its show listener starts.
         */
        private final Context context;

        public InterstitialLoadListener(Context context) {
            this.context = context;
        }

        @Override
        public void a(@NonNull o adError) {
            // On load failure the pending close callback runs, the ad is cleared, and another load
            // is requested right away.
            // Before the first show no close callback is pending.
            if (closeCallback != null) {
                closeCallback.onClosed();
            }
            interstitialAd = null;
            loadInterstitial(context);
        }

        @Override
        public void b(@NonNull f.g.b.c.b.m0.a ad) {
            interstitialAd = ad;
            // Each newly loaded ad gets its own show listener, so its dismissal or failure clears
            // the field and can trigger the next load.
            interstitialAd.f(new InterstitialShowListener());
        }

        private class InterstitialShowListener extends n {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void b() {
                interstitialAd = null;
                // The reload happens only when a callback is stored. After a show through
                // showInterstitial with closeCallback still null, the ad is cleared but no new
                // load starts.
                if (closeCallback != null) {
                    closeCallback.onClosed();
                    loadInterstitial(context);
                }
            }

            @Override
            public void c(f.g.b.c.b.a adError) {
                // A failure to show always clears the ad and reloads, whether or not a callback is
                // stored.
                if (closeCallback != null) {
                    closeCallback.onClosed();
                }
                interstitialAd = null;
                loadInterstitial(context);
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }
        }
    }

    private class RewardDialogListener implements MessageDialog.OnListener {
        private final AdResultListener eventListener;
        private final Activity activity;
        /**
         * Set once the reward is earned. The dismissal callback reads it so the listener does not
         * get 1 after it already got 2.
         */
        private boolean rewarded;

        public RewardDialogListener(AdResultListener eventListener, Activity activity) {
            this.eventListener = eventListener;
            this.activity = activity;
        }

        @Override
        public void onCancel(BaseDialog dialog) {
        }

        @Override
        public void onConfirm(BaseDialog dialog) {
            // With no reward ad loaded, the listener gets 1 and a load starts. The user has to
            // confirm again once the load completes.
            if (rewardAd == null) {
                eventListener.onResult(1);
                loadRewardAd(activity);
            } else {
                // The show callback is attached before o is called, so dismissal and failure on
                // this show are both handled.
                rewardAd.j(new RewardAdShowListener());
                rewardAd.o(activity, new RewardEarnedListener());
            }
        }

        private class RewardAdShowListener extends n {
            @Override
            public void b() {
                // Dismissal reports 1 and starts the next load. A listener whose user earned the
                // reward gets 2 from RewardEarnedListener and not 1 here.
                rewardAd = null;
                loadRewardAd(activity);
                if (!rewarded) {
                    eventListener.onResult(1);
                }
            }

            @Override
            public void c(f.g.b.c.b.a adError) {
                // A show failure reports 1, drops the ad and starts a fresh load.
                rewardAd = null;
                loadRewardAd(activity);
                eventListener.onResult(1);
            }

            @Override
            public void e() {
            }
        }

        private class RewardEarnedListener implements x {
            @Override
            public void g(@NonNull f.g.b.c.b.r0.b rewardItem) {
                Log.d("TAG", "The user earned the reward.");
                rewardItem.a();
                rewardItem.getType();
                // The flag is set before onResult(2), so a later dismissal sees rewarded and
                // reports nothing more.
                rewarded = true;
                eventListener.onResult(2);
            }
        }
    }
}
