/*
 * Tracks whether any activity of the app is started by counting start and stop callbacks across
 * the application. It notifies a single listener when the count goes from 0 to 1 (foreground) and
 * when it drops back to 0 (background).
 */
package io.legado.app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundWatcher {
    public interface Listener {
        void onForeground();
        void onBackground();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Moving from one activity to another keeps the count above zero, because the next
        // activity starts before the previous one stops, so neither callback fires.
        private int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;

            if (activityCount == 1 && listener != null) {
                listener.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;

            if (activityCount == 0 && listener != null) {
                listener.onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private Listener listener;

    public void register(Application application, Listener listener) {
        // The listener is stored before registering, so the first onActivityStarted can already
        // see it.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
