package com.fennovel.hddparent.tools.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class EditUtil {

    /**
     * Input filter for text fields. The returned text replaces the typed range source[start, end).
     */
    public static InputFilter createNoEmojiFilter(){
        return (source, start, end, dest, dstart, dend) -> {
            StringBuffer buffer = new StringBuffer();
            for (int i = start; i < end; i++) {
                char ch = source.charAt(i);
                // The character at i, or the surrogate pair that starts there.
                int length = Character.charCount(Character.codePointAt(source, i));
                if(!RegexUtil.containsEmoji(source.subSequence(i, i + length))) {
                    buffer.append(ch);
                }else{
                    i += length - 1;
                    ToastUtil.showToast("不支持输入第三方表情符号！");
                }
            }
            // For Spanned input with nothing dropped, spans are copied onto the kept text so styling
            // survives. Otherwise the buffer is returned as is.
            if (source instanceof Spanned && buffer.length() == end - start) {
                SpannableString sp = new SpannableString(buffer);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                return sp;
            } else {
                return buffer;
            }
        };
    }
}
