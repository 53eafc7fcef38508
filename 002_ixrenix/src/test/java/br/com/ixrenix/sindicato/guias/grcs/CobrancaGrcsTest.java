/*
 * Drives GRCS guides end to end through the service layer, and also checks the pure calculation
 * entities directly. One Spring context and one DadosTeste fixture are built once in iniciar, with
 * fee tables for two exercises, and every test shares them. criarGuia creates a guide and its
 * ledger entry, and recarregar re-reads a guide so that assertions see stored state. retorno
 * builds a CNAB240 return file and receberRetorno feeds it to the return process. Each integration
 * test runs its steps in a fixed order: creation, printing, overdue calculation and the return
 * file twice, or two guides, a remittance and then a second remittance that must find nothing.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import static org.junit.Assert.*;

import br.com.ixrenix.cnab.Registro;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.processes.ReceberDocumentoCobrancaRetornoProcess;
import br.com.ixrenix.financeiro.documento.cobranca.suporte.DocumentoRetornoStatus;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoItem;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.financeiro.gerenciador.entities.Transacao;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.DadosTeste;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.guias.grcs.entities.CalculoAcrescimos;
import br.com.ixrenix.sindicato.guias.grcs.entities.CodigoBarrasGRCS;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsFisica;
import br.com.ixrenix.sindicato.guias.grcs.entities.TabelaGrcsJuridica;
import br.com.ixrenix.sindicato.guias.grcs.retorno.HeaderArquivo;
import br.com.ixrenix.sindicato.guias.grcs.retorno.HeaderLote;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoT;
import br.com.ixrenix.sindicato.guias.grcs.retorno.SegmentoU;
import br.com.ixrenix.sindicato.guias.grcs.retorno.TrailerArquivo;
import br.com.ixrenix.sindicato.guias.grcs.retorno.TrailerLote;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** As guias GRCS pelos servicos de documento de cobranca: criar, imprimir, calcular vencimento, retorno e remessa */
public class CobrancaGrcsTest {
    /**
     * Opened in iniciar and closed only in encerrar, so fixtures created by one test are not
     * removed before the next one runs.
     */
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;
    private static DadosTeste dados;

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
        // The second argument is passed as given; every document created in this class begins with
        // it.
        dados = new DadosTeste(serviceManager, "55666777");
        // The last two arguments equal the aliquota and additional parcel used in
        // valorDaGuiaPelaTabela, which turn a capital of 15000 into 130.00.
        dados.tabelaJuridica(2024, "0", "1000000", "0.8", "10");
        dados.tabelaJuridica(2025, "0", "1000000", "0.8", "10");
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    /** Cria a guia e o seu lancamento, como GerarGrcsService */
    @SuppressWarnings("unchecked")
    private static IEntity<DocumentoGrcs> criarGuia(ContratoSindicato contrato, Calendar vencimento) throws Exception {
        // The guide is requested with a zero value and the service computes the real amount, which
        // is why the cost item below reads the value back from the returned guide.
        ServiceData sd = new ServiceData("CriarDocumentoCobrancaService", null);
        // The create service takes entity wrappers for contract and category, while the ledger
        // service below takes the plain objects.
        sd.getArgumentList().setProperty("contrato", serviceManager.getEntityManager().getEntity(contrato));
        sd.getArgumentList().setProperty("documentoCobrancaCategoria", serviceManager.getEntityManager().getEntity(dados.categoriaGrcs));
        sd.getArgumentList().setProperty("dataDocumento", CalendarUtils.getCalendar());
        sd.getArgumentList().setProperty("dataVencimento", vencimento);
        sd.getArgumentList().setProperty("valorDocumento", BigDecimal.ZERO);
        sd.getArgumentList().setProperty("transacao", Transacao.CREDITO);
        // A second guide for the same contract and exercise throws ServiceException here, so no
        // ledger entry is inserted for it.
        serviceManager.execute(sd);
        IEntity<DocumentoGrcs> guia = (IEntity<DocumentoGrcs>) sd.getFirstOutput();

        LancamentoItem item = new LancamentoItem();
        item.setItemCusto(dados.itemCusto);
        // The single item carries the whole guide value, so a payment of that exact amount leaves
        // the entry's balance at zero.
        item.setValor(guia.getObject().getValor());
        ServiceData lancamento = new ServiceData("InserirLancamentoService", null);
        lancamento.getArgumentList().setProperty("contaPrevista", dados.conta);
        lancamento.getArgumentList().setProperty("contrato", contrato);
        lancamento.getArgumentList().setProperty("dataVencimento", vencimento);
        // Links the entry to the guide; the first test later reaches it through getLancamentos on
        // the reloaded guide.
        lancamento.getArgumentList().setProperty("documentoCobranca", guia.getObject());
        lancamento.getArgumentList().setProperty("lancamentoItemList", Arrays.asList(item));
        lancamento.getArgumentList().setProperty("transacao", Transacao.CREDITO);
        serviceManager.execute(lancamento);
        return guia;
    }

    /**
     * Reads the guide again by id, so assertions see what was stored rather than the in-memory
     * object that the services changed.
     */
    private static DocumentoGrcs recarregar(IEntity<DocumentoGrcs> guia) throws Exception {
        return UtilsCrud.retrieve(serviceManager, DocumentoGrcs.class, guia.getId(), null).getObject();
    }

    @Test
    public void criarImprimirCalcularEReceberRetorno() throws Exception {
        ContratoSindicato contrato = dados.contrato(dados.juridica("556667770001", "Padaria Central", new BigDecimal("15000"),
                CalendarUtils.getCalendar(2010, 0, 1)), "G-1");
        IEntity<DocumentoGrcs> guia = criarGuia(contrato, CalendarUtils.getCalendar(2024, Calendar.JANUARY, 31));
        // 15000 x 0.8% + 10 = 130.00; the company opened long before the exercise, so the full
        // year applies.
        assertEquals(new BigDecimal("130.00"), guia.getObject().getValor());
        // The document number is the company's CNPJ, and the return file below uses it as the
        // nosso numero.
        assertEquals("556667770001", guia.getObject().getNumeroDocumento());
        assertEquals(2024, guia.getObject().getExercicio());
        // The different due date does not matter: the contract already has a guide for 2024.
        try {
            criarGuia(contrato, CalendarUtils.getCalendar(2024, Calendar.MARCH, 31));
            fail("uma guia por exercicio");
        } catch (ServiceException e) {
            assertEquals("GUIA_EXISTENTE", e.getErrorList().get(0).getKey());
        }

        // impressao em PDF marca a guia como impressa
        ServiceData imprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        imprimir.getArgumentList().setProperty("documento", guia);
        imprimir.getArgumentList().setProperty("outputStream", pdf);
        serviceManager.execute(imprimir);
        // Only the first five bytes are decoded, enough to see the %PDF signature that starts a
        // PDF stream.
        assertTrue(new String(pdf.toByteArray(), 0, 5, "ISO-8859-1").startsWith("%PDF"));
        // Keeps a copy for manual inspection; Files.write fails if the target directory does not
        // exist.
        Files.write(new File("target/guia-grcs.pdf").toPath(), pdf.toByteArray());
        // The printed flag is checked after a reload, so it must have been stored by the print
        // service.
        assertTrue(recarregar(guia).getImpressa());

        // vencida em 15/03/2024: multa de 12% (10% + 2% pelo segundo mes) e juros de 2 meses, sem gravar
        ServiceData calcular = new ServiceData("CalcularVencimentoService", null);
        calcular.getArgumentList().setProperty("documento", guia);
        // On 130.00, a multa of 12% is 15.60 and juros of 2.60 is 2%, that is 1% for each of the
        // two months, giving 130.00 + 15.60 + 2.60 = 148.20.
        calcular.getArgumentList().setProperty("dataPagamento", CalendarUtils.getCalendar(2024, Calendar.MARCH, 15));
        serviceManager.execute(calcular);
        assertEquals(new BigDecimal("148.20"), calcular.getFirstOutput());
        // The service writes multa and juros onto the guide object passed in, but the reload below
        // shows that no payment was stored.
        assertEquals(new BigDecimal("15.60"), guia.getObject().getValorMulta());
        assertEquals(new BigDecimal("2.60"), guia.getObject().getValorJuros());
        assertNull(recarregar(guia).getValorPago());

        // retorno: a guia paga e um nosso numero desconhecido
        byte[] arquivo = retorno("556667770001", "130.00", "999888777000", "50.00");
        // The stored payment is the 130.00 in the file, not the 148.20 computed above.
        ReceberDocumentoCobrancaRetornoProcess processo = receberRetorno(arquivo);
        // Results come back in file order, one per T/U pair.
        assertEquals(DocumentoRetornoStatus.LIQUIDADO_COM_SUCESSO, processo.getResultados().get(0).getStatus());
        assertEquals(DocumentoRetornoStatus.NUMERO_DOCUMENTO_NAO_ENCONTRADO, processo.getResultados().get(1).getStatus());
        DocumentoGrcs paga = recarregar(guia);
        assertTrue(paga.isRetornado());
        assertEquals(new BigDecimal("130.00"), paga.getValorPago());
        Lancamento lancamento = paga.getLancamentos().get(0);
        // Settling the guide also settles its ledger entry: the situation is QUITADO and the
        // balance is exactly zero.
        assertEquals(LancamentoSituacao.QUITADO, lancamento.getLancamentoSituacao());
        assertEquals(0, lancamento.getSaldo().signum());

        // The same file is fed again; the guide is reported as already settled instead of being
        // paid twice.
        processo = receberRetorno(arquivo);
        assertEquals(DocumentoRetornoStatus.DOCUMENTO_JA_LIQUIDADO, processo.getResultados().get(0).getStatus());
    }

    /**
     * Runs against the entity created by DadosTeste as the collection agreement; if
     * runReceberRetorno returns false, its message list becomes the failure text.
     */
    private static ReceberDocumentoCobrancaRetornoProcess receberRetorno(byte[] arquivo) throws Exception {
        // The process is created by name without a user session.
        IProcessManager processManager = (IProcessManager) context.getBean("ProcessManager");
        ReceberDocumentoCobrancaRetornoProcess processo = (ReceberDocumentoCobrancaRetornoProcess) processManager
                .createProcessByName("ReceberDocumentoCobrancaRetornoProcess", null);
        processo.setConvenioCobrancaId(dados.entidade.getId());
        processo.setDados(new ByteArrayInputStream(arquivo));
        assertTrue(processo.getMessageList().toString(), processo.runReceberRetorno());
        return processo;
    }

    /** Arquivo de retorno CNAB240 com um par T/U por guia: nosso numero e valor pago */
    private static byte[] retorno(String... guias) throws Exception {
        // The frame is a file header, a batch header, the detail pairs, a batch trailer and a file
        // trailer, each line ending in a newline.
        StringBuilder arquivo = new StringBuilder(new HeaderArquivo("").getLinha()).append('\n');
        arquivo.append(new HeaderLote("").getLinha()).append('\n');
        // Steps two at a time; an odd number of arguments throws ArrayIndexOutOfBoundsException on
        // guias[i + 1].
        for (int i = 0; i < guias.length; i += 2) {
            Registro t = new SegmentoT("");
            t.set(SegmentoT.DATA_VENCIMENTO, "31012024", false);
            // The nosso numero is written into the payer inscription field of the T segment.
            t.set(SegmentoT.SACADO_INSCRICAO_NUMERO, guias[i], false);
            Registro u = new SegmentoU("");
            u.setAsDecimal(SegmentoU.VALOR_PAGO, new BigDecimal(guias[i + 1]), false);
            u.setAsDecimal(SegmentoU.VALOR_LIQUIDO, new BigDecimal(guias[i + 1]), false);
            u.set(SegmentoU.DATA_OCORRENCIA, "05032024", false);
            u.set(SegmentoU.DATA_CREDITO, "06032024", false);
            // Every U segment carries the same occurrence code and dates, so the pairs differ only
            // in number and amount.
            u.set(SegmentoU.OCORRENCIA_CODIGO, "06", false);
            arquivo.append(t.getLinha()).append('\n').append(u.getLinha()).append('\n');
        }
        arquivo.append(new TrailerLote("").getLinha()).append('\n').append(new TrailerArquivo("").getLinha()).append('\n');
        // Encoded as ISO-8859-1, the same charset the remittance test uses to read its file.
        return arquivo.toString().getBytes("ISO-8859-1");
    }

    @Test
    public void remessaDasGuiasDoPeriodo() throws Exception {
        // Uses exercise 2025, so it does not collide with the 2024 guide of the first test.
        ContratoSindicato contrato = dados.contrato(dados.juridica("556667770002", "Mercado Norte", new BigDecimal("20000"),
                CalendarUtils.getCalendar(2010, 0, 1)), "G-2");
        IEntity<DocumentoGrcs> guia = criarGuia(contrato, CalendarUtils.getCalendar(2025, Calendar.JANUARY, 31));
        // a guia de uma pessoa fisica tambem vai na remessa, sem CNAE
        dados.tabelaFisica(2025, "40.00");
        // This person's guide depends on the person fee table for 2025, created just before.
        criarGuia(dados.contrato(dados.fisica("556667770", "Zeca Feirante", CalendarUtils.getCalendar(1970, 0, 1)), "G-3"),
                CalendarUtils.getCalendar(2025, Calendar.JANUARY, 31));
        // The period spans all of 2025, so both guides created above fall within it.
        ServiceData sd = new ServiceData("GerarDocumentoCobrancaRemessaService", null);
        sd.getArgumentList().setProperty("convenioCobranca", serviceManager.getEntityManager().getEntity(dados.entidade));
        sd.getArgumentList().setProperty("inicioPeriodo", CalendarUtils.getCalendar(2025, Calendar.JANUARY, 1));
        sd.getArgumentList().setProperty("finalPeriodo", CalendarUtils.getCalendar(2025, Calendar.DECEMBER, 31));
        serviceManager.execute(sd);
        // The service returns the written File as its first output.
        List<String> linhas = Files.readAllLines(((File) sd.getFirstOutput()).toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // One header, one detail per guide and one trailer; their first characters are the record
        // types 0, 1, 1 and 9.
        assertEquals(4, linhas.size());
        assertEquals("0119", "" + linhas.get(0).charAt(0) + linhas.get(1).charAt(0) + linhas.get(2).charAt(0) + linhas.get(3).charAt(0));
        // Each detail line is 1355 characters wide.
        assertEquals(1355, linhas.get(1).length());
        // The company's detail comes first, with its CNPJ just after the one-character record
        // type.
        assertEquals("556667770002", linhas.get(1).substring(1, 13));
        // A guide that was sent carries occurrence code 000, and the repeat below then finds no
        // guide to send.
        assertEquals("000", recarregar(guia).getOcorrenciaCodigo());

        try {
            // A fresh request is used because the first one already holds the generated file as
            // its output.
            serviceManager.execute(sd = copia(sd));
            fail("as guias ja foram enviadas");
        } catch (ServiceException e) {
            assertEquals("REMESSA_NENHUM_TITULO", e.getErrorList().get(0).getKey());
        }
    }

    /**
     * Copies only the three input arguments into a new request with the same service name.
     */
    private static ServiceData copia(ServiceData original) throws Exception {
        ServiceData sd = new ServiceData(original.getServiceName(), null);
        for (String nome : new String[] { "convenioCobranca", "inicioPeriodo", "finalPeriodo" })
            sd.getArgumentList().setProperty(nome, original.getArgumentList().getProperty(nome));
        return sd;
    }

    @Test
    public void valorDaGuiaPelaTabela() {
        // Pure calculation with no database: company fee = capital x aliquota% + parcela.
        TabelaGrcsJuridica juridica = new TabelaGrcsJuridica();
        juridica.setExercicio(2024);
        juridica.setAliquota(new BigDecimal("0.8"));
        juridica.setParcelaAdicional(new BigDecimal("10"));
        // The opening date is before the exercise, so the full year applies: 15000 x 0.8% + 10 =
        // 130.00.
        assertEquals(new BigDecimal("130.00"), juridica.calcularRecolhimento(new BigDecimal("15000"), CalendarUtils.getCalendar(2020, 0, 1)));
        // aberta em 01/07: 183 dias ate 31/12, proporcao 183/366
        assertEquals(new BigDecimal("65.00"), juridica.calcularRecolhimento(new BigDecimal("15000"), CalendarUtils.getCalendar(2024, 6, 1)));

        TabelaGrcsFisica fisica = new TabelaGrcsFisica();
        fisica.setExercicio(2024);
        fisica.setParcelaAdicional(new BigDecimal("50.00"));
        // No aliquota is set for people, so with a null start date the value is just the parcel.
        assertEquals(new BigDecimal("50.00"), fisica.calcularRecolhimento(null));
        // Same mid-year start in a leap year: 50.00 x 183/366 = 25.00.
        assertEquals(new BigDecimal("25.00"), fisica.calcularRecolhimento(CalendarUtils.getCalendar(2024, 6, 1)));

        // 2025 nao e bissexto: proporcao 183/365
        juridica.setExercicio(2025);
        // 130 x 183/365 = 65.178, rounded to 65.18.
        assertEquals(new BigDecimal("65.18"), juridica.calcularRecolhimento(new BigDecimal("15000"), CalendarUtils.getCalendar(2025, 6, 1)));
        fisica.setExercicio(2025);
        // 50.00 x 183/365 = 25.068, rounded to 25.07.
        assertEquals(new BigDecimal("25.07"), fisica.calcularRecolhimento(CalendarUtils.getCalendar(2025, 6, 1)));
    }

    @Test
    public void codigoDeBarrasELinhaDigitavel() {
        Calendar vencimento = CalendarUtils.getCalendar(2004, Calendar.SEPTEMBER, 30);
        // The expected barcode and typed line are fixed reference values for these inputs.
        CodigoBarrasGRCS cb = new CodigoBarrasGRCS("93027", "000000000000", "312", vencimento, DecimalUtils.getBigDecimal(1000.00));
        assertEquals("10498255000001000009793027317700000000000012", cb.getCodigoBarras());
        assertEquals("10499.79303 27317.700006 00000.000125 8 25500000100000", cb.getLinhaDigitavel());
        cb = new CodigoBarrasGRCS("88319", "787062230001", "524", CalendarUtils.getCalendar(2006, 0, 31), DecimalUtils.getBigDecimal(110.44));
        assertEquals("10499.78834 19517.778700 62230.001240 1 30380000011044", cb.getLinhaDigitavel());
        // depois de 21/02/2025 (fator 9999) o fator recomeca em 1000
        cb = new CodigoBarrasGRCS("88319", "787062230001", "524", CalendarUtils.getCalendar(2025, 1, 22), DecimalUtils.getBigDecimal(110.44));
        // Characters 5 to 8 hold the due-date factor; after the wrap the code keeps its 44
        // characters.
        assertEquals("1000", cb.getCodigoBarras().substring(5, 9));
        assertEquals(44, cb.getCodigoBarras().length());
    }

    @Test
    public void multaEJurosPorAtraso() {
        // Percentages are given as whole numbers: 10 means 10%.
        CalculoAcrescimos acrescimos = new CalculoAcrescimos();
        acrescimos.setMultaInicial(BigDecimal.valueOf(10));
        acrescimos.setMultaAdicional(BigDecimal.valueOf(2));
        acrescimos.setJurosMora(BigDecimal.valueOf(1));
        acrescimos.setValorDocumento(new BigDecimal("95.42"));
        acrescimos.setDataVencimento(CalendarUtils.getCalendar(2005, 0, 31));
        // 358 dias: multa de 10% + 11 x 2% = 32%, juros de 12 meses
        acrescimos.setDataPagamento(CalendarUtils.getCalendar(2006, 0, 24));
        // 95.42 x 32% = 30.5344, rounded to 30.53.
        assertEquals(new BigDecimal("30.53"), acrescimos.getMulta());
        // 95.42 x 12 months x 1% = 11.4504, rounded to 11.45.
        assertEquals(new BigDecimal("11.45"), acrescimos.getJuros());
        // 95.42 + 30.53 + 11.45 = 137.40.
        assertEquals(new BigDecimal("137.40"), acrescimos.getValorCobrado());
        // em dia: nada a acrescentar
        acrescimos.setDataPagamento(CalendarUtils.getCalendar(2005, 0, 31));
        // A payment on the due date itself adds no multa or juros.
        assertEquals(new BigDecimal("95.42"), acrescimos.getValorCobrado());
    }
}
