/*
 * Starts an activity of a given class, optionally with extras, either through a fragment when one
 * is supplied or through the context, and can finish the calling activity.
 */
package io.legado.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ActivityNavigator {
    public static void startActivity(Context context, Class<?> cls, boolean finishCurrent, Bundle extras) {
        startActivityWithFragment(context, null, cls, finishCurrent, extras);
    }
    public static void startActivityWithFragment(Context context, Fragment fragment, Class<?> cls, boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // A context that is not an activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is added; Android requires this flag when starting an activity from such a context.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (null != extras) {
            intent.putExtras(extras);
        }

        // finish() only marks the activity to close, so the startActivity call below still runs on
        // it after this.
        if(context instanceof Activity && finishCurrent) {
            ((Activity) context).finish();
        }

        if(fragment != null) {
            fragment.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }
}
