/*
 * Exercises SindicatoSiteWs2 as a plain object, started once with init and stopped with destroy.
 * Setup saves two companies that share the password "1234", stored as an MD5 hex digest. It also
 * saves a contract of the first company and a pending lancamento whose titulo belongs to a
 * convenio contracted by the second. The tests check the validation codes for person data, and
 * that a lancamento's documents print only for the contract owner with the right password.
 */
package br.com.ixrenix.sindicato.ws.site;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;
import br.com.ixrenix.financeiro.gerenciador.entities.LancamentoSituacao;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.view.jsf.bean.ApplicationBean;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.view.jsf.NossoNumeroCertidaoTest;

import java.math.BigDecimal;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** O web service do site chamado como o publica o main: a senha vale para os dados e os documentos da pessoa */
public class SindicatoSiteWs2Test {
    private static SindicatoSiteWs2 ws;
    private static Long lancamentoId;

    /**
     * Saves a company whose stored senha is the MD5 hex of "1234", not the plain text; the web
     * service receives the plain password.
     */
    private static Juridica empresa(IServiceManager sm, String documento, String nome) throws Exception {
        Juridica empresa = new Juridica();
        empresa.setDocumento(documento);
        empresa.setNome(nome);
        empresa.setSenha(DigestUtils.md5Hex("1234"));
        UtilsCrud.objectUpdate(sm, empresa, null);
        return empresa;
    }

    @BeforeClass
    public static void iniciar() throws Exception {
        IServiceManager sm = new ApplicationBean().getProcessManager().getServiceManager();
        Juridica empresa = empresa(sm, "44555666000177", "Loja Verde");
        Juridica vizinha = empresa(sm, "44555666000258", "Loja Vizinha");
        ContratoSindicato contrato = new ContratoSindicato();
        contrato.setPessoa(empresa);
        contrato.setCodigo("W-1");
        // The neighbour is the convenio's contratante but not the contract's pessoa, so it is
        // related to the titulo without owning it.
        ConvenioCobranca convenio = NossoNumeroCertidaoTest.convenioTitulo756(sm, vizinha);
        DocumentoTitulo titulo = new DocumentoTitulo();
        titulo.setContrato(contrato);
        titulo.setConvenioCobranca(convenio);
        // Due in 2099 with a fixed document number, so the lancamento stays pending.
        titulo.setDataVencimento(CalendarUtils.getCalendar(2099, 0, 10));
        titulo.setValor(new BigDecimal("30.00"));
        titulo.setNumeroDocumento("00000423");
        Lancamento lancamento = new Lancamento();
        lancamento.setContrato(contrato);
        lancamento.setDocumentoCobranca(titulo);
        lancamento.setDataVencimento(titulo.getDataVencimento());
        lancamento.setValor(titulo.getValor());
        lancamento.setLancamentoSituacao(LancamentoSituacao.PENDENTE);
        // The contract is saved before the titulo and the lancamento, which both refer to it.
        for (Object o : new Object[] { contrato, titulo, lancamento })
            UtilsCrud.objectUpdate(sm, o, null);
        // The id exists only after the save; the document test asks for this lancamento by it.
        lancamentoId = lancamento.getId();
        ws = new SindicatoSiteWs2();
        // init runs once before the tests, and encerrar releases the service after all of them.
        ws.init();
    }

    @AfterClass
    public static void encerrar() {
        ws.destroy();
    }

    @Test
    public void senhaDaPessoa() {
        // Codes as the assertions expect: 0 for the right plain password, 1 when the stored hash
        // is sent as the password, 2 for a document no company was saved with.
        assertEquals(0, ws.obterDadosPessoa("44555666000177", "1234").getErroValidacao());
        // o hash gravado nao e a senha
        assertEquals(1, ws.obterDadosPessoa("44555666000177", DigestUtils.md5Hex("1234")).getErroValidacao());
        assertEquals(2, ws.obterDadosPessoa("44555666000339", "1234").getErroValidacao());
        // A wrong password makes the listing return null, not an empty result.
        assertNull(ws.listarLancamentosPessoa("44555666000177", "4321", "01/01/2000", "31/12/2099", 0, new Long[0]));
    }

    @Test
    public void documentosSomenteDoDono() {
        Long[] ids = new Long[] { lancamentoId };
        // A wrong password from the owner, and the right password from the neighbour, both get
        // null; only the owner with "1234" gets bytes.
        assertNull(ws.imprimirDocumentosCobranca("44555666000177", "4321", ids, null));
        assertNull(ws.imprimirDocumentosCobranca("44555666000258", "1234", ids, null));
        byte[] pdf = ws.imprimirDocumentosCobranca("44555666000177", "1234", ids, null);
        assertNotNull(pdf);
        // Checks the PDF header; the first four bytes are ASCII, so decoding them with the default
        // charset is enough.
        assertEquals("%PDF", new String(pdf, 0, 4));
    }
}
