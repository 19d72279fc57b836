// Stand-in for the Pangle ad SDK's ad loader (no ad network here). It answers on the main thread, as the SDK does,
// by the caller's code id: an id the SDK accepts (not empty and, when a number, the platform's 9 digits) fills with
// the slot's count of ads built for the caller's context; any other id fails with the SDK's invalid-id error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new StandInAds.Splash(context, slot)));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(express(slot)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(express(slot)));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> listener.onFullScreenVideoAdLoad(new StandInAds.Video()));
    }

    private List<TTNativeExpressAd> express(AdSlot slot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < slot.getAdCount(); i++) ads.add(new StandInAds.Express(context, slot));
        return ads;
    }

    private static void answer(AdSlot slot, ErrorListener listener, Runnable fill) {
        String id = slot.getCodeId();
        boolean valid = id != null && !id.trim().isEmpty() && (!id.matches("\\d+") || id.length() == 9);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) fill.run();
            else listener.onError(40006, "invalid code id: " + id);
        });
    }
}
