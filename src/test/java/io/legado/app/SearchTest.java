/*
 * Opens search from the stack room entry and from intents, then checks the hot list, the hit list
 * and a hit's detail by reading the views themselves. list fetches a RecyclerView by id, results
 * reads the book names from the result adapter's data, and search types a keyword and taps the
 * button. Every asynchronous load is waited on with driver.until before the assertions that depend
 * on it.
 */
package io.legado.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrovex.calculator.novel.R;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.search.SearchActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Book search, opened from the stack room: the server's hot lists, the sources' hits, a hit's detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final AppDriver driver = new AppDriver();

    private RecyclerView list(int id) {
        return driver.view(id);
    }

    private List<String> results() {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the laid-out rows, so hits that are off screen
        // count too. Every item is cast to SearchBook.
        for (Object book : ((BaseQuickAdapter) list(R.id.rv_result).getAdapter()).getData()) names.add(((SearchBook) book).getName());
        return names;
    }

    private void search(String key) {
        ((TextView) driver.view(R.id.edtSearch)).setText(key);
        // The text is set before the click because the click is what starts the search.
        driver.click(driver.view(R.id.tv_search));
    }

    /**
     * The h1000dp qualifier gives a tall screen, so the rows fetched below with getChildAt are
     * laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void keywordSearchListsTheSourcesHitsAndAHitOpensItsDetail() {
        StackRoomTest.stackRoom(driver, false);
        driver.click(driver.current.findViewById(R.id.rl_sousuo));
        assertTrue(driver.lastScreen(), driver.current instanceof SearchActivity);
        driver.until(() -> list(R.id.rv_hot).getAdapter().getItemCount() > 0);
        assertEquals(6, list(R.id.rv_hot).getAdapter().getItemCount());
        driver.until(() -> list(R.id.rv_everyone).getChildCount() > 0);
        TextView chip = list(R.id.rv_everyone).getChildAt(0).findViewById(R.id.book_name_tv);
        assertEquals("山河行记", chip.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable. One is present on the leading hot
        // chip.
        assertNotNull("the first chips are hot", chip.getCompoundDrawables()[0]);
        search("山河");
        driver.until(() -> results().size() > 0);
        assertEquals("[山河行记, 山河故人]", results().toString());
        assertEquals(View.GONE, driver.view(R.id.ll_hot).getVisibility());
        driver.until(() -> list(R.id.rv_result).getChildCount() > 0);
        // Row 1 is the second hit, so the intro checked below belongs to that book.
        driver.click(list(R.id.rv_result).getChildAt(1));
        assertTrue(driver.lastScreen(), driver.current instanceof BookInfoActivity);
        driver.until(() -> ((TextView) driver.view(R.id.tv_intro)).getText().length() > 0);
        assertEquals("一座老宅，三代人的悲欢离合。", ((TextView) driver.view(R.id.tv_intro)).getText().toString());
    }

    @Test
    public void emptyKeywordIsRefusedAndAHotBookTapSearchesIt() {
        StackRoomTest.stackRoom(driver, false);
        driver.open(new Intent(driver.current, SearchActivity.class).putExtra("key", "星海"));
        driver.until(() -> results().size() > 0);
        assertEquals("[星海归途]", results().toString());
        // A lone space counts as empty: a toast appears and the earlier hits stay.
        search(" ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals("[星海归途]", results().toString());

        driver.open(new Intent(driver.current, SearchActivity.class));
        driver.until(() -> list(R.id.rv_hot).getChildCount() > 0);
        // Tapping a hot row copies its name into the search box and searches for it.
        driver.click(list(R.id.rv_hot).getChildAt(0));
        driver.until(() -> results().size() > 0);
        assertEquals("山河行记", ((TextView) driver.view(R.id.edtSearch)).getText().toString());
        assertEquals("[山河行记]", results().toString());
    }
}
