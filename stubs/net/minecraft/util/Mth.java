// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static long clamp(long value, long min, long max) { return value < min ? min : Math.min(value, max); }
}
