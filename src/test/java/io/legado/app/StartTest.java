/*
 * Launches the app through the driver and follows the start-up paths: privacy dialog,
 * reading-preference choice, main tabs, agreement pages, stop and update answers, screen ads and
 * an incomplete start answer. Each test first edits the start JSON the server returns, through
 * start() and noScreenAd(), and only then launches, because the start request is made during
 * launch. Preferences set before launch decide whether the privacy and preference screens are
 * skipped.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.melrovex.calculator.novel.R;
import com.umeng.commonsdk.UMConfigure;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.welcome.ReadingPreferencesActivity;
import io.legado.app.ui.welcome.WebTextUI;
import io.legado.app.ui.welcome.WelcomeActvity1;
import io.legado.app.utils.AppPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start's jobs, from the launcher through the app's own classes against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver driver = new AppDriver();

    private JsonObject start() {
        // Edits to the returned object change the start answer the app receives on its next
        // launch.
        return driver.server.data().getAsJsonObject("start");
    }

    private void noScreenAd() {
        // An empty AppScreen array means no screen ad is due, so the launch skips the ad step.
        start().add("AppScreen", new com.google.gson.JsonArray());
    }

    @Test
    public void firstStartAgreesChoosesAndReachesTheTabs() {
        noScreenAd();
        // Resets the analytics flag so that only this launch's effect is observed.
        UMConfigure.isInit = false;
        driver.launch();
        assertFalse("analytics waits for the agreement", UMConfigure.isInit);
        String policy = ((TextView) driver.view(R.id.txtList)).getText().toString();
        assertTrue(policy, policy.contains("设备信息：用于识别设备"));
        driver.click(driver.view(R.id.txtOk));
        assertTrue(driver.current instanceof ReadingPreferencesActivity);
        assertTrue(AppPrefs.isPrivacy());
        // Initialisation may finish after the click, hence the wait.
        driver.until(() -> UMConfigure.isInit);
        assertTrue("analytics starts in the run that agrees", UMConfigure.isInit);
        driver.click(driver.view(R.id.layMen));
        assertTrue(driver.current instanceof MainActivity);
        // Picking the men's layout stores preference 1.
        assertEquals(1, AppPrefs.getPreferen());
        assertTrue(driver.lastScreen(), driver.lastScreen().contains("书架") && driver.lastScreen().contains("我的"));
    }

    @Test
    public void secondStartGoesStraightToTheMainScreen() {
        noScreenAd();
        AppPrefs.setPrivacy(true);
        AppPrefs.setIsPreferen(true);
        driver.launch();
        assertTrue(driver.current instanceof MainActivity);
        // No open dialog means the privacy dialog was skipped.
        assertNull(AppDriver.dialog());
    }

    @Test
    public void disagreeExitsTheApp() {
        noScreenAd();
        driver.launch();
        driver.click(driver.view(R.id.txtNo));
        // Refusing finishes the welcome activity and leaves no dialog behind.
        assertTrue(driver.current.isFinishing());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void dialogLinksOpenTheAgreementAndPolicyPages() {
        noScreenAd();
        driver.launch();
        TextView links = driver.view(R.id.txtCount);
        // The links are ClickableSpans in the text: the first opens the user agreement and the
        // second the privacy policy.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        driver.run(20_000);
        assertTrue(driver.current instanceof WebTextUI);
        assertEquals("用户服务协议", ((TextView) driver.view(R.id.txttile)).getText().toString());
        // The page is loaded as HTML data with a base URL, read back through Robolectric's WebView
        // shadow.
        String page = shadowOf((WebView) driver.view(R.id.web_introduction)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("欢迎使用本应用"));
        spans[1].onClick(links);
        driver.run(20_000);
        assertEquals("隐私政策", ((TextView) driver.view(R.id.txttile)).getText().toString());
    }

    @Test
    public void stopCodeShowsItsMessageAndGoesNoFurther() {
        // A stop code of 1 makes the app show the server's message and stay on the welcome screen.
        start().getAsJsonObject("StopServer").addProperty("Code", 1);
        driver.launch();
        assertEquals("服务器维护中，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current instanceof WelcomeActvity1);
        assertNull(AppDriver.dialog());
    }

    @Test
    public void forcedUpdateShowsTheUpdateDialog() {
        // A LowVerCode of 101 brings up the update dialog, which shows that code.
        start().getAsJsonObject("Update").addProperty("LowVerCode", "101");
        driver.launch();
        assertTrue(driver.current instanceof WelcomeActvity1);
        assertEquals("101", ((TextView) driver.view(R.id.tv_version)).getText().toString());
    }

    @Test
    public void dueScreenAdCountsDownAndSkipsToTheMainScreen() {
        AppPrefs.setPrivacy(true);
        AppPrefs.setIsPreferen(true);
        // The launcher is only started here, so the test can step time through the ad countdown
        // itself.
        driver.start(driver.launcher());
        TextView countDown = driver.view(R.id.tv_ad_count_down);
        driver.until(() -> countDown.getVisibility() == View.VISIBLE);
        driver.step(100);
        String first = countDown.getText().toString();
        driver.step(1000);
        // The label read after 100 ms must start with 跳过 and differ one second later, which shows
        // the countdown ticks.
        assertTrue(first + " then " + countDown.getText(), first.startsWith("跳过 ") && !first.equals(countDown.getText().toString()));
        driver.click(countDown);
        assertTrue(driver.current instanceof MainActivity);
    }

    @Test
    public void platformSplashThatFailsGoesOnToTheMainScreen() {
        AppPrefs.setPrivacy(true);
        AppPrefs.setIsPreferen(true);
        com.google.gson.JsonArray ads = new com.google.gson.JsonArray();
        // A platform splash item. Its loading fails in this environment, and the start must still
        // go on to the main screen.
        ads.add(com.google.gson.JsonParser.parseString("{\"ApiPlatform\":\"chuanshanjia\",\"ApiPlatformId\":\"887\"}"));
        start().add("AppScreen", ads);
        driver.launch();
        assertTrue(driver.current instanceof MainActivity);
    }

    @Test
    public void brokenStartAnswerGoesOnToThePrivacyDialog() {
        noScreenAd();
        // Without OtherConfig the start answer is incomplete, but the privacy dialog still
        // appears.
        start().remove("OtherConfig");
        driver.launch();
        assertTrue(driver.current instanceof WelcomeActvity1);
        assertEquals("我同意", ((TextView) driver.view(R.id.txtOk)).getText().toString());
    }
}
