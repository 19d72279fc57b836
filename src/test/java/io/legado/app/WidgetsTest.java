/*
 * Tests the reader's widgets one at a time on top of the main screen the driver opens: the
 * chapter-end ad view, the reader pop-up and end page, the start page, the keyboard tool pop, the
 * number picker dialog, the phone input, ArcView's XML attributes and a few small helpers. Most
 * tests record callbacks as strings in the shared events list and compare its contents, so the
 * order of entries is part of each check. Time is moved with driver.step or driver.run so timers
 * and posted work finish before the assertions. Some private state is reached by reflection:
 * onFinishInflate is invoked by hand and ArcView's fields are read directly.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.melrovex.calculator.novel.R;
import io.legado.app.bean.StartRet;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.RssSource;
import io.legado.app.help.ReadBookConfig;
import io.legado.app.service.help.ReadBook;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.read.MoreSettingsActivity;
import io.legado.app.ui.rss.source.manage.DiffCallBack;
import io.legado.app.ui.widget.AdChapterEndView;
import io.legado.app.ui.widget.ArcView;
import io.legado.app.ui.widget.KeyboardToolPop;
import io.legado.app.ui.widget.MarqueeText;
import io.legado.app.ui.widget.dialog.BaseDialogFragment;
import io.legado.app.ui.widget.dialog.ReadEndPageFragment;
import io.legado.app.ui.widget.dialog.ReadStartPageFragment;
import io.legado.app.ui.widget.picker.NumberPickerDialog;
import io.legado.app.ui.widget.popup.PopReadBookView;
import io.legado.app.utils.AppPrefs;
import io.legado.app.utils.QbbValidatorPhoneEt;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reader's widgets: each opens with its layout and does what its code says. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Collects callback markers in call order. JUnit makes a new instance per test method, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chapterEndAdLocksScrollingForItsCountdownAndItsButtonsPlayTheVideo() {
        Activity main = driver.toMain();
        // Every chapter-end video event adds "video", and these are counted later.
        LiveEventBus.get("playChapterEndVideo", Object.class).observeForever(o -> events.add("video"));
        // Inflated without a parent and then attached, so its children are laid out inside the
        // activity.
        AdChapterEndView view = (AdChapterEndView) LayoutInflater.from(main).inflate(R.layout.view_ad_chapter_end, null);
        main.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        assertEquals("看小视频免20分钟广告", text(view, R.id.tv_chapter_end_info));
        // Each lock change is recorded as "locked true" or "locked false", so the last entry is
        // the current state.
        view.bindDisableScrollListener(locked -> events.add("locked " + locked));
        // With these flags the ad is shown, the show-ad text is hidden and scrolling locks for the
        // countdown.
        view.updateAdVisibility(true, false, true);
        driver.step(200);
        assertEquals("locked true", events.get(events.size() - 1));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.show_ad_tv).getVisibility());
        assertEquals("5秒后滑动可继续阅读", text(view, R.id.hint_tv));
        // Six seconds covers the five-second countdown: the hint changes and scrolling unlocks.
        driver.step(6000);
        assertEquals(" 点击、滑动可继续阅读", text(view, R.id.hint_tv));
        assertEquals("locked false", events.get(events.size() - 1));

        // A tap on the play area emits the first video event.
        view.findViewById(R.id.rl_chapter_end_play_video).performClick();
        StartRet.AdParameterBean always = new StartRet.AdParameterBean();
        // With the chapter-end video scale set to 100, a touch-down on the container is consumed
        // and emits a second video event, making two in all.
        always.setChapterEndVideoScale(100);
        AppPrefs.setAdParameter(always);
        long now = SystemClock.uptimeMillis();
        assertTrue(view.findViewById(R.id.rl_chapter_end_play_video_container)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        driver.step(200);
        assertEquals(2, events.stream().filter("video"::equals).count());

        // These flags show the show-ad text and hide the ad container.
        view.updateAdVisibility(false, true, true);
        driver.step(200);
        assertEquals(View.VISIBLE, view.findViewById(R.id.show_ad_tv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_container).getVisibility());
        // With page animation 3 set, the same call hides the whole view.
        ReadBookConfig.INSTANCE.setPageAnim(3);
        view.updateAdVisibility(false, true, true);
        driver.step(200);
        assertEquals("no ad while scrolling", View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void readerPopupOpensBookDetailAndSettingsAndTheEndPageSwitchesTheMainTab() {
        FragmentActivity main = driver.toMain();
        // The update callback records "update", the only event this pop-up is expected to add.
        PopReadBookView pop = new PopReadBookView(main, () -> events.add("update"));
        new XPopup.Builder(main).atView(main.findViewById(R.id.fl_content)).asCustom(pop).show();
        // With no current book, the table-of-contents row starts nothing.
        ReadBook.INSTANCE.setBook(null);
        pop.findViewById(R.id.lygPopToc).performClick();
        assertNull("no book, no detail", shadowOf(driver.app).getNextStartedActivity());
        pop.findViewById(R.id.lyPopUpDate).performClick();
        assertEquals(Arrays.asList("update"), events);
        ReadBook.INSTANCE.setBook(new Book(driver.server.baseUrl() + "site/book/0", "", "site", "山河行记", "林远舟",
                null, null, 0, 0, null, 0, null, 0, 0, 0, 0, 0));
        pop.findViewById(R.id.lygPopToc).performClick();
        // getNextStartedActivity returns and removes the oldest queued start, so each start is
        // checked only once.
        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(driver.server.baseUrl() + "site/book/0", detail.getStringExtra("bookUrl"));
        driver.click(pop.findViewById(R.id.more_setting_layout));
        assertTrue(driver.lastScreen(), driver.current instanceof MoreSettingsActivity);

        // Each pair is an end-page button and the main tab it must select.
        int[][] buttonTabs = {{R.id.to_bookshelf_tv, R.id.tv_tab_bookshelf}, {R.id.more_tv, R.id.tv_tab_stack_room}};
        for (int[] buttonTab : buttonTabs) {
            // The detail intent is reopened as the host on each round because the button finishes
            // it.
            FragmentActivity reader = (FragmentActivity) driver.open(detail).current;
            ReadEndPageFragment end = new ReadEndPageFragment();
            end.show(reader.getSupportFragmentManager(), "end");
            driver.run(20_000);
            RecyclerView grid = end.getView().findViewById(R.id.commend_recycler_view);
            assertEquals("山河行记", text(DialogsTest.row(grid, 0), R.id.tv_book_name));
            // The grid first shows four books with the ranked book first, and change more replaces
            // them.
            assertEquals(4, grid.getAdapter().getItemCount());
            driver.click(end.getView().findViewById(R.id.change_more_tv));
            assertEquals("万古神帝途", text(DialogsTest.row(grid, 0), R.id.tv_book_name));
            driver.click(end.getView().findViewById(buttonTab[0]));
            // The button finishes the host and selects the paired tab on the main screen.
            assertTrue(reader.isFinishing());
            assertTrue(main.findViewById(buttonTab[1]).isSelected());
        }
    }

    @Test
    public void readStartPageRefreshesOrChangesSourceAndCloses() {
        FragmentActivity main = driver.toMain();
        // Both buttons close the page. Refresh is clicked first, which is why the events end in
        // this order.
        for (int id : new int[]{R.id.refresh_layout, R.id.change_yuan_tv}) {
            ReadStartPageFragment page = new ReadStartPageFragment();
            page.setReadStartListener(new ReadStartPageFragment.ReadStartListener() {
                @Override public void onChangeYuan() { events.add("change source"); }
                @Override public void onRefresh() { events.add("refresh"); }
            });
            page.show(main.getSupportFragmentManager(), "start");
            driver.run(2_000);
            driver.click(page.getView().findViewById(id));
            // isAdded being false after the click means the page dismissed itself.
            assertFalse(page.isAdded());
        }
        assertEquals(Arrays.asList("refresh", "change source"), events);
    }

    @Test
    public void keyboardToolAndNumberPickerGiveWhatWasChosen() {
        Activity main = driver.toMain();
        // Each chosen character is passed to events::add.
        KeyboardToolPop pop = new KeyboardToolPop(main, Arrays.asList("“", "”", "。"), events::add);
        pop.showAtLocation(main.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Row 1 holds the second character.
        View row = DialogsTest.row(pop.getContentView().findViewById(R.id.recycler_view), 1);
        assertEquals("”", ((TextView) row).getText().toString());
        row.performClick();
        assertEquals(Arrays.asList("”"), events);

        int[] chosen = {0};
        // Value 40 is above the maximum of 30. On a wheel of the 21 values 10 to 30, going 10
        // steps past 30 lands on 19: 31 would be 10, and 40 is 19.
        new NumberPickerDialog(main).setTitle("字号").setMinValue(10).setMaxValue(30).setValue(40).show(v -> {
            chosen[0] = v;
            return null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.number_picker);
        assertEquals("out of range: round the wheel", 19, picker.getValue());
        picker.setValue(18);
        // The positive button passes the current value to the callback and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.run(1_000);
        assertEquals(18, chosen[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneInputKeepsDigitsWarnsOnAWrongNumberAndClears() throws Exception {
        Activity main = driver.toMain();
        QbbValidatorPhoneEt phone = new QbbValidatorPhoneEt(main);
        EditText input = new EditText(main);
        input.setId(R.id.qbbValidatorEt);
        ImageView clear = new ImageView(main);
        clear.setId(R.id.qbbValidatorDelIv);
        phone.addView(input);
        phone.addView(clear);
        // The children carry the ids the widget expects. No inflation happens here, so
        // onFinishInflate is invoked by reflection after they are added.
        Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(phone);
        assertEquals(View.GONE, clear.getVisibility());
        input.setText("138 0013-8000 9");
        // Spaces and dashes are stripped and digits beyond eleven are dropped: 12 digits go in and
        // 11 remain.
        assertEquals("13800138000", input.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        input.setText("");
        // Characters are inserted one at a time at the cursor. The space is dropped and typing
        // carries on at the end.
        for (char c : "138 0".toCharArray()) input.getText().insert(input.getSelectionEnd(), String.valueOf(c));
        assertEquals("typing goes on at the cursor", "1380", input.getText().toString());
        // Eleven digits that fail the number check bring up the warning toast after a short step.
        input.setText("12345678901");
        driver.step(200);
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
        // The clear icon empties the field and then hides itself.
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void xmlWidgetsReadTheirAttributesAndSmallHelpersWork() throws Exception {
        FragmentActivity main = driver.toMain();
        // The attributes are built in code: 40px is read as 40 pixels, and #FF0000 equals
        // Color.RED.
        ArcView arc = new ArcView(main, Robolectric.buildAttributeSet().addAttribute(R.attr.arcUp, "true")
                .addAttribute(R.attr.arcHeight, "40px").addAttribute(R.attr.arcColor, "#FF0000").build());
        // Reads the private fields by name and compares each one with its expected value.
        for (Object[] f : new Object[][]{{"arcUp", true}, {"arcHeight", 40}, {"arcColor", Color.RED}}) {
            Field field = ArcView.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            assertEquals(f[0].toString(), f[1], field.get(arc));
        }
        assertTrue(new MarqueeText(main).isFocused());

        BaseDialogFragment base = new BaseDialogFragment();
        base.show(main.getSupportFragmentManager(), "base");
        driver.run(1_000);
        // The base dialog's window background is a transparent ColorDrawable.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) base.getDialog().getWindow().getDecorView().getBackground()).getColor());

        List<RssSource> before = Arrays.asList(new RssSource("a", "源一", null, true), new RssSource("b", "源二", null, true));
        List<RssSource> after = Arrays.asList(new RssSource("a", "源一", null, false), new RssSource("b", "源二改", null, true));
        List<Object> payloads = new ArrayList<>();
        // Item a changes only its enabled flag and b only its name. The diff reports both as
        // changes, a with payload 2 and b with none, and reports no insert, removal or move.
        DiffUtil.calculateDiff(new DiffCallBack(before, after)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { payloads.add("inserted"); }
            @Override public void onRemoved(int position, int count) { payloads.add("removed"); }
            @Override public void onMoved(int fromPosition, int toPosition) { payloads.add("moved"); }
            @Override public void onChanged(int position, int count, Object payload) { payloads.add(position + ":" + payload); }
        });
        assertEquals(Arrays.asList("0:2", "1:null"), payloads);
    }
}
