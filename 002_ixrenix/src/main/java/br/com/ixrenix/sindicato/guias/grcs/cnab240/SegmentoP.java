package br.com.ixrenix.sindicato.guias.grcs.cnab240;

import static br.com.ixrenix.cnab.ICampo.FormatoCampo.*;

import br.com.ixrenix.cnab.Campo;
import br.com.ixrenix.cnab.ICampo;
import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.cnab.annotations.CampoIdentificador;

// Segmento P - Dados das GRCSU
public class SegmentoP extends Registro {

    public static final ICampo BANCO = new Campo(01, 03, NUMERICO, "104"); // Cod. do Banco
    public static final ICampo LOTE = new Campo(04, 07, NUMERICO, "1"); // Lote de Serviço
    public static final ICampo REGISTRO = new Campo(8, 8, NUMERICO, "3"); // Registro Detalhe
    public static final ICampo NUMERO_REGISTRO = new Campo(9, 13, NUMERICO); // Numero Sequencial do Registro no Lote
    @CampoIdentificador
    public static final ICampo SEGMENTO = new Campo(14, 14, ALFANUMERICO, "P"); // Cod. do Segmento
    public static final ICampo CNAB_1 = new Campo(15, 15, ALFANUMERICO); // Uso Exclusivo FEBRABAN/CNAB
    public static final ICampo CODIGO_MOVIMENTO = new Campo(16, 17, NUMERICO); // Código de Movimento
    public static final ICampo CC_AGENCIA_CODIGO = new Campo(18, 22, NUMERICO); // Codigo Agencia
    public static final ICampo CC_AGENCIA_DV = new Campo(23, 23, ALFANUMERICO); // DAC  da  Agência
    public static final ICampo CODIGO_CONVENIO = new Campo(24, 30, NUMERICO); // Código de Convênio Recebimento
    public static final ICampo CNAB_1_1 = new Campo(31, 40, NUMERICO);
    public static final ICampo NOSSO_NUMERO_MODALIDADE = new Campo(41, 42, NUMERICO, "0"); //Nosso número Modalidade
    public static final ICampo NOSSO_NUMERO_ID = new Campo(43, 57, NUMERICO, "0"); // Nosso nùmero de identificação
    public static final ICampo CARTEIRA = new Campo(58, 58, NUMERICO, "1"); // Código da Carteira
    public static final ICampo CADASTRAMENTO = new Campo(59, 59, NUMERICO, "1"); // Forma de Cadastração Título
    public static final ICampo TIPO_DOCUMENTO = new Campo(60, 60, ALFANUMERICO, "2"); // Tipo de documento
    public static final ICampo EMISSAO_BOLETO = new Campo(61, 61, NUMERICO, "1"); // Identificação Emissão Boleto pagamento
    public static final ICampo DISTRIBUICAO_BOLETO = new Campo(62, 62, NUMERICO, "1"); // Identificação Distribuição Bloqueto Pagamento
    public static final ICampo SEU_NUMERO_MES = new Campo(63, 68, NUMERICO); // Número documento de cobrança
    public static final ICampo SEU_NUMERO_BARRA = new Campo(69, 69, "/"); // BARRA
    public static final ICampo SEU_NUMERO_EXERCICIO = new Campo(70, 73, NUMERICO);
    public static final ICampo CNAB_1_2 = new Campo(74, 77, ALFANUMERICO); // Uso Exclusivo FEBRABAN/CNAB
    public static final ICampo DATA_VENCIMENTO = new Campo(78, 85, DATA_DDMMAAAA); // Data do Vencimento do Título
    public static final ICampo VALOR_TITULO = new Campo(86, 100, NUMERICO_2_DECIMAIS); // Valor Nominal do Título
    public static final ICampo AGENCIA_COBRANCA = new Campo(101, 105, NUMERICO, "0"); // Agência Encarregada da Cobrança
    public static final ICampo AGENCIA_COBRANCA_DV = new Campo(106, 106, ALFANUMERICO, "0"); // digito verificador da agencia cobrança
    public static final ICampo ESPECIE_TITULO = new Campo(107, 108, NUMERICO, "99"); // 99 = outros
    public static final ICampo ACEITE = new Campo(109, 109, ALFANUMERICO, "A"); // Aceite
    public static final ICampo DATA_EMISSAO = new Campo(110, 117, DATA_DDMMAAAA); // Data da emissão do título
    public static final ICampo JUROS_CODIGO = new Campo(118, 118, NUMERICO, "3"); // Código do Juros de Mora
    public static final ICampo JUROS_DATA = new Campo(119, 126, NUMERICO, "0"); // Data do Juros de Mora
    public static final ICampo JUROS_MORA_POR_DIA = new Campo(127, 141, NUMERICO, "0"); // Juros de Mora por Dia / Taxa
    public static final ICampo DESCONTO_CODIGO = new Campo(142, 142, NUMERICO, "0"); // Código do Desconto 1
    public static final ICampo DESCONTO_DATA = new Campo(143, 150, NUMERICO, "0"); // Data do Desconto 1
    public static final ICampo DESCONTO_VALOR_OU_PERCENTUAL = new Campo(151, 165, NUMERICO, "0"); // Valor/Percentual a ser Concedido
    public static final ICampo VALOR_IOF = new Campo(166, 180, NUMERICO_2_DECIMAIS); // Valor do IOF a ser Recolhido
    public static final ICampo VALOR_ABATIMENTO = new Campo(181, 195, NUMERICO_2_DECIMAIS); // Valor do Abatimento
    public static final ICampo IDENTIFICACAO_TITULO_EMPRESA = new Campo(196, 220, ALFANUMERICO);
    public static final ICampo PROTESTO_CODIGO = new Campo(221, 221, NUMERICO, "3"); // Código para protesto
    public static final ICampo PROTESTO_PRAZO = new Campo(222, 223, NUMERICO, "00"); // Número de dias para protesto
    public static final ICampo BAIXA_DEVOLUCAO_CODIGO = new Campo(224, 224, NUMERICO, "1"); // Código para Baixa/Devolução
    public static final ICampo BAIXA_DEVOLUCAO_PRAZO = new Campo(225, 227, NUMERICO, "01"); // Número de dias para baixa/devolução
    public static final ICampo CODIGO_MOEDA = new Campo(228, 229, NUMERICO, "09"); //' <> 09 = Real, 00 = DIN.MOED.EN
    public static final ICampo CNAB_1_3 = new Campo(230, 239, NUMERICO, "0");
    public static final ICampo PAGAMENTO_PARCIAL = new Campo(240, 240, NUMERICO, "2"); //' 2=NÃO ACEITA 1= ACEITA


    public SegmentoP(String linha) throws Exception {
        super(linha);
    }
}
