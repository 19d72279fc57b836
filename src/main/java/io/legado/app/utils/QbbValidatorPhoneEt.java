/*
 * Compound phone-number field that finds its EditText and clear button in onFinishInflate, so its
 * layout must contain both ids. On every edit the watcher reformats the text with
 * PhoneUtils.formatPhone and keeps the cursor after the same digits. It shows a toast when text of
 * 11 or more characters fails isValidPhone. It shows the clear button only while text is present.
 */
package io.legado.app.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrovex.calculator.novel.R;

/**
 * 手机号输入框：输入时格式化并校验，带清空按钮
 */

public class QbbValidatorPhoneEt extends LinearLayout implements View.OnClickListener {

    public QbbValidatorPhoneEt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QbbValidatorPhoneEt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QbbValidatorPhoneEt(Context context) {
        super(context);
    }

    private EditText qbbValidatorEt;
    private ImageView qbbValidatorDelIv;

    /**
     * Added to the EditText in onFinishInflate, which is also where qbbValidatorEt is assigned
     * before the watcher uses it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String old = qbbValidatorEt.getText().toString();
            String ret = PhoneUtils.formatPhone(old);
            // The text is rewritten only when formatting changes it. setText runs this watcher
            // again, and on that second pass old equals ret, so the nesting stops.
            if (!old.equals(ret)) {
                // setText puts the cursor at the start, so it goes back after the digits typed
                // before it.
                int cursor = PhoneUtils.formatPhone(old.substring(0, qbbValidatorEt.getSelectionEnd())).length();
                qbbValidatorEt.setText(ret);
                qbbValidatorEt.setSelection(cursor);
            }
            // The length compared is that of the field's current text, including any characters
            // formatPhone added.
            if(getQbbValidatorEt().getText().toString().length() >= 11 && !PhoneUtils.isValidPhone(String.valueOf(qbbValidatorEt.getText()).trim())){
                DebugToast.show("手机号不正确！");
            }
            if(qbbValidatorEt.getText().toString().length() >= 1 ){
                showDelete();
            }else{
                hideDelete();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void showDelete() {
        qbbValidatorDelIv.setVisibility(View.VISIBLE);
    }
    public void hideDelete() {
        qbbValidatorDelIv.setVisibility(View.GONE);
    }

    public EditText getQbbValidatorEt() {
        return qbbValidatorEt;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qbbValidatorDelIv:
                // Clearing the Editable runs the watcher, which then hides the clear button.
                qbbValidatorEt.getText().clear();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        qbbValidatorEt = findViewById(R.id.qbbValidatorEt);
        qbbValidatorDelIv = findViewById(R.id.qbbValidatorDelIv);
        qbbValidatorDelIv.setOnClickListener(this);
        qbbValidatorEt.addTextChangedListener(textWatcher);
        // The watcher runs only on edits, so the button stays hidden until the first change.
        hideDelete();
    }
}
