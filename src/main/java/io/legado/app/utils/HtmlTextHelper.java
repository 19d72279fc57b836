/*
 * Renders an HTML string into a TextView and replaces each link with a clickable span drawn in
 * blue with no underline. Clicking any link opens WebTextUI. A link whose href is exactly "id"
 * passes type 1 and every other link passes type 2, so the link's URL itself is not forwarded.
 * After a click, the TextView's highlight colour is set to transparent.
 */
package io.legado.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.legado.app.ui.welcome.WebTextUI;

public class HtmlTextHelper {
    public static void setClickableHtml(final Context context, String htmlStr,
                                        final TextView tv) {
        Spanned spanned = Html.fromHtml(htmlStr);
        tv.setText(spanned);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        Spannable sp = (Spannable) text;
        // Span offsets are read from the text the view now holds, which has the same character
        // positions as spanned.
        URLSpan[] spans = sp.getSpans(0, text.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
        // ssb is a copy with every span removed, so only the clickable spans added below remain,
        // and other HTML styling such as bold is dropped.
        ssb.clearSpans();
        for (final URLSpan span : spans) {
            int start = sp.getSpanStart(span);
            int end = sp.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            // Appending "" turns a null href into the string "null", which leads to type 2.
            final String url = span.getURL() + "";
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //在这里写点击事件
                    if(TextUtils.equals("id", url)) {
                        context.startActivity(new Intent(context, WebTextUI.class).putExtra("type", 1));
                    } else {
                        context.startActivity(new Intent(context, WebTextUI.class).putExtra("type", 2));
                    }

                    clearHighlightColor(widget, context);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#2A76F4"));//设置文字颜色
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            ssb.setSpan(clickable, start, end, flags);
            ssb.removeSpan(span);
        }
        tv.setText(ssb);
    }

    /**
     * Makes the highlight transparent so the tapped link is not left shaded.
     */
    public static void clearHighlightColor(View v, Context context){
        if(v instanceof TextView){
            ((TextView)v).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}
