/*
 * Implements press-twice-to-exit. The first press, or a press more than 2000 ms after the stored
 * time, records the time, shows a prompt and returns false. A press within 2000 ms returns true.
 */
package com.branevo.kdrg.utils;

import alnonor.app.base.utils.ToastUtils;

/**
 * @描述 连续两次点击退出
 */

public class TwoClickEixtUtils {
    private static long lastClickTiem = 0;

    public static boolean isExit() {
        boolean isExit;
        if (lastClickTiem <= 0) {
            lastClickTiem = System.currentTimeMillis();
            isExit = false;
            showMessage();
        } else {
            if (System.currentTimeMillis() - lastClickTiem <= 2000) {
                // The timestamp is kept, so further presses in the same window also return true.
                isExit = true;
            } else {
                isExit = false;
                lastClickTiem = System.currentTimeMillis();

                showMessage();
            }
        }

        return isExit;
    }

    private static void showMessage() {
        ToastUtils.show("再次点击退出程序");
    }
}
