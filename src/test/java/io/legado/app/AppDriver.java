package io.legado.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;
import io.legado.app.ad.AdBannerLayout;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.utils.AppPrefs;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.AppServer;

/** Plays the host's part: starts the server stand-in, launches the launcher and follows the screens the app opens. */
public class AppDriver {
    private static AppServer shared;
    public final AppServer server;
    public final Application app;
    public Activity current;
    public final List<String> screens = new ArrayList<>();

    public AppDriver() {
        server = server();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
    }

    /** One server per test JVM (the app keeps its API client), with fresh data for each test. */
    public static synchronized AppServer server() {
        try {
            if (shared == null) {
                shared = AppServer.start();
                System.setProperty("novel.server", shared.baseUrl());
            }
            JsonObject fresh = JsonParser.parseString(Files.readString(Paths.get("stubs", "server", "data.json"))).getAsJsonObject();
            synchronized (shared.data()) {
                for (String k : new ArrayList<>(shared.data().keySet())) shared.data().remove(k);
                for (String k : fresh.keySet()) shared.data().add(k, fresh.get(k));
            }
            return shared;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A returning user: privacy agreed, channel chosen, and no screen ad on the next start. */
    public AppDriver returningUser() {
        server.data().getAsJsonObject("start").add("AppScreen", new JsonArray());
        AppPrefs.setPrivacy(true);
        AppPrefs.setIsPreferen(true);
        return this;
    }

    /** Starts a returning user's app and follows it to the main screen. */
    public MainActivity toMain() {
        returningUser().launch();
        // a slow start answer can outlast the quiet period: keep following the app
        for (int i = 0; i < 5 && !(current instanceof MainActivity); i++) run(20_000);
        if (!(current instanceof MainActivity)) throw new AssertionError(lastScreen());
        return (MainActivity) current;
    }

    /** Launches the manifest's launcher activity and runs until the app waits for the user. */
    public AppDriver launch() {
        return open(launcher());
    }

    public AppDriver open(Intent intent) {
        return start(intent).run(20_000);
    }

    /** Creates, starts and resumes the activity an intent names, without running what it schedules. */
    public AppDriver start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        record(current.getClass().getSimpleName(), current.getWindow().getDecorView());
        return this;
    }

    public Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Advances the main looper's clock in 100 ms slices, giving other threads real time between them. */
    public AppDriver step(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        return this;
    }

    /** Steps the clock until the condition holds (bounded in real time). */
    public AppDriver until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) step(100);
        return this;
    }

    /** Clicks a view and follows what the app does next. */
    public AppDriver click(View v) {
        v.performClick();
        return run(20_000);
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public <T extends View> T view(int id) {
        Dialog d = dialog();
        T v = d != null ? d.findViewById(id) : null;
        return v != null ? v : current.findViewById(id);
    }

    /** Runs looper, timers, network and opened activities until nothing new happens for a while. */
    public AppDriver run(long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis, quietSince = System.currentTimeMillis();
        Dialog shown = null;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 2500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return open(next);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d != shown) {
                shown = d;
                quietSince = System.currentTimeMillis();
            }
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new IllegalStateException(e); }
        }
        if (shown != null && shown.isShowing()) record("dialog", shown.getWindow().getDecorView());
        return this;
    }

    public String lastScreen() {
        return screens.get(screens.size() - 1);
    }

    private void record(String name, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        screens.add(name + " " + texts);
        System.out.println("screen: " + name + " " + texts);
    }

    public static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Points the shipped ads' pictures at the server stand-in, which serves one of the app's own images for each. */
    public void servePictures() {
        synchronized (server.data()) {
            for (JsonElement ad : server.data().getAsJsonArray("adv")) {
                JsonObject item = ad.getAsJsonObject();
                String path = "/img/" + item.get("ImgUrl").getAsString().replaceAll(".*/", "");
                item.addProperty("ImgUrl", server.baseUrl() + path.substring(1));
                server.data().getAsJsonObject("files").addProperty(path, "src/main/res/mipmap-xxhdpi/icon_read_ad_bg.png");
            }
        }
    }

    /** The banner page a slot shows, once its picture is in. */
    public ImageView shownPicture(AdBannerLayout slot) {
        ImageView[] page = new ImageView[1];
        until(() -> {
            page[0] = null;
            View last = slot.getChildAt(slot.getChildCount() - 1);
            if (!(last instanceof Banner)) return false;
            for (int i = 0; i < ((Banner) last).getChildCount(); i++) {
                if (((Banner) last).getChildAt(i).isShown()) page[0] = (ImageView) ((Banner) last).getChildAt(i);
            }
            return page[0] != null && page[0].getDrawable() != null;
        });
        if (page[0] == null || page[0].getDrawable() == null || page[0].getWidth() == 0 || page[0].getHeight() == 0) {
            throw new AssertionError("no picture in " + slot.getWidth() + "x" + slot.getHeight());
        }
        return page[0];
    }

    public void writePng(String path) {
        try {
            View root = current.getWindow().getDecorView();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) root = d.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + path);
        } catch (Throwable e) {
            System.out.println("png: not written (" + e + ")");
        }
    }

}
