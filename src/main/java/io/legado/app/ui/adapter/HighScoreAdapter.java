/*
 * Binds high-score entries to a card showing the cover, name, first tag and a score. The label and
 * score views are each hidden when their data is absent. The whole card layout is registered as a
 * child click target.
 */
package io.legado.app.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrovex.calculator.novel.R;

import io.legado.app.bean.LibraryEntriesBeanNew;
import io.legado.app.ui.widget.image.CoverImageView;

import java.util.ArrayList;

public class HighScoreAdapter extends BaseQuickAdapter<LibraryEntriesBeanNew.HighMarksBean, BaseViewHolder> {
    public HighScoreAdapter(@Nullable ArrayList<LibraryEntriesBeanNew.HighMarksBean> data) {
        super(R.layout.item_high_score_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LibraryEntriesBeanNew.HighMarksBean item) {
        helper.addOnClickListener(R.id.item_high_score_child_layout);
        CoverImageView coverImageView = helper.getView(R.id.cover_iv);
        coverImageView.load(item.getCover(), item.getName(), item.getAuthor());

        // Only the first comma-separated tag is shown, so "A,B,C" displays "A". Empty tags hide
        // the label view and leave labels as "".
        String labels = "";
        if (!TextUtils.isEmpty(item.getTags())) {
            helper.setVisible(R.id.book_label_tv, true);
            if (item.getTags().contains(",")) {
                labels = item.getTags().split(",")[0];
            } else {
                labels = item.getTags();
            }
        } else {
            helper.setVisible(R.id.book_label_tv, false);
        }

        // The score string is stored in tenths and is shown divided by ten, so "85" displays as
        // "8.5". An empty score or "0" hides the whole score layout.
        if (!TextUtils.isEmpty(item.getScore()) && !item.getScore().equals("0")) {
            helper.setVisible(R.id.book_score_layout, true);
            helper.setText(R.id.book_score_tv, "" + Float.parseFloat(item.getScore()) / 10);
        } else {
            helper.setVisible(R.id.book_score_layout, false);
        }


        // The label text is set in every case, so a hidden label is cleared to "" rather than
        // keeping a recycled value.
        helper.setText(R.id.book_name_tv, item.getName())
                .setText(R.id.book_label_tv, labels);
    }
}
