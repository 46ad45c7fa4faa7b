/*
 * Sizes thread pools from the CPU count and reads and writes plain clipboard text.
 */
package com.cyvozo.lib_common.util;

import android.content.ClipboardManager;
import android.content.Context;

public class SystemUtils {

    /**
     * 获取最大可开启的线程数
     *
     * @return 可开启的线程数
     */
    public static int getDefaultThreadCount() {
        return clampThreadCount(8);
    }

    /**
     * 根据cpu核数和预期的线程池大小来获取线程池大小
     *
     * @param maxCount 预期的线程池大小
     */
    public static int clampThreadCount(final int maxCount) {
        // Twice the processor count plus one, capped at maxCount: 2 cores give 5, and 8 cores give
        // 17, which getDefaultThreadCount caps to 8.
        int coreCount = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return coreCount > maxCount ? maxCount : coreCount;
    }

    /**
     * Computed once, when the class is initialized.
     */
    public static final int MAX_THREAD_COUNT = getDefaultThreadCount();

    /**
     * 复制到粘贴板
     */
    public static void copyToClipboard(String content,Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Removes leading and trailing whitespace before copying.
        cmb.setText(content.trim());
    }

    /**
     * 获取粘贴板的文字
     */
    public static String getClipboardText(Context context){
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = cmb.getText();
        // An empty clipboard gives an empty string; otherwise the text is returned trimmed.
        return text == null ? "" : text.toString().trim();
    }



}
