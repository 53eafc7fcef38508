/*
 * Integration tests for the monthly-fee and reversion generators, driven the way their beans drive
 * them. A process is created by name and given its inputs. runVisualizar then builds the list of
 * contracts and values, and runGerar turns that list into billing titles. Setup runs once per
 * class and covers several things: DadosTeste data with prefix 77888999, with the contract
 * category enabled for both billings; a boleto category on a second agreement; tables for 2024;
 * and three companies whose employee counts fall in the 11–50 band, the 1–10 band and no band. The
 * helper methods build a fresh process for every call.
 */
package br.com.ixrenix.sindicato;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaCategoria;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.gerenciador.entities.Banco;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.mensalidades.GerarMensalidadesProcess;
import br.com.ixrenix.sindicato.mensalidades.TabelaMensalidadeJuridica;
import br.com.ixrenix.sindicato.mensalidades.VerificarMensalidadeBean;
import br.com.ixrenix.sindicato.reversao.GerarReversaoProcess;
import br.com.ixrenix.sindicato.reversao.TabelaReversao;
import br.com.ixrenix.sindicato.reversao.VerificarReversaoBean;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Mensalidades e reversao pelos seus processos, como os beans os chamam */
public class MensalidadeReversaoTest {
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;
    private static IProcessManager processManager;
    private static DadosTeste dados;
    private static DocumentoCobrancaCategoria boleto;
    /**
     * Employee counts 15, 5 and 500, set in iniciar; pequena is used by both tests, the others by
     * one.
     */
    private static Juridica grande, pequena, semTabela;

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
        processManager = (IProcessManager) context.getBean("ProcessManager");
        dados = new DadosTeste(serviceManager, "77888999");
        // Enables both billings on the shared category and saves it again, since DadosTeste stored
        // it with only the GRCS settings.
        dados.categoriaContrato.setGerarMensalidade(true);
        dados.categoriaContrato.setCentroCustoMensalidade(dados.centroCusto);
        dados.categoriaContrato.setItemCustoMensalidade(dados.itemCusto);
        dados.categoriaContrato.setGerarReversao(true);
        dados.categoriaContrato.setCentroCustoReversao(dados.centroCusto);
        dados.categoriaContrato.setItemCustoReversao(dados.itemCusto);
        dados.salvar(dados.categoriaContrato);

        Banco banco = new Banco();
        banco.setCodigo("756");
        ContaBancaria conta = new ContaBancaria();
        conta.setBanco(banco);
        conta.setAgenciaCodigo("3069");
        // A second billing agreement with the same contractor as the union entity; its category,
        // boleto, is the one both processes bill through.
        ConvenioCobranca convenio = new ConvenioCobranca();
        convenio.setNome("Boletos 77888999");
        convenio.setNomeGerenciadorDocumento("GerenciadorDocumentoTitulo");
        convenio.setContratante(dados.entidade.getContratante());
        convenio.setContaBancaria(conta);
        convenio.setCodigoCedente("1234567");
        boleto = new DocumentoCobrancaCategoria();
        boleto.setNome("Mensalidades");
        boleto.setConvenioCobranca(convenio);
        boleto.setContaPadrao(dados.conta);
        // Saved so that each referenced object precedes the one pointing to it: bank, account,
        // agreement, category.
        dados.salvar(banco, conta, convenio, boleto);

        // Two bands for 2024: 1–10 employees cost 40.00 and 11–50 cost 80.00; counts above 50
        // match no band.
        tabelaMensalidade(1, 10, "40.00");
        tabelaMensalidade(11, 50, "80.00");
        TabelaReversao reversao = new TabelaReversao();
        // Months count from zero here, as the Calendar constants passed later show, so validity
        // runs from 1 January to 31 December 2024.
        reversao.setInicioVigencia(CalendarUtils.getCalendar(2024, 0, 1));
        reversao.setFinalVigencia(CalendarUtils.getCalendar(2024, 11, 31));
        reversao.setNumeroFuncionariosInicial(0);
        reversao.setNumeroFuncionariosFinal(50);
        reversao.setValor(new BigDecimal("25.00"));
        dados.salvar(reversao);

        // The bases share the 77888999 prefix but end in 0001 to 0003, so they differ from the
        // DadosTeste contractor, whose base ends in 9999.
        grande = empresa("778889990001", "Atacado Grande", 15);
        pequena = empresa("778889990002", "Quitanda Pequena", 5);
        semTabela = empresa("778889990003", "Fabrica Enorme", 500);
    }

    /**
     * Each call saves one band with whole-2024 validity and the given employee range and value.
     */
    private static void tabelaMensalidade(int de, int ate, String valor) throws Exception {
        TabelaMensalidadeJuridica tabela = new TabelaMensalidadeJuridica();
        tabela.setInicioVigencia(CalendarUtils.getCalendar(2024, 0, 1));
        tabela.setFinalVigencia(CalendarUtils.getCalendar(2024, 11, 31));
        tabela.setNumeroFuncionariosInicial(de);
        tabela.setNumeroFuncionariosFinal(ate);
        tabela.setValor(new BigDecimal(valor));
        dados.salvar(tabela);
    }

    /**
     * Creates the company through DadosTeste, sets its employee count and saves it again, since
     * juridica stored it without one, then gives it a contract coded "M-" plus its base in the
     * shared category.
     */
    private static Juridica empresa(String base, String nome, int funcionarios) throws Exception {
        Juridica empresa = dados.juridica(base, nome, BigDecimal.ZERO, CalendarUtils.getCalendar(2000, 0, 1));
        empresa.setNumeroFuncionarios(funcionarios);
        dados.salvar(empresa);
        dados.contrato(empresa, "M-" + base);
        return empresa;
    }

    private static void assertValor(String esperado, BigDecimal valor) {
        // Uses compareTo instead of equals, so 80 and 80.00 count as equal despite their different
        // scale; on failure the message shows both values.
        assertEquals(esperado + " <> " + valor, 0, new BigDecimal(esperado).compareTo(valor));
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    /**
     * Builds a fresh process for the given month of 2024 with due day 10, restricted to the
     * company's CNPJ and billed through boleto.
     */
    private static GerarMensalidadesProcess mensalidades(Juridica empresa, int mes) throws Exception {
        GerarMensalidadesProcess processo = (GerarMensalidadesProcess) processManager.createProcessByName("GerarMensalidadesProcess", null);
        processo.setInAno(2024);
        processo.setInMes(mes);
        processo.setInDiaVencimento(10);
        processo.setCpfCnpj(empresa.getDocumento());
        processo.setDocumentoCobrancaCategoriaId(boleto.getId());
        return processo;
    }

    @Test
    public void mensalidadePelaFaixaDeFuncionarios() throws Exception {
        // Calendar.MARCH is 2, and the due date asserted below is 10/03/2024, so the process reads
        // its month from zero.
        GerarMensalidadesProcess processo = mensalidades(grande, Calendar.MARCH);
        assertTrue(processo.getMessageList().toString(), processo.runVisualizar());
        VerificarMensalidadeBean linha = processo.getContratos().get(0);
        // 15 employees fall in the 11–50 band, so the suggested value is 80.00.
        assertValor("80.00", linha.getValor());
        assertEquals(15, linha.getNumeroFuncionarios());
        // The row is edited between preview and generation, and the title carries 75.00, so
        // runGerar uses the list as changed after runVisualizar.
        linha.setValor(new BigDecimal("75.00"));
        assertTrue(processo.getMessageList().toString(), processo.runGerar());
        DocumentoTitulo titulo = UtilsCrud.list(serviceManager, DocumentoTitulo.class,
                "entity.contrato.pessoa.documento = '" + grande.getDocumento() + "'", null).get(0).getObject();
        assertValor("75.00", titulo.getValor());
        assertEquals("10/03/2024", CalendarUtils.formatDate(titulo.getDataVencimento()));
        // One posting for the title, and the contract now records the due date as its last monthly
        // fee; right after, a new March preview for the same company finds nothing.
        assertEquals(1, titulo.getLancamentos().size());
        ContratoSindicato contrato = (ContratoSindicato) titulo.getContrato();
        assertEquals("10/03/2024", CalendarUtils.formatDate(contrato.getDataUltimaMensalidade()));
        // ja gerada no mes: nada mais a gerar
        assertFalse(mensalidades(grande, Calendar.MARCH).runVisualizar());

        // 5 employees fall in the 1–10 band, giving 40.00.
        assertTrue(mensalidades(pequena, Calendar.MARCH).runVisualizar());
        assertValor("40.00", mensalidades(pequena, Calendar.MARCH).getContratos().get(0).getValor());
        GerarMensalidadesProcess semFaixa = mensalidades(semTabela, Calendar.MARCH);
        // 500 employees match no band, so the preview fails and its first message carries the
        // TABELA_JURIDICA_NAO_ENCONTRADA key.
        assertFalse(semFaixa.runVisualizar());
        assertEquals("TABELA_JURIDICA_NAO_ENCONTRADA", semFaixa.getMessageList().get(0).getKey());
        // gerar sem a lista: a verificacao falha, e a geracao tambem
        assertFalse(semFaixa.runGerar());
    }

    /**
     * Builds a fresh reversion process for one CNPJ, billed through boleto; the due date is the
     * only period input it gets.
     */
    private static GerarReversaoProcess reversao(Juridica empresa, Calendar vencimento) throws Exception {
        GerarReversaoProcess processo = (GerarReversaoProcess) processManager.createProcessByName("GerarReversaoProcess", null);
        processo.setDataVencimento(vencimento);
        processo.setCnpj(empresa.getDocumento());
        processo.setDocumentoCobrancaCategoriaId(boleto.getId());
        return processo;
    }

    @Test
    public void reversaoUmaVezPorSemestre() throws Exception {
        // 15 April 2024 lies in the first half of the year and within the 2024 reversion table; 5
        // employees fall in its 0–50 band, so the value is 25.00.
        GerarReversaoProcess processo = reversao(pequena, CalendarUtils.getCalendar(2024, Calendar.APRIL, 15));
        assertTrue(processo.getMessageList().toString(), processo.runVisualizar());
        VerificarReversaoBean linha = processo.getContratos().get(0);
        assertValor("25.00", linha.getValor());
        assertTrue(processo.getMessageList().toString(), processo.runGerar());
        // Counting only titles of value 25 for this CNPJ limits the check to the reversion title
        // and leaves out any other title of the company.
        assertEquals(1, UtilsCrud.list(serviceManager, DocumentoTitulo.class,
                "entity.contrato.pessoa.documento = '" + pequena.getDocumento() + "' and entity.valor = 25", null).size());
        // no mesmo semestre nao ha outra; no semestre seguinte, sim
        assertFalse(reversao(pequena, CalendarUtils.getCalendar(2024, Calendar.JUNE, 20)).runVisualizar());
        // Only previews run after the first generation, so no second reversion title is stored;
        // June 20 shares April's half-year, while August 15 falls in July to December.
        assertTrue(reversao(pequena, CalendarUtils.getCalendar(2024, Calendar.AUGUST, 15)).runVisualizar());
    }
}
