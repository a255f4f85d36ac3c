package com.zalderix.demon.service;

import java.math.BigDecimal;

public class CoreService {
    /** Rounds a number given as text to the given decimals, half up: ("9.8925", 1) gives "9.9". */
    public static String round(String value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
