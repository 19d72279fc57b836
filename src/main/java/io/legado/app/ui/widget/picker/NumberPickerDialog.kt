/*
 * Collects a title, range and start value through chained setters; show() then builds the
 * AlertDialog, styles it and applies the range and value to the NumberPicker in its layout. OK
 * passes the picker's value to the callback, and Cancel only closes. Setters and setNeutralButton
 * take effect only when called before show(), because the builder and picker are used up there.
 */
package io.legado.app.ui.widget.picker

import android.content.Context
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog

import com.melrovex.calculator.novel.R

import io.legado.app.R.id
import io.legado.app.utils.DialogUtils
import io.legado.app.utils.ViewUtils

/**
 * 选择数字
 */
class NumberPickerDialog(context: Context) {

    private val builder = AlertDialog.Builder(context)
            .setView(R.layout.dialog_number_picker)
    /**
     * Set only inside show(); the button handlers do nothing while it is null.
     */
    private var picker: NumberPicker? = null
    private var minValue: Int? = null
    private var maxValue: Int? = null
    private var value: Int? = null

    fun setTitle(title: String): NumberPickerDialog {
        builder.setTitle(title)
        return this
    }

    fun setMinValue(minValue: Int): NumberPickerDialog {
        this.minValue = minValue
        return this
    }

    fun setMaxValue(maxValue: Int): NumberPickerDialog {
        this.maxValue = maxValue
        return this
    }

    fun setValue(value: Int): NumberPickerDialog {
        this.value = value
        return this
    }

    fun setNeutralButton(string: Int, click: (() -> Unit)?): NumberPickerDialog {
        builder.setNeutralButton(string) { dialog, which ->
            picker?.let {
                it.clearFocus()
                ViewUtils.hideSoftInput(it)
                click?.invoke()
            }
        }
        return this
    }

    fun show(callBack: ((Int) -> Unit)?) {
        // clearFocus comes first so that text typed in the picker's field is applied before value
        // is read; the neutral button follows the same order.
        builder.setPositiveButton(R.string.ok) { dialog, which ->
            picker?.let {
                it.clearFocus()
                ViewUtils.hideSoftInput(it)
                callBack?.invoke(it.value)
            }
        }
        builder.setNegativeButton(R.string.cancel, null)
        builder.show().let {
            DialogUtils.applyStyle(it)
            // Looked up after show() because the dialog's views exist only once it is shown.
            picker = it.findViewById(id.number_picker)
            picker?.let {
                // min and max are set before value; a value out of that range goes round the
                // wheel: min 10, max 30, value 40 gives 19.
                minValue?.let { min -> it.minValue = min }
                maxValue?.let { max -> it.maxValue = max }
                value?.let { current -> it.value = current }
            }
        }
    }
}
