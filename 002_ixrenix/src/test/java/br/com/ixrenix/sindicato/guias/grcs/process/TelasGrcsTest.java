/*
 * Drives the GRCS screen processes the way their beans call them: generating, printing, printing
 * an overdue guide, cancelling, the public web pages and the filters of the list service. One
 * context, an admin session and a fixture set are built once. The fixtures are a 2023 company
 * table under which a full-year guide is 1% of capital, a person table, and four contracts, one
 * opened after the due date and one opened the following year. Processes are created by name with
 * the admin session. Later steps in gerarImprimirVencidaECancelar use the guides generated at its
 * start, so its order must stay as it is.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.endereco.EtiquetaEndereco;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;
import br.com.ixrenix.framework.security.services.UtilsSecurity;
import br.com.ixrenix.sindicato.DadosTeste;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean;
import br.com.ixrenix.sindicato.guias.grcs.services.ListarGrcsService;
import br.com.ixrenix.sindicato.guias.grcs.services.VerificarGrcsBean;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** As telas de GRCS pelos seus processos, como os beans os chamam */
public class TelasGrcsTest {
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;
    private static IProcessManager processManager;
    private static UserSession admin;
    private static DadosTeste dados;
    private static Juridica padaria;
    private static String cpf;

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
        processManager = (IProcessManager) context.getBean("ProcessManager");
        // The security structure must exist before the admin user can be retrieved for the
        // session.
        serviceManager.execute(new ServiceData(ManageSecurityStructureService.SERVICE_NAME, null));
        admin = new UserSession(new Entity<ApplicationUser>(UtilsSecurity.retrieveUser(serviceManager, "admin")));
        dados = new DadosTeste(serviceManager, "33444555");
        // Under this table, a capital of 1000 gives the 10.00 asserted in filtrosDaListaDeGuias.
        dados.tabelaJuridica(2023, "0", "1000000", "1", "0");
        dados.tabelaFisica(2023, "40.00");
        padaria = dados.juridica("334445550001", "Padaria Sol", new BigDecimal("10000"), CalendarUtils.getCalendar(2000, 0, 1));
        dados.contrato(padaria, "T-1");
        // aberta em 10/03/2023, depois do vencimento
        dados.contrato(dados.juridica("334445550002", "Loja Nova", new BigDecimal("5000"), CalendarUtils.getCalendar(2023, 2, 10)), "T-2");
        // aberta em 2024: nao ha guia de 2023
        dados.contrato(dados.juridica("334445550003", "Loja Futura", new BigDecimal("5000"), CalendarUtils.getCalendar(2024, 0, 2)), "T-3");
        // Only the person's document is kept, for the tipo 2 lookup by CPF.
        cpf = dados.contrato(dados.fisica("334445550", "Ana Aut\u00f4noma", CalendarUtils.getCalendar(1980, 4, 1)), "T-4").getPessoa().getDocumento();
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    /**
     * Keeps only names created by this class's setup, so other contracts in the results do not
     * change the assertions; the full bakery prefix keeps out the other test class's bakery
     * fixture.
     */
    private static List<String> pessoas(List<VerificarGrcsBean> contratos) {
        List<String> result = new ArrayList<String>();
        for (VerificarGrcsBean bean : contratos)
            if (bean.getPessoa().startsWith("Padaria Sol") || bean.getPessoa().startsWith("Loja") || bean.getPessoa().startsWith("Ana"))
                result.add(bean.getPessoa());
        return result;
    }

    /**
     * Every generation uses exercise 2023 and the same due date; runVisualizar must succeed, and
     * it fills getContratos.
     */
    private static GerarGrcsProcess gerar(int tipoGuia, String cpfCnpj) throws Exception {
        GerarGrcsProcess processo = (GerarGrcsProcess) processManager.createProcessByName("GerarGrcsProcess", admin);
        processo.setExercicio(2023);
        processo.setVencimento(CalendarUtils.getCalendar(2023, Calendar.JANUARY, 31));
        processo.setTipoGuia(tipoGuia);
        processo.setCpfCnpj(cpfCnpj);
        processo.setDocumentoCobrancaCategoriaId(dados.categoriaGrcs.getId());
        assertTrue(processo.runVisualizar());
        return processo;
    }

    @Test
    public void gerarImprimirVencidaECancelar() throws Exception {
        // empregadores elegiveis (a aberta em 2024 fica de fora); gera e nada mais resta
        GerarGrcsProcess gerar = gerar(2, "");
        // Only the two companies eligible for 2023 remain after filtering, in this order.
        assertEquals("[Loja Nova, Padaria Sol]", pessoas(gerar.getContratos()).toString());
        // Ticks only this class's fixtures, so runGerar produces exactly the two guides asserted
        // next.
        for (VerificarGrcsBean bean : gerar.getContratos())
            bean.setChecked(pessoas(java.util.Collections.singletonList(bean)).size() > 0);
        assertTrue(gerar.getMessageList().toString(), gerar.runGerar());
        assertEquals(2, gerar.getDocumentosGrcsBeanList().size());
        // Once their guides exist, those contracts are no longer listed as eligible.
        assertTrue(pessoas(gerar(2, "").getContratos()).isEmpty());
        // a loja aberta depois do vencimento vence 30 dias depois da abertura
        DocumentoGrcs loja = UtilsCrud.list(serviceManager, DocumentoGrcs.class, "entity.contrato.codigo = 'T-2'", null).get(0).getObject();
        assertEquals("09/04/2023", CalendarUtils.formatDate(loja.getDataVencimento()));
        // autonomo so pelo tipo 1 (o CPF define o tipo)
        assertEquals("[Ana Aut\u00f4noma]", pessoas(gerar(1, "").getContratos()).toString());
        assertEquals("[Ana Aut\u00f4noma]", pessoas(gerar(2, cpf).getContratos()).toString());

        // imprimir por CPF/CNPJ, zerando o valor, em PDF, e etiquetas
        ImprimirGrcsProcess imprimir = (ImprimirGrcsProcess) processManager.createProcessByName("ImprimirGrcsProcess", admin);
        imprimir.setExercicio(2023);
        imprimir.setCpfCnpj(padaria.getDocumento());
        // With zerarValor the printed guide's stored value becomes zero, which is checked after
        // the reload below.
        imprimir.setZerarValor(true);
        assertTrue(imprimir.runVisualizar());
        // Exactly one guide exists for that CNPJ and exercise.
        assertEquals(1, imprimir.getSize());
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        imprimir.setOutputStream(pdf);
        assertTrue(imprimir.getMessageList().toString(), imprimir.runImprimir());
        assertTrue(new String(pdf.toByteArray(), "ISO-8859-1").startsWith("%PDF"));
        // Reloaded by the id of the listed bean, to see the stored printed flag and value.
        DocumentoGrcs guia = UtilsCrud.retrieve(serviceManager, DocumentoGrcs.class, imprimir.getBeanList().get(0).getId(), null).getObject();
        assertTrue(guia.getImpressa());
        assertEquals(0, guia.getValor().signum());
        assertTrue(imprimir.getMessageList().toString(), imprimir.runGerarEtiquetas());
        // One address label is created, with the company's name as recipient.
        assertEquals(1, UtilsCrud.list(serviceManager, EtiquetaEndereco.class, "entity.destinatario = 'Padaria Sol'", null).size());

        // a guia da loja (R$ 50,00 x 296/365 dias = 40,55) paga em 09/06/2023, 61 dias depois:
        // multa de 14% (10% + 2 x 2%) = 5,68 e juros de 3 meses = 1,22
        ImprimirGrcsVencidaProcess vencida = (ImprimirGrcsVencidaProcess) processManager.createProcessByName("ImprimirGrcsVencidaProcess", admin);
        vencida.setCpfCnpj(loja.getContrato().getPessoa().getDocumento());
        vencida.setExercicio(2023);
        vencida.setDataPagamento(CalendarUtils.getCalendar(2023, Calendar.JUNE, 9));
        // retrieveGrcs returns the guide with the computed amount in valorPago, without printing.
        IEntity<?> calculada = vencida.retrieveGrcs();
        // 40.55 + 5.68 + 1.22 = 47.45.
        assertEquals(new BigDecimal("47.45"), calculada.getPropertyValue("valorPago"));
        vencida.setOutputStream(pdf = new ByteArrayOutputStream());
        // The pdf variable holds a fresh stream; only non-empty output is checked.
        assertTrue(vencida.runImprimir());
        assertTrue(pdf.size() > 0);

        // cancelar a guia da padaria; CPF/CNPJ sem guia
        CancelarGRCSProcess cancelar = (CancelarGRCSProcess) processManager.createProcessByName("CancelarGRCSProcess", admin);
        cancelar.setCpfCnpj(padaria.getDocumento());
        cancelar.setExercicio(2023);
        cancelar.setDataCancelamento(CalendarUtils.getCalendar());
        // retrieveGuia must find the same guide that was printed above.
        assertEquals(guia.getId(), ((DocumentoGrcs) cancelar.retrieveGuia().getObject()).getId());
        assertTrue(cancelar.getMessageList().toString(), cancelar.runCancelar());
        assertEquals("GRCS_CANCELADA_SUCESSO", cancelar.getMessageList().get(0).getKey());
        // Cancelling sets every ledger entry of the guide to CANCELADO; the list must not be
        // empty, so the loop checks at least one entry.
        List<Lancamento> lancamentos = UtilsCrud.retrieve(serviceManager, DocumentoGrcs.class, guia.getId(), null).getObject().getLancamentos();
        assertFalse(lancamentos.isEmpty());
        for (Lancamento lancamento : lancamentos)
            assertEquals(LancamentoSituacao.CANCELADO, lancamento.getLancamentoSituacao());
        // A document with no guide makes retrieveGuia throw a ProcessException, whereas the web
        // processes below report through their message list.
        cancelar.setCpfCnpj("00000000000000");
        try {
            cancelar.retrieveGuia();
            fail();
        } catch (ProcessException e) {
            assertEquals("NENHUMA_GUIA", e.getErrorList().get(0).getKey());
        }
    }

    @Test
    public void paginaPublica() throws Exception {
        ImprimirGrcsWebProcess web = (ImprimirGrcsWebProcess) processManager.createProcessByName("ImprimirGrcsWebProcess", admin);
        // Exercise 2022 with an unknown document: runImprimir returns false and the first message
        // key is CPF_CNPJ_INVALIDO, with no exception.
        web.setExercicio(2022);
        web.setCpfCnpj("99999999999999");
        web.setOutputStream(new ByteArrayOutputStream());
        assertFalse(web.runImprimir());
        assertEquals("CPF_CNPJ_INVALIDO", web.getMessageList().get(0).getKey());

        // outro CPF/CNPJ no mesmo processo: o capital novo vai para a outra empresa
        Juridica oficina = dados.juridica("334445550005", "Oficina Azul", new BigDecimal("10000"), CalendarUtils.getCalendar(2000, 0, 1));
        Juridica mercearia = dados.juridica("334445550006", "Mercearia Azul", new BigDecimal("10000"), CalendarUtils.getCalendar(2000, 0, 1));
        // One process instance is reused for two documents; the new capital is set only after
        // switching to the second document.
        web.setCpfCnpj(oficina.getDocumento());
        assertTrue(web.runVisualizar());
        web.setCpfCnpj(mercearia.getDocumento());
        web.setCapitalSocialNovo(7000);
        assertTrue(web.runVisualizar());
        // compareTo rather than equals, because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("7000").compareTo(UtilsCrud.retrieve(serviceManager, Juridica.class, mercearia.getId(), null).getObject().getCapitalSocial()));
        // The first company keeps its capital, so the new value applied only to the document that
        // was current when it was set.
        assertEquals(0, new BigDecimal("10000").compareTo(UtilsCrud.retrieve(serviceManager, Juridica.class, oficina.getId(), null).getObject().getCapitalSocial()));

        // o processo do escritorio: CPF/CNPJ sem pessoa e uma mensagem, nao um erro
        ImprimirGrcsEscritoioWebProcess escritorio = (ImprimirGrcsEscritoioWebProcess) processManager.createProcessByName("ImprimirGrcsEscritorioWebProcess", admin);
        // The office page treats the same invalid document the same way: runVisualizar returns
        // false and leaves the key in the message list.
        escritorio.setCpfCnpj("99999999999999");
        assertFalse(escritorio.runVisualizar());
        assertEquals("CPF_CNPJ_INVALIDO", escritorio.getMessageList().get(0).getKey());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void filtrosDaListaDeGuias() throws Exception {
        // Capital 1000 under the 2023 table gives a 10.00 guide.
        ContratoSindicato contrato = dados.contrato(dados.juridica("334445550009", "Bar Lua", new BigDecimal("1000"), CalendarUtils.getCalendar(2000, 0, 1)), "T-9");
        // runGerar is called without ticking any bean, and the list below still finds one guide
        // for this document.
        GerarGrcsProcess gerar = gerar(2, contrato.getPessoa().getDocumento());
        assertTrue(gerar.runGerar());
        ServiceData sd = new ServiceData("ListarGrcsService", null);
        sd.getArgumentList().setProperty(ListarGrcsService.IN_CPF_CNPJ_OPT, contrato.getPessoa().getDocumento());
        // exercicio nulo (o dialogo de impressao) vale como nao informado
        sd.getArgumentList().setProperty(ListarGrcsService.IN_EXERCICIO_OPT, null);
        // Filtering for guides not yet printed returns the new guide as the only match.
        sd.getArgumentList().setProperty(ListarGrcsService.IN_IMPRIMIR_OPT, ListarGrcsService.IMPRIMIR_NAO_IMPRESSAS);
        serviceManager.execute(sd);
        List<DocumentoGrcsBean> guias = (List<DocumentoGrcsBean>) sd.getFirstOutput();
        assertEquals(1, guias.size());
        assertEquals(new BigDecimal("10.00"), guias.get(0).getValorDocumento());
        // The same query for printed guides is empty, because this guide was never printed.
        sd.getArgumentList().setProperty(ListarGrcsService.IN_IMPRIMIR_OPT, ListarGrcsService.IMPRIMIR_IMPRESSAS);
        // Outputs are cleared before each re-run, so the first output read afterwards is this
        // run's list.
        sd.getOutputData().clear();
        serviceManager.execute(sd);
        assertTrue(((List<DocumentoGrcsBean>) sd.getFirstOutput()).isEmpty());
        sd.getArgumentList().setProperty(ListarGrcsService.IN_IMPRIMIR_OPT, ListarGrcsService.IMPRIMIR_TODAS);
        // With every print state but exercise 2022 the list is empty, because the guide belongs to
        // 2023.
        sd.getArgumentList().setProperty(ListarGrcsService.IN_EXERCICIO_OPT, 2022);
        sd.getOutputData().clear();
        serviceManager.execute(sd);
        assertTrue(((List<DocumentoGrcsBean>) sd.getFirstOutput()).isEmpty());
    }
}
