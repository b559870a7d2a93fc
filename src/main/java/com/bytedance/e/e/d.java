/*
 * Crash types; GeneralCrashAssembly uses bf, ExtraCrashAssembly uses v.
 */
package com.bytedance.e.e;

/**
 * Crash types a report is assembled for.
 */
public enum d {
    tg,
    bf,
    v
}
