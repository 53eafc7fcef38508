/*
 * Carries every printed field of one bank slip as ready-formatted text, so the report fills
 * straight from the bean without converting numbers or dates.
 * GerenciadorDocumentoTitulo.criarBoletoBean builds one bean per checked title, and
 * imprimirDocumentos wraps the list in a JRBeanCollectionDataSource. That data source reads values
 * through these getters by property name, so renaming a getter stops the report field bound to
 * that name from resolving.
 */
package br.com.ixrenix.financeiro.documento.cobranca.titulo;

/** Os textos de um boleto bancario para o relatorio Boleto_Titulo */
public class BoletoBean {
    private String banco;
    private String cedenteNome;
    private String cedenteCnpj;
    /**
     * One combined text, the account's agency code, then " / ", then the agreement's cedente code,
     * not two separate values.
     */
    private String agenciaCodigoCedente;
    private String sacadoNome;
    private String sacadoDocumento;
    private String sacadoEndereco;
    /**
     * Display form, with the check digit split off after a hyphen by criarBoletoBean.
     */
    private String nossoNumero;
    /**
     * Filled with the title's entity id as text, not with its nosso numero.
     */
    private String numeroDocumento;
    /**
     * Both dates and the value are stored already formatted by CalendarUtils and DecimalUtils, so
     * their pattern is whatever those utilities produce.
     */
    private String dataDocumento;
    private String dataVencimento;
    private String valor;
    /**
     * Holds up to five non-blank lines joined by newlines; criarBoletoBean sets an empty string,
     * not null, when there are none.
     */
    private String instrucoes;
    private String localPagamento;
    /**
     * Derived from codigoBarras by the bank manager, so both must come from the same barcode or
     * the slip becomes inconsistent.
     */
    private String linhaDigitavel;
    private String codigoBarras;

    /** Codigo do banco com o digito (ex.: 756-0) */
    public String getBanco() { return banco; }
    public void setBanco(String banco) { this.banco = banco; }

    public String getCedenteNome() { return cedenteNome; }
    public void setCedenteNome(String cedenteNome) { this.cedenteNome = cedenteNome; }

    public String getCedenteCnpj() { return cedenteCnpj; }
    public void setCedenteCnpj(String cedenteCnpj) { this.cedenteCnpj = cedenteCnpj; }

    public String getAgenciaCodigoCedente() { return agenciaCodigoCedente; }
    public void setAgenciaCodigoCedente(String agenciaCodigoCedente) { this.agenciaCodigoCedente = agenciaCodigoCedente; }

    public String getSacadoNome() { return sacadoNome; }
    public void setSacadoNome(String sacadoNome) { this.sacadoNome = sacadoNome; }

    public String getSacadoDocumento() { return sacadoDocumento; }
    public void setSacadoDocumento(String sacadoDocumento) { this.sacadoDocumento = sacadoDocumento; }

    public String getSacadoEndereco() { return sacadoEndereco; }
    public void setSacadoEndereco(String sacadoEndereco) { this.sacadoEndereco = sacadoEndereco; }

    public String getNossoNumero() { return nossoNumero; }
    public void setNossoNumero(String nossoNumero) { this.nossoNumero = nossoNumero; }

    public String getNumeroDocumento() { return numeroDocumento; }
    public void setNumeroDocumento(String numeroDocumento) { this.numeroDocumento = numeroDocumento; }

    public String getDataDocumento() { return dataDocumento; }
    public void setDataDocumento(String dataDocumento) { this.dataDocumento = dataDocumento; }

    public String getDataVencimento() { return dataVencimento; }
    public void setDataVencimento(String dataVencimento) { this.dataVencimento = dataVencimento; }

    public String getValor() { return valor; }
    public void setValor(String valor) { this.valor = valor; }

    public String getInstrucoes() { return instrucoes; }
    public void setInstrucoes(String instrucoes) { this.instrucoes = instrucoes; }

    public String getLocalPagamento() { return localPagamento; }
    public void setLocalPagamento(String localPagamento) { this.localPagamento = localPagamento; }

    public String getLinhaDigitavel() { return linhaDigitavel; }
    public void setLinhaDigitavel(String linhaDigitavel) { this.linhaDigitavel = linhaDigitavel; }

    /** Os 44 digitos, desenhados em intercalado 2 de 5 */
    public String getCodigoBarras() { return codigoBarras; }
    public void setCodigoBarras(String codigoBarras) { this.codigoBarras = codigoBarras; }
}
