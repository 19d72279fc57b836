/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the previous
 * handler. On a crash it reports the error to Umeng analytics, collects the app version, the
 * channel and every Build field into a map, and writes that map plus the stack trace to a
 * timestamped log file. It then asks App to restart. init must be called with a context before any
 * crash, because handleException passes that context to the reporter.
 */
package io.legado.app.utils;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import io.legado.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @NonNull
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;
    @NonNull
    private Map<String, String> extraInfo = new HashMap<String, String>();
    @NonNull
    private SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
    /**
     * This is evaluated when the singleton is created, so App.instance() must be available before
     * this class is first used. Without external storage the logs go to the internal cache dir.
     */
    private String logDir = (App.instance().getExternalCacheDir() != null
        ? App.instance().getExternalCacheDir() : App.instance().getCacheDir()).getPath();

    private CrashHandler() {
    }

    @NonNull
    public static CrashHandler getInstance() {

        return instance;
    }

    private void collectDeviceInfo(@NonNull Context context) {
        final String versionCode = Integer.toString(AppInfo.getVersionCode(context));
        final String versionName = AppInfo.getVersionName(context);
        final String channelName = AppInfo.getMetaData(context, "UMENG_CHANNEL");

        // Appending "" turns a null version name or channel into the string "null" instead of a
        // null map value.
        extraInfo.put("versionCode", versionCode + "");
        extraInfo.put("versionName", versionName + "");
        extraInfo.put("channel", channelName + "");

        // Reads every static field of android.os.Build by reflection, with null as the receiver. A
        // field that fails, for example one whose value is null and throws on toString, is only
        // printed, so the remaining fields are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, and then the saved default
        // handler takes over. Otherwise, or when there is no default handler, the app is
        // restarted.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }else{
            Logger.logInfo("hhh---, uncaughtException");
            App.instance().restartApp();
        }
    }

    public void init(Context context) {
        appContext = context;

        // The previous handler is captured before this object replaces it, so the fallback in
        // uncaughtException points at that handler and not at this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setLogDir(String path) {
        logDir = path;
    }

    private boolean handleException(@Nullable Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The error is reported before device info is collected or the file is written, so the
        // report is sent even if writing fails.
        MobclickAgent.reportError(appContext, ex);
        collectDeviceInfo(appContext);

        String crashLog = saveCrashLog(ex);

        try {
            Map<String, Object> postParams = new HashMap<String, Object>();

            postParams.put("crash", crashLog);
        } catch (Throwable err) {
            err.printStackTrace();
        }

        return true;
    }

    private String saveCrashLog(Throwable ex) {
        FileOutputStream out = null;

        StringBuffer buffer = new StringBuffer();
        // Each collected entry becomes one key=value line, and the stack trace text follows the
        // entries.
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            buffer.append(key)
                .append("=")
                .append(value)
                .append("\n");
        }

        String errormsg = Utility.getStackTraceString(ex);
        Logger.logInfo("hhh---, errormsg = " + errormsg);
        buffer.append(errormsg);

        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // The millisecond timestamp is appended because the formatted time has only one-second
            // resolution, so two crashes in the same second still get distinct files.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            File logDirFile = new File(logDir);
            if (!logDirFile.exists()) {
                FileUtils.ensureDirectory(logDirFile);
            }
            out = new FileOutputStream(new File(logDirFile, fileName));

            out.write(buffer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utility.closeQuietly(out);
        }

        return buffer.toString();
    }
}
