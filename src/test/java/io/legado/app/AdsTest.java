package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.melrovex.calculator.novel.R;
import com.youth.banner.Banner;
import io.legado.app.ad.AdBannerLayout;
import io.legado.app.ad.AdCallback;
import io.legado.app.ad.RewardAdManager;
import io.legado.app.ad.express.AdExpressHelper;
import io.legado.app.base.BaseActivity;
import io.legado.app.bean.AdExpressBean;
import io.legado.app.ui.AppWebActivity;
import io.legado.app.utils.CrashHandler;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ad slots from the server, express ads in lists, rewarded videos through the ad SDK stand-in, and the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AppDriver driver = new AppDriver();

    /** An ad slot placed on the current screen, as the screens' layouts hold one. */
    private AdBannerLayout slot() {
        AdBannerLayout slot = new AdBannerLayout(driver.current, Robolectric.buildAttributeSet().build());
        ((ViewGroup) driver.current.findViewById(android.R.id.content)).addView(slot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        return slot;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        AppDriver.collect(v, out);
        return out;
    }

    private void serveAds(String... items) {
        JsonArray adv = new JsonArray();
        for (String item : items) adv.add(JsonParser.parseString(item));
        synchronized (driver.server.data()) {
            driver.server.data().add("adv", adv);
        }
    }

    @Test
    public void bookshelfSlotsShowTheServersSelfServedPicturesAndATapOpensTheirLinks() {
        driver.servePictures();
        BaseActivity main = driver.toMain();
        AdBannerLayout strip = main.findViewById(R.id.ad_book_shelf_top), icon = main.findViewById(R.id.ad_top);
        ImageView banner = driver.shownPicture(strip), gift = driver.shownPicture(icon);
        Banner pages = (Banner) banner.getParent();
        assertEquals("the two ads inside their window", 2, pages.getChildCount());
        driver.click(pages.getChildAt(0));
        assertTrue(driver.lastScreen(), driver.current instanceof AppWebActivity);
        assertEquals("https://www.example.com/vip", driver.current.getIntent().getStringExtra("url"));
        driver.click(gift);
        assertEquals("https://www.example.com/gift", driver.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void slotPastItsSelfServedAdsFrequencyTakesTheFallbackThenThePlatformAd() {
        BaseActivity activity = driver.toMain();
        serveAds("{\"CateTag\":\"BannerS\",\"ImgUrl\":\"https://img.example.com/a.png\",\"JumpUrl\":\"https://www.example.com/a\",\"ApiPlatform\":\"self\",\"showNum\":1}",
                "{\"CateTag\":\"BannerS\",\"ImgUrl\":\"\",\"ApiPlatformId\":\"945000001\",\"ApiPlatform\":\"chuanshanjia\",\"ShowType\":\"express\"}");
        AdBannerLayout first = slot();
        first.loadAd(activity, "BannerS", true, false, 60);
        driver.until(() -> first.getChildAt(first.getChildCount() - 1) instanceof Banner);
        // the self-served ad has had its one show today: the slot's entries take turns, the self one gives the fallback
        AdBannerLayout second = slot(), third = slot();
        second.loadAd(activity, "BannerS", true, false, 60);
        driver.until(() -> texts(second).contains("AD YOUR_FALLBACK_BANNER_AD_ID"));
        third.loadAd(activity, "BannerS", true, false, 60);
        driver.until(() -> texts(third).contains("AD 945000001"));
        assertEquals(List.of("AD YOUR_FALLBACK_BANNER_AD_ID"), texts(second));
        assertEquals(List.of("AD 945000001"), texts(third));
    }

    @Test
    public void flaggedSlotWithNoAdStaysEmptyWhileAnUnflaggedOneTakesTheFallback() {
        BaseActivity activity = driver.toMain();
        AdBannerLayout flagged = slot(), plain = slot();
        flagged.loadAd(activity, "NoSuchSlot", false, true, 60);
        plain.loadAd(activity, "NoSuchSlot", true, false, 60);
        driver.until(() -> texts(plain).contains("AD YOUR_FALLBACK_BANNER_AD_ID")).step(1000);
        assertEquals(0, flagged.getChildCount());
        // throttled: a second load within the interval asks nothing
        plain.loadAd(activity, "BannerS", true, false, 60);
        View shown = plain.getChildAt(0);
        driver.step(2000);
        assertEquals(1, plain.getChildCount());
        assertSame(shown, plain.getChildAt(0));
    }

    @Test
    public void listGetsAnExpressAdRowEveryNRows() {
        BaseActivity activity = driver.toMain();
        List<List<TTNativeExpressAd>> loaded = new ArrayList<>();
        AdExpressHelper.INSTANCE.loadExpressAds(activity, "945000002", 600, 300, 3, new AdExpressHelper.AdLoadCallback() {
            @Override
            public void onAdLoaded(List<? extends TTNativeExpressAd> list) {
                loaded.add(new ArrayList<>(list));
            }

            @Override
            public void onAdFailed() {
            }
        });
        driver.until(() -> !loaded.isEmpty());
        ArrayList<MultiItemEntity> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) rows.add(() -> 0);
        AdExpressHelper.INSTANCE.insertAds(loaded.get(0), rows, 5);
        assertEquals("two fit in ten rows", 12, rows.size());
        for (int i = 0; i < rows.size(); i++) assertEquals("row " + i, i == 5 || i == 11 ? 1 : 0, rows.get(i).getItemType());
        FrameLayout container = new FrameLayout(activity);
        AdExpressHelper.INSTANCE.showExpressAd(((AdExpressBean) rows.get(11)).getExpressAd(), container);
        assertSame(loaded.get(0).get(1).getExpressAdView(), container.getChildAt(0));
    }

    @Test
    public void rewardedVideoThatCompletesCallsItsCallback() {
        BaseActivity activity = driver.toMain();
        List<String> events = new ArrayList<>();
        RewardAdManager[] manager = new RewardAdManager[1];
        manager[0] = new RewardAdManager(new AdCallback() {
            public void onAdLoaded() { events.add("loaded"); manager[0].showVideoAd(); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdSkip() { events.add("skip"); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdFailed() { events.add("failed"); }
            public void onAdError() { events.add("error"); }
        });
        manager[0].loadVideoAd(activity);
        driver.until(() -> events.contains("closed"));
        assertEquals(List.of("loaded", "show", "closed"), events);
    }

    @Test
    public void uncaughtExceptionWritesACrashLogAndRestartsTheApp() throws Exception {
        // the handler is one per process and App installs it; each test here has a new App and cache folder
        File dir = driver.app.getExternalCacheDir();
        CrashHandler.getInstance().setLogDir(dir.getPath());
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in a worker");
        });
        thread.start();
        thread.join();
        File[] logs = dir.listFiles((d, name) -> name.startsWith("crash-") && name.endsWith(".log"));
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("channel=official") && log.contains("IllegalStateException: boom in a worker"));
        Intent restart = shadowOf(driver.app).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(driver.launcher().getComponent(), restart.getComponent());
    }
}
