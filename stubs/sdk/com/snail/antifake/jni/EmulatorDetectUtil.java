/*
 * Stand-in for AntiFakerAndroidChecker (com.snail.antifake, not served by any registry; the real
 * check runs in a native library): tells whether the app runs on an emulator from the
 * android.os.Build values, the qemu system property and the files emulators leave behind.
 */
package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

public class EmulatorDetectUtil {

    /** Files that exist only on qemu-based emulators (goldfish/ranchu), Genymotion or VirtualBox. */
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/goldfish_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/system/bin/qemud",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/lib/vboxguest.ko",
            "/system/lib/vboxsf.ko",
            "/ueventd.android_x86.rc",
            "/x86.prop",
            "/ueventd.ttVM_x86.rc",
            "/init.ttVM_x86.rc",
            "/fstab.ttVM_x86",
            "/fstab.vbox86",
            "/init.vbox86.rc",
            "/ueventd.vbox86.rc",
            "/fstab.andy",
            "/ueventd.andy.rc",
            "/fstab.nox",
            "/init.nox.rc",
            "/ueventd.nox.rc",
    };

    private EmulatorDetectUtil() {
    }

    public static boolean isEmulator(Context context) {
        return hasEmulatorBuild() || isQemuKernel() || hasEmulatorFiles();
    }

    static boolean hasEmulatorBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);
        String product = lower(Build.PRODUCT);
        String hardware = lower(Build.HARDWARE);
        String board = lower(Build.BOARD);

        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("/sdk_gphone")
                || fingerprint.contains("vbox")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || model.startsWith("sdk_gphone")
                || manufacturer.contains("genymotion")
                || (brand.startsWith("generic") && device.startsWith("generic"))
                || product.equals("google_sdk")
                || product.equals("sdk")
                || product.startsWith("sdk_")
                || product.contains("_sdk")
                || product.contains("emulator")
                || product.contains("simulator")
                || product.contains("vbox86p")
                || product.contains("nox")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86")
                || hardware.contains("nox")
                || board.contains("nox");
    }

    static boolean isQemuKernel() {
        return "1".equals(systemProperty("ro.kernel.qemu"))
                || "1".equals(systemProperty("ro.boot.qemu"));
    }

    static boolean hasEmulatorFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
