/*
 * Receives push broadcasts, logs each one with its extras flattened to text, and then acts on two
 * actions only. A registration action stores the new registration id in app preferences and passes
 * it on to whatever listener the push manager holds. A custom-message action reads a
 * "jumpProtocol" value from the JSON extra and hands it, with the message text, to PushJumper. Any
 * other action is only logged.
 */
package io.legado.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvirex.sdk.PushListener;
import com.melvirex.sdk.PushManager;
import com.melvirex.sdk.PushType;

import io.legado.app.PushJumper;
import io.legado.app.utils.AppPrefs;
import io.legado.app.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Builds one line per key, each starting with a newline. The notification id is read as an int
     * and the connection-change flag as a boolean. The extra is re-serialized as JSON, and every
     * other key is read as a string.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An absent or empty extra adds nothing for this key, not even its name.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))){
                    continue;
                }

                // Only an extra that parses as a JSON object is logged. A parse failure drops the
                // key from the output instead of logging the raw text.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    sb.append("\n extra = " + json);
                } catch (JSONException e) {
                    // malformed extra is skipped
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Logging runs before the action check, so actions that neither branch handles still show
        // up in the log.
        Logger.logInfo("JPush [MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        // The constant sits on the left of equals, so an intent with a null action falls through
        // both branches without a NullPointerException.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.logInfo("[MyReceiver] 接收Registration Id : " + regId);
            saveRegistrationId(regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.logInfo("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            openJumpUrl(context,bundle);
        }
    }

    /**
     * Needs the extra to be a JSON object with a "jumpProtocol" string. For example,
     * {"jumpProtocol":"x"} passes a bundle holding Push_Url = "x". An empty extra, a parse failure
     * or a missing key (getString throws) ends without a jump.
     */
    private  void openJumpUrl(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extra = new JSONObject(extras);
                String url = extra.getString("jumpProtocol");

                Bundle jumpExtras = new Bundle();
                jumpExtras.putString("Push_Url", url);

                PushJumper.jump(context,jumpExtras,message);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The id is persisted first, so it is stored even when no listener is registered. peekListener
     * returning null skips only the notification.
     */
    private void saveRegistrationId(String regId){
        AppPrefs.setJpushToken(regId);
        PushListener listener = PushManager.Companion.peekListener();
        if (listener != null) listener.onToken(PushType.JPush, regId);
    }
}
