/*
 * Stand-in for the AV SDK's device check (com.tencent.av.core), which cannot be had. The
 * group-audio engine needs an ARMv7 or later or an x86 CPU: a device whose first ABI is another
 * (armeabi, mips) cannot take part.
 */
package com.tencent.av.core;

import android.os.Build;

import java.util.Arrays;

public class VcSystemInfo {

    public static boolean isSupportGAudio() {
        return Arrays.asList("armeabi-v7a", "arm64-v8a", "x86", "x86_64").contains(Build.SUPPORTED_ABIS[0]);
    }
}
