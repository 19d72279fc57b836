/*
 * Applies drawable, background and text-colour resources to views, using a context kept from
 * construction. It can set a tinted copy of a drawable on an ImageView, or pick one of two
 * backgrounds or text colours from an int state.
 */
package io.legado.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melrovex.calculator.novel.R;

public class ViewThemer {

    private Context context;

    public ViewThemer (Context context) {
        this.context = context;
    }

    public void setTintedImage(ImageView imageView, int resId, int tintColorResId) {
        Drawable originalDrawable = AppCompatDrawableManager.get().getDrawable(context, resId);
        // The untinted drawable is shown first and is replaced below by the tinted copy.
        imageView.setImageDrawable(originalDrawable);
        Drawable.ConstantState state = originalDrawable.getConstantState();
        // Tinting a new drawable built from the constant state, and mutating it, keeps the tint
        // from spreading to other users of the same cached resource. Without a constant state, the
        // original itself is wrapped and mutated.
        Drawable tintedMutableDrawable = DrawableCompat.wrap((state == null ? originalDrawable : state.newDrawable())).mutate();
        // The bounds copy the original's intrinsic size, since a newly built drawable has empty
        // bounds.
        tintedMutableDrawable.setBounds(0, 0, originalDrawable.getIntrinsicWidth(), originalDrawable.getIntrinsicHeight());
        DrawableCompat.setTint(tintedMutableDrawable, ContextCompat.getColor(context, tintColorResId));
        imageView.setImageDrawable(tintedMutableDrawable);
    }

    /**
     * Only state 1 selects shap4. Every other value falls back to shap1.
     */
    public void setBackgroundShape(View view,int state) {
        if(state == 1) {
            view.setBackgroundResource(R.drawable.search_background_shap4);
        } else {
            view.setBackgroundResource(R.drawable.search_background_shap1);
        }
    }

    public void setTextColorByState(TextView view, int state) {
        // Only state 1 uses B6BCC5; any other value, including 0 and negatives, uses black545B63.
        if (state == 1) {
            view.setTextColor(context.getResources().getColor(R.color.B6BCC5));
        } else {
            view.setTextColor(context.getResources().getColor(R.color.black545B63));
        }
    }
}
