package br.com.ixrenix.framework.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Utilitarios de valores decimais */
public final class DecimalUtils {

    private DecimalUtils() {
    }

    /** #.##0,00; null da "" */
    public static String formatBigDecimal(BigDecimal value) {
        return value == null ? "" : new DecimalFormat("#,##0.00", new DecimalFormatSymbols(CalendarUtils.LOCALE)).format(value);
    }

    /** O valor com duas casas, arredondado para cima a partir de meio */
    public static BigDecimal getBigDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    public static boolean isZero(BigDecimal value) {
        return value.compareTo(BigDecimal.ZERO) == 0;
    }
}
