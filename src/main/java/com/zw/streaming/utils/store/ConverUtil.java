package com.zw.streaming.utils.store;

/**
 * 进制转换工具
 */
public class ConverUtil {

    private ConverUtil() {
    }

    /**
     * @return bit of value, 0 or 1
     */
    public static int binaryIntegerWithOne(Integer value, int bit) {
        // Arithmetic shift; for int only the low 5 bits of bit count, so bit 32 reads bit 0.
        return (value >> bit) & 1;
    }

    /**
     * @return bit of value, 0 or 1
     */
    public static int binaryWithOne(Long value, int bit) {
        // For long only the low 6 bits of bit count.
        return (int) ((value >> bit) & 1);
    }
}
