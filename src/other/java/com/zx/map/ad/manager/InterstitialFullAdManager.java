/*
 * Loads a full-screen interstitial ad through the mediation SDK, shows it as soon as it is cached,
 * and reports progress to an optional InterstitialAdCallback. loadAd builds a slot with buildSlot,
 * releases any earlier ad, creates a new one and starts loading. The cache callback hands the ad
 * to showAd, which checks it is ready, shows it and then attaches the listener. The ad, activity
 * and lifecycle fields are shared state: once bindLifecycle has registered the manager, ON_DESTROY
 * releases the ad, unregisters the observer and clears the activity.
 */
package com.zx.map.ad.manager;

import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

// 这个类用来封装插全屏

/**
 * 绑定生命周期后，在其 ON_DESTROY 时自动释放广告
 */
public class InterstitialFullAdManager implements LifecycleObserver {

    public FragmentActivity activity;
    /**
     * Used only to label the log line written in destroy().
     */
    public String tag = "InterstitialFullAdWrapper";

    /**
     * The ad most recently created by loadAd; null before the first load and after destroy().
     */
    public GMInterstitialFullAd ad;
    public InterstitialFullAdManager.InterstitialAdCallback callback;
    public Lifecycle lifecycle;

    public InterstitialFullAdManager(FragmentActivity activity) {
        this.activity = activity;
    }




    /**
     * Reached only through the lifecycle registration made in bindLifecycle; nulling activity
     * drops this object's reference to it, and any later loadAd would pass that null to the SDK.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        Log.d(tag, "destroy() called");
        if (this.ad != null) {
            this.ad.destroy();
            this.ad = null;
        }
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
        activity = null;
    }


    /**
     * Every callback body is empty, so show, click, close, video and reward events are received
     * but ignored.
     */
    public final void bindListener(GMInterstitialFullAd ad) {
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
            }

            @Override
            public void onInterstitialFullClick() {
            }

            @Override
            public void onInterstitialFullClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onVideoComplete() {
            }


            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }
        });
    }


    /**
     * 绑定生命周期，null 时忽略
     * @param lifecycle 要观察的生命周期
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        // With a null argument nothing is registered, so this class never calls destroy() and the
        // ad stays unreleased.
        if(lifecycle == null) return;
        this.lifecycle = lifecycle;
        //this ： 当前对象
        lifecycle.addObserver(this);

    }


    /**
     * A fresh slot is built on each call and used for exactly one load request.
     */
    public final GMAdSlotInterstitialFull buildSlot() {
        return new GMAdSlotInterstitialFull.Builder()
                // 百度广告位参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                // 广点通广告位参数
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                // 设置期望广告size
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("idphoto_v8888")
                .setDownloadType(1)// download-1 不开启二次弹窗，download-0 开启二次弹窗
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build();
    }

    /**
     * 加载插屏全屏广告，缓存完成后直接展示
     */
    public void loadAd() {
        // onStart fires before the ad object is created. Each call releases the earlier ad and
        // replaces the ad field, so destroy() has only the latest one left to release.
        if(callback!=null){
            callback.onStart();
        }
        GMAdSlotInterstitialFull adSlot = buildSlot();


        // 创建广告对象
        if (ad != null) {
            ad.destroy();
        }
        // The ad is created on whatever the activity field holds now, and the unit id comes from
        // getAdUnitId().
        ad = new GMInterstitialFullAd(activity, getAdUnitId());
        // 加载广告
        ad.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullCached() {
                // This reads the field when caching finishes, so if loadAd ran again in the
                // meantime, the newer ad is the one checked and shown.
                showAd(ad);
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                // On a load failure the sequence ends with onAdFailed, and onAdShowing is not
                // called.
                if(callback!=null){
                    callback.onAdFailed();
                }

            }
        });
    }



    /**
     * Example: a null ad or one whose isReady() is false yields onAdFailed and returns; a ready ad
     * yields onAdShowing before showAd(activity) runs.
     */
    public final void showAd(GMInterstitialFullAd ad) {
        //先检测一下
        if(ad==null){
            if(callback!=null){
                callback.onAdFailed();
            }
            return;
        }

        // 判断需要展示的广告是否已经缓存完成
        if (!ad.isReady()) {
            if(callback!=null){
                callback.onAdFailed();
            }
            return;
        }else{
            if(callback!=null){
                callback.onAdShowing();
            }
        }
        // 展示广告
        ad.showAd(activity);
        bindListener(ad);
    }

    /**
     * May be left null, since every use checks it; a replacement set mid-load receives the
     * remaining events.
     */
    public void setCallback(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    /**
     * The same fixed string is returned for every ad that loadAd creates.
     */
    public final String getAdUnitId() {
        return "YOUR_AD_UNIT_ID";

    }

    /**
     * For each loadAd, onStart comes first, then onAdFailed or onAdShowing.
     */
    public interface InterstitialAdCallback {
        /**
         * Called synchronously from loadAd, while the other two methods arrive later from the SDK
         * load callbacks or from showAd.
         */
        void onStart();
        void onAdFailed();
        void onAdShowing();
    }
}
