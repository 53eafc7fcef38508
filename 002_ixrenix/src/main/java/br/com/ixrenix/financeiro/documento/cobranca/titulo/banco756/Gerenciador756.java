package br.com.ixrenix.financeiro.documento.cobranca.titulo.banco756;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaException;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.IGerenciadorBanco;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.MessageList;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.math.RoundingMode;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Regras dos titulos do banco 756 (cooperativas), conforme o leiaute publico do boleto:
 * nosso numero com DV (pesos 3197, modulo 11), codigo de barras de 44 digitos e linha
 * digitavel. O codigo do cliente vem de ConvenioCobranca.codigoCedente e a cooperativa
 * do agenciaCodigo da conta bancaria do convenio.
 */
public class Gerenciador756 implements IGerenciadorBanco {
    protected Logger log = Logger.getLogger(getClass());

    public static final String CODIGO = "756";
    public static final String CARTEIRA = "1";
    public static final String MODALIDADE = "01";
    public static final String PARCELA = "001";
    public static final String MOEDA = "9";
    private static final int[] PESOS_NOSSO_NUMERO = {3, 1, 9, 7};
    private static final long SEQUENCIA_MAXIMA = 9999999L;

    public String getCodigo() {
        return CODIGO;
    }

    public String getCodigoComDigito() {
        return CODIGO + "-0";
    }

    /**
     * Proximo nosso numero livre do convenio do titulo: o maior numeroDocumento dos
     * titulos do convenio mais um, com o DV (8 digitos).
     */
    public String formatarNossoNumero(IEntity<DocumentoTitulo> titulo, ServiceData serviceData) throws BusinessException {
        ConvenioCobranca convenio = titulo.getObject().getConvenioCobranca();
        log.debug("Procurando o maior nosso numero do convenio " + convenio);
        String maior = (String) serviceData.getCurrentSession().createCriteria(DocumentoTitulo.class)
                .add(Restrictions.eq("convenioCobranca", convenio))
                .setProjection(Projections.max("numeroDocumento"))
                .uniqueResult();
        maior = StringUtils.removeNonDigit(maior);
        long sequencia = maior == null || maior.length() < 2 ? 1 : Long.parseLong(maior.substring(0, maior.length() - 1)) + 1;
        if (sequencia > SEQUENCIA_MAXIMA)
            throw new DocumentoCobrancaException(MessageList.create(Gerenciador756.class, "SEQUENCIA_ESGOTADA", String.valueOf(convenio)));
        String result = formatarNossoNumero(getCooperativa(convenio), getCodigoCliente(convenio), sequencia);
        log.debug("Nosso numero do titulo: " + result);
        return result;
    }

    /** Sequencia (7 digitos) seguida do DV */
    public static String formatarNossoNumero(String cooperativa, String codigoCliente, long sequencia) {
        String seq = StringUtils.leftPad(String.valueOf(sequencia), 7, '0');
        return seq + calcularDvNossoNumero(cooperativa, codigoCliente, seq);
    }

    /**
     * DV do nosso numero: cooperativa(4) + cliente(10) + sequencia(7), pesos 3,1,9,7
     * repetidos da esquerda; resto da soma por 11: 0 ou 1 da DV 0, senao 11 - resto.
     */
    public static int calcularDvNossoNumero(String cooperativa, String codigoCliente, String sequencia) {
        String numero = StringUtils.leftPad(cooperativa, 4, '0') + StringUtils.leftPad(codigoCliente, 10, '0')
                + StringUtils.leftPad(sequencia, 7, '0');
        int soma = 0;
        for (int i = 0; i < numero.length(); i++)
            soma += (numero.charAt(i) - '0') * PESOS_NOSSO_NUMERO[i % 4];
        int resto = soma % 11;
        return resto <= 1 ? 0 : 11 - resto;
    }

    /**
     * Codigo de barras: banco(3) + moeda(1) + DV(1) + fator de vencimento(4) + valor em
     * centavos(10) + campo livre(25).
     */
    public String getCodigoBarras(DocumentoTitulo titulo) throws BusinessException {
        String nossoNumero = StringUtils.removeNonDigit(titulo.getNumeroDocumento());
        if (nossoNumero == null || nossoNumero.length() != 8)
            throw new DocumentoCobrancaException(MessageList.create(Gerenciador756.class, "NOSSO_NUMERO_INVALIDO", titulo.getNumeroDocumento()));
        ConvenioCobranca convenio = titulo.getConvenioCobranca();
        String valor = StringUtils.leftPad(String.valueOf(titulo.getValor().setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue()), 10, '0');
        String semDv = CODIGO + MOEDA + calcularFatorVencimento(titulo.getDataVencimento()) + valor
                + calcularCampoLivre(getCooperativa(convenio), getCodigoCliente(convenio), nossoNumero);
        log.debug("Codigo de barras sem DV: " + semDv);
        return semDv.substring(0, 4) + calcularDvCodigoBarras(semDv) + semDv.substring(4);
    }

    /** Campo livre: carteira(1) + cooperativa(4) + modalidade(2) + cliente(7) + nosso numero com DV(8) + parcela(3) */
    public static String calcularCampoLivre(String cooperativa, String codigoCliente, String nossoNumero) {
        return CARTEIRA + StringUtils.leftPad(cooperativa, 4, '0') + MODALIDADE + StringUtils.leftPad(codigoCliente, 7, '0')
                + StringUtils.leftPad(nossoNumero, 8, '0') + PARCELA;
    }

    /**
     * Fator de vencimento: dias desde 07/10/1997; depois de 9999 (21/02/2025) recomeca
     * em 1000 (22/02/2025), pela regra FEBRABAN.
     */
    public static String calcularFatorVencimento(Calendar vencimento) {
        long dias = CalendarUtils.diffDay(vencimento, CalendarUtils.getCalendar(1997, Calendar.OCTOBER, 7));
        if (dias > 9999)
            dias = 1000 + (dias - 10000) % 9000;
        return StringUtils.leftPad(String.valueOf(dias), 4, '0');
    }

    /** DV geral (modulo 11, pesos 2 a 9 da direita) dos 43 digitos sem o DV */
    public static int calcularDvCodigoBarras(String semDv) {
        int soma = 0;
        for (int i = semDv.length() - 1, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1)
            soma += (semDv.charAt(i) - '0') * peso;
        return dvCodigoBarras(soma % 11);
    }

    /** O DV pelo resto da soma: 11 - resto, e 1 quando daria 0, 10 ou 11 (restos 0, 1 e 10) */
    public static int dvCodigoBarras(int resto) {
        int dv = 11 - resto;
        return dv == 0 || dv == 10 || dv == 11 ? 1 : dv;
    }

    /** DV modulo 10: pesos 2 e 1 da direita, somando os algarismos de cada produto */
    public static int modulo10(String numero) {
        int soma = 0;
        for (int i = numero.length() - 1, peso = 2; i >= 0; i--, peso = 3 - peso) {
            int p = (numero.charAt(i) - '0') * peso;
            soma += p / 10 + p % 10;
        }
        return (10 - soma % 10) % 10;
    }

    /**
     * Linha digitavel: banco+moeda+campo livre 1-5 (+DV), campo livre 6-15 (+DV), campo
     * livre 16-25 (+DV), DV geral, fator de vencimento + valor.
     */
    public String getLinhaDigitavel(String codigoBarras) {
        String campoLivre = codigoBarras.substring(19);
        String c1 = codigoBarras.substring(0, 4) + campoLivre.substring(0, 5);
        String c2 = campoLivre.substring(5, 15);
        String c3 = campoLivre.substring(15, 25);
        c1 += modulo10(c1);
        c2 += modulo10(c2);
        c3 += modulo10(c3);
        return c1.substring(0, 5) + "." + c1.substring(5) + " " + c2.substring(0, 5) + "." + c2.substring(5) + " "
                + c3.substring(0, 5) + "." + c3.substring(5) + " " + codigoBarras.charAt(4) + " " + codigoBarras.substring(5, 19);
    }

    /** A cooperativa (4 digitos) da conta bancaria do convenio, sem o DV */
    private String getCooperativa(ConvenioCobranca convenio) throws DocumentoCobrancaException {
        String agencia = convenio.getContaBancaria() == null ? null : convenio.getContaBancaria().getAgenciaCodigo();
        agencia = StringUtils.removeNonDigit(StringUtils.substringBefore(agencia, "-"));
        if (StringUtils.isEmpty(agencia) || agencia.length() > 4)
            throw new DocumentoCobrancaException(MessageList.create(Gerenciador756.class, "COOPERATIVA_INVALIDA", String.valueOf(convenio)));
        return agencia;
    }

    /** O codigo do cliente (ate 7 digitos) do convenio */
    private String getCodigoCliente(ConvenioCobranca convenio) throws DocumentoCobrancaException {
        String codigo = StringUtils.removeNonDigit(convenio.getCodigoCedente());
        if (StringUtils.isEmpty(codigo) || codigo.length() > 7)
            throw new DocumentoCobrancaException(MessageList.create(Gerenciador756.class, "CODIGO_CEDENTE_INVALIDO", String.valueOf(convenio)));
        return codigo;
    }
}
