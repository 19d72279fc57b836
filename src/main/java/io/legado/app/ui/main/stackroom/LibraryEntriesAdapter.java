/*
 * Binds LibraryEntriesLikesBean.ListBean book entries to item_library_entries1 rows. Each row
 * shows a formatted count, the name, description, author and category, a cover, and a
 * serialization badge. A tap on a row logs an analytics event and opens the book detail screen,
 * looked up by name and author. The Activity passed to the constructor supplies the colors and
 * drawables and serves as the context for both actions.
 */
package io.legado.app.ui.main.stackroom;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;
import com.umeng.analytics.MobclickAgent;

import io.legado.app.UmengEvents;
import io.legado.app.bean.LibraryEntriesLikesBean;
import io.legado.app.ui.book.info.BookInfoLauncher;
import io.legado.app.ui.widget.image.CoverImageView;
import io.legado.app.utils.NumberFormatter;

public class LibraryEntriesAdapter extends BaseQuickAdapter<LibraryEntriesLikesBean.ListBean, BaseViewHolder> {
    /**
     * Used for resource lookups and as the context for the analytics event and the detail launch.
     */
    private Activity activity;

    public LibraryEntriesAdapter(Activity activity) {
        super(R.layout.item_library_entries1);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryEntriesLikesBean.ListBean item) {
        // getNums must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException; otherwise NumberFormatter.formatCount turns the parsed count into
        // display text.
        helper.setText(R.id.tv_book_number, NumberFormatter.formatCount(Integer.valueOf(item.getNums())))
                .setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_describe, item.getDescription())
                .setText(R.id.tv_book_author, item.getAuthor())
                .setText(R.id.tv_book_classify, item.getCateName());
        TextView bookStateTv = helper.getView(R.id.tv_book_state);
        CoverImageView coverImageView = helper.getView(R.id.im_entries);
        coverImageView.load(item.getCover(), item.getName(), item.getAuthor());
        // Status codes 0, 1 and 2 set the badge text, color and background. Any other value, such
        // as 3, sets none of them, so the badge keeps whatever it last held. A null status throws
        // NullPointerException in the string switch.
        switch (item.getStatus()) {
            case "0":
                //连载
                bookStateTv.setText("连载中");
                bookStateTv.setTextColor(activity.getResources().getColor(R.color.booksEA4B4B));
                bookStateTv.setBackground(activity.getResources().getDrawable(R.drawable.shape_books_state_serialize));
                break;
            case "1":
                //完结
                bookStateTv.setText("已完结");
                bookStateTv.setTextColor(activity.getResources().getColor(R.color.books07C42B));
                bookStateTv.setBackground(activity.getResources().getDrawable(R.drawable.shape_books_state_end));
                break;
            case "2":
                //太监
                bookStateTv.setText("已太监");
                bookStateTv.setTextColor(activity.getResources().getColor(R.color.F859098));
                bookStateTv.setBackground(activity.getResources().getDrawable(R.drawable.shape_books_state_eunuch));
                break;
        }

        // The listener captures this item, so each rebind replaces it with one for the new entry.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(activity, UmengEvents.click_detail_recommend_txt.value());
                BookInfoLauncher.BookInfoIntents.start(activity, item.getName(), item.getAuthor());
            }
        });
    }
}
