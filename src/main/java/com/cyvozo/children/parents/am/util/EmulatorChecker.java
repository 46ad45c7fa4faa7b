/*
 * Reports whether the device looks like an emulator by checking whether any path in emulatorPaths
 * exists. The first path found logs a debug line and returns true, and if no path exists it
 * returns false.
 */
package com.cyvozo.children.parents.am.util;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Emulator checker
 */
public class EmulatorChecker {

    /**
     * Well known emulator files
     */
    private static String[] emulatorPaths = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe"
    };


    public static boolean isEmulator() {
        for (String file : emulatorPaths) {
            if (new File(file).exists()) {
                Logger.d("设备疑似模拟器");
                return true;
            }
        }
        return false;
    }
}
