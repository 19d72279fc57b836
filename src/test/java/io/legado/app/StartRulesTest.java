/*
 * Checks the rules the start-up depends on. One launch falls back to the bundled book sources when
 * the server's list is missing. The other tests call the app's singletons directly: the screen-ad
 * picker with time windows and show limits, version comparison and same-day checks.
 * AdFrequencyManager keeps show counts across calls, which the ad test relies on and clears with
 * resetAdState.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import io.legado.app.ad.policy.AdFrequencyManager;
import io.legado.app.bean.AdInfoRet;
import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.utils.AppPrefs;
import io.legado.app.utils.DateUtils;
import io.legado.app.utils.UpdateManager;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the start rests on: book-source sync, screen-ad frequency, versions and days. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Test
    public void newerNovelsTimeImportsTheBundledSourcesWhenTheListFails() throws Exception {
        AppDriver driver = new AppDriver();
        // Removing novelList from the served data makes the list request fail, so the launch must
        // import the sources packed with the app.
        driver.server.data().remove("novelList");
        // With privacy and reading preference already set, the launch goes straight to the main
        // screen.
        AppPrefs.setPrivacy(true);
        AppPrefs.setIsPreferen(true);
        driver.launch();
        assertTrue(driver.current instanceof MainActivity);
        assertEquals("1700000000", AppPrefs.getNovelsTime());
        BookSource source = Executors.newSingleThreadExecutor()
                .submit(() -> App.db.bookSourceDao().getBookSource("https://books-a.example.invalid")).get();
        assertEquals("示例书源A", source.getBookSourceName());
    }

    private static AdInfoRet.BannerAdItem ad(String json) {
        // Builds an ad item from JSON, so any field left out keeps its Gson default.
        return new Gson().fromJson(json, AdInfoRet.BannerAdItem.class);
    }

    @Test
    public void screenAdIsDueInsideItsWindowUpToItsDailyShows() {
        ArrayList<AdInfoRet.BannerAdItem> list = new ArrayList<>();
        list.add(ad("{\"ImgUrl\":\"a.png\",\"startTime\":100,\"endTime\":200}"));
        // The window end is excluded: at time 200, the item with window 100 to 200 is not
        // available, and nothing else is in the list.
        assertNull(AdFrequencyManager.INSTANCE.findAvailableAd(list, 200));
        list.add(ad("{\"ImgUrl\":\"b.png\",\"showNum\":2}"));
        list.add(ad("{\"ApiPlatform\":\"chuanshanjia\",\"ApiPlatformId\":\"1\"}"));
        assertEquals("a.png", AdFrequencyManager.INSTANCE.findAvailableAd(list, 150).getImgUrl());
        // At 250, a is outside its window and b, which has no window, is picked.
        assertEquals("b.png", AdFrequencyManager.INSTANCE.findAvailableAd(list, 250).getImgUrl());
        assertNotNull(AdFrequencyManager.INSTANCE.findAvailableAd(list, 250));
        // After two picks at 250, a third returns null, so the counts kept between calls have run
        // out.
        assertNull(AdFrequencyManager.INSTANCE.findAvailableAd(list, 250));
        AdFrequencyManager.INSTANCE.resetAdState();
        // resetAdState clears the counts, so b is available again.
        assertEquals("b.png", AdFrequencyManager.INSTANCE.findAvailableAd(list, 250).getImgUrl());
    }

    @Test
    public void onlyAHigherServerVersionCodeIsNewer() {
        assertTrue(UpdateManager.Companion.isNewer("101"));
        assertFalse(UpdateManager.Companion.isNewer("100"));
        assertFalse(UpdateManager.Companion.isNewer(""));
    }

    @Test
    public void sameDayComparesCalendarDays() {
        long noon = java.time.LocalDate.of(2026, 3, 1).atTime(12, 0)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Noon plus 11 hours is 23:00 on the same day. Noon plus 12 hours is midnight, the next
        // calendar day. Times are passed as millisecond strings.
        assertTrue(DateUtils.INSTANCE.isSameDay(String.valueOf(noon), String.valueOf(noon + 11 * 3600_000L)));
        assertFalse(DateUtils.INSTANCE.isSameDay(String.valueOf(noon), String.valueOf(noon + 12 * 3600_000L)));
    }
}
