package br.com.ixrenix.financeiro.utils;

import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Acrescimos por atraso. A multa e a inicial nos primeiros 30 dias de atraso,
 * mais a adicional por mes seguinte; os juros de mora sao por mes (ou fracao)
 * de atraso. Os percentuais sao dados em % (10 = 10%).
 */
public final class UtilsJuros {
    private static final BigDecimal CEM = BigDecimal.valueOf(100);

    private UtilsJuros() {
    }

    /** Multa sobre o valor; multaMaxima (em %), quando informada, limita o percentual */
    public static BigDecimal calcularMulta(BigDecimal valor, BigDecimal multaInicial, BigDecimal multaAdicional, BigDecimal multaMaxima,
            Calendar vencimento, Calendar pagamento, int tolerancia) {
        long dias = CalendarUtils.diffDay(pagamento, vencimento);
        if (dias <= tolerancia)
            return BigDecimal.ZERO.setScale(2);
        BigDecimal percentual = multaInicial.add(multaAdicional.multiply(BigDecimal.valueOf((dias - 1) / 30)));
        if (multaMaxima != null && percentual.compareTo(multaMaxima) > 0)
            percentual = multaMaxima;
        return valor.multiply(percentual).divide(CEM, 2, RoundingMode.HALF_UP);
    }

    /** Juros de mora sobre o valor, por mes ou fracao de mes de atraso */
    public static BigDecimal calcularJuros(BigDecimal valor, BigDecimal jurosMora, Calendar vencimento, Calendar pagamento, int tolerancia) {
        long dias = CalendarUtils.diffDay(pagamento, vencimento);
        if (dias <= tolerancia)
            return BigDecimal.ZERO.setScale(2);
        long meses = (dias + 29) / 30;
        return valor.multiply(jurosMora).multiply(BigDecimal.valueOf(meses)).divide(CEM, 2, RoundingMode.HALF_UP);
    }
}
