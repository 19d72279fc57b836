/*
 * Copies a text, fixed at construction, to the system clipboard as plain text and then shows a
 * short confirmation toast.
 */
package io.legado.app.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    private Context context;
    private String text;
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    public ClipboardHelper(Context context, String text){
        this.context = context;
        this.text = text;
    }

    public void copyToClipboard() {
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's description label; the pasted content is the text field.
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        DebugToast.show("已复制");
    }
}
