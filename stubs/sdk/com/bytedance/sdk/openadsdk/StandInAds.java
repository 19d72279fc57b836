// Stand-in for the Pangle ad SDK's loaded ads: an ad view showing its slot's code id, and a video that plays for
// VIDEO_MILLIS before it closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class StandInAds {
    static final long SPLASH_MILLIS = 5000;
    static final long VIDEO_MILLIS = 15000;

    private StandInAds() {
    }

    static TextView adView(Context context, AdSlot slot) {
        TextView view = new TextView(context);
        view.setText("AD " + slot.getCodeId());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) (slot.getExpressViewAcceptedWidth() * density), h = (int) (slot.getExpressViewAcceptedHeight() * density);
        view.setLayoutParams(new ViewGroup.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.MATCH_PARENT,
                h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static final class Express implements TTNativeExpressAd {
        private final View view;

        Express(Context context, AdSlot slot) {
            view = adView(context, slot);
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void render() {
            // Shows the view at once; the SDK renders asynchronously and reports the result to a
            // listener this stub lacks.
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void destroy() {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Shows for SPLASH_MILLIS once on screen, then its time is over. */
    static final class Splash implements TTSplashAd {
        private final View view;
        private AdInteractionListener listener;

        Splash(Context context, AdSlot slot) {
            view = adView(context, slot);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Only time-over fires; with no skip button, onAdSkip never comes, unlike the SDK.
            view.postDelayed(() -> {
                if (listener != null) listener.onAdTimeOver();
            }, SPLASH_MILLIS);
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    /** Shown once: plays to its end and closes. */
    static final class Video implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown || listener == null) return;
            shown = true;
            listener.onAdShow();
            // Nothing is drawn and the activity is ignored; the SDK plays the video in its own
            // screen.
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdClose, VIDEO_MILLIS);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
