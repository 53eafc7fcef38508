/*
 * Builds one shared fixture before all tests: a company in a municipality with UF PR, contract
 * "N-1", an ocorrencia with code "1001", a billing convenio, and two titulos of that contract. The
 * two tests read that static state and do not depend on each other's order. The first passes the
 * contract's titulos to GerarNossoNumeroService, reloads them and checks the numbers it assigned.
 * The second drives DocumentosSindicatoBean through overridden getters for the application and
 * user session, then checks the certificate fields it fills.
 */
package br.com.ixrenix.sindicato.view.jsf;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.DocumentoTitulo;
import br.com.ixrenix.financeiro.documento.cobranca.titulo.Ocorrencia;
import br.com.ixrenix.financeiro.gerenciador.entities.Banco;
import br.com.ixrenix.financeiro.gerenciador.entities.ContaBancaria;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.Entity;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.services.UtilsSecurity;
import br.com.ixrenix.framework.view.jsf.bean.ApplicationBean;
import br.com.ixrenix.framework.view.jsf.bean.UserSessionBean;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

/** Novos nosso numero (GerarNossoNumeroService) e a certidao negativa (DocumentosSindicatoBean) */
public class NossoNumeroCertidaoTest {
    /**
     * Set once in iniciar and read by both tests; contrato keeps the id from its save, which the
     * certificate test uses.
     */
    private static ApplicationBean applicationBean;
    private static IServiceManager serviceManager;
    private static ContratoSindicato contrato;

    @BeforeClass
    public static void iniciar() throws Exception {
        applicationBean = new ApplicationBean();
        serviceManager = applicationBean.getProcessManager().getServiceManager();
        Municipio municipio = new Municipio();
        municipio.setNome("Maring\u00e1");
        municipio.setUf(Uf.PR);
        Endereco endereco = new Endereco();
        endereco.setMunicipio(municipio);
        Juridica empresa = new Juridica();
        empresa.setDocumento("11444777000161");
        empresa.setNome("Loja Azul");
        empresa.setEnderecoCorrespondencia(endereco);
        contrato = new ContratoSindicato();
        contrato.setPessoa(empresa);
        contrato.setCodigo("N-1");
        Ocorrencia ocorrencia = new Ocorrencia();
        ocorrencia.setCodigo("1001");
        // Saved in dependency order: the address refers to the municipality, the company to the
        // address and the contract to the company, so each one refers only to objects already
        // saved.
        for (Object o : new Object[] { municipio, endereco, empresa, contrato, ocorrencia })
            UtilsCrud.objectUpdate(serviceManager, o, null);
        // A null contratante leaves this convenio without a contracting party; the web service
        // test reuses the helper with a real one.
        ConvenioCobranca convenio = convenioTitulo756(serviceManager, null);
        // Two titulos of 30.00, due on consecutive days (10 and 11), so the service has two
        // entries to number.
        for (int i = 0; i < 2; i++) {
            DocumentoTitulo titulo = new DocumentoTitulo();
            titulo.setContrato(contrato);
            titulo.setConvenioCobranca(convenio);
            titulo.setDataVencimento(CalendarUtils.getCalendar(2024, 4, 10 + i));
            titulo.setValor(new BigDecimal("30.00"));
            UtilsCrud.objectUpdate(serviceManager, titulo, null);
        }
    }

    /** Grava um convenio de titulos do banco 756 (agencia 3069, cedente 1234567) */
    public static ConvenioCobranca convenioTitulo756(IServiceManager serviceManager, Juridica contratante) throws Exception {
        // Saves the bank, account and convenio in that order, because the account refers to the
        // bank and the convenio to the account; returns the saved convenio for callers to link
        // titulos to.
        Banco banco = new Banco();
        banco.setCodigo("756");
        ContaBancaria conta = new ContaBancaria();
        conta.setBanco(banco);
        conta.setAgenciaCodigo("3069");
        ConvenioCobranca convenio = new ConvenioCobranca();
        convenio.setNomeGerenciadorDocumento("GerenciadorDocumentoTitulo");
        convenio.setContaBancaria(conta);
        convenio.setCodigoCedente("1234567");
        convenio.setContratante(contratante);
        for (Object o : new Object[] { banco, conta, convenio })
            UtilsCrud.objectUpdate(serviceManager, o, null);
        return convenio;
    }

    @Test
    public void novosNossoNumeroParaOsTitulosSelecionados() throws Exception {
        // Loads the contract's titulos through QueryService with an HQL filter on the contract
        // code; its first output is the list handed to the number service.
        ServiceData consulta = new ServiceData(QueryService.SERVICE_NAME, null);
        consulta.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, DocumentoTitulo.class);
        consulta.getArgumentList().setProperty(QueryService.IN_QUERY_HQLWHERE, "entity.contrato.codigo = 'N-1'");
        serviceManager.execute(consulta);
        ServiceData sd = new ServiceData(GerarNossoNumeroService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(GerarNossoNumeroService.IN_TITULOS, consulta.getFirstOutput());
        serviceManager.execute(sd);
        // Reloaded ordered by numeroDocumento so that indexes 0 and 1 are stable and read the
        // values the service wrote.
        java.util.List<DocumentoTitulo> titulos = UtilsCrud.objectList(serviceManager, DocumentoTitulo.class,
                "entity.contrato.codigo = 'N-1' order by entity.numeroDocumento", null);
        assertEquals(2, titulos.size());
        // Expects the service to have set the ultima ocorrencia to the one with code "1001" saved
        // in iniciar.
        assertEquals("1001", titulos.get(0).getUltimaOcorrencia().getCodigo());
        assertNotNull(titulos.get(0).getNumeroDocumento());
        // The two generated numbers must be present and differ.
        assertFalse(titulos.get(0).getNumeroDocumento().equals(titulos.get(1).getNumeroDocumento()));
    }

    @Test
    public void certidaoNegativaDoContrato() throws Exception {
        // Wraps the stored "admin" user in a UserSession; the anonymous session bean returns it,
        // and the expected operator name on the last assertion comes from that user.
        final UserSession admin = new UserSession(new Entity<ApplicationUser>(UtilsSecurity.retrieveUser(serviceManager, "admin")));
        DocumentosSindicatoBean bean = new DocumentosSindicatoBean() {
            private static final long serialVersionUID = 1L;

            @Override
            public ApplicationBean getApplicationBean() {
                return applicationBean;
            }

            @Override
            public UserSessionBean getUserSessionBean() {
                return new UserSessionBean() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public UserSession getUserSession() {
                        return admin;
                    }
                };
            }
        };
        // Points the bean at the contract saved in iniciar; the bean resolves it by this id.
        bean.setContratoId(contrato.getId());
        // The assertion below expects month 11, day 31 to format as "31/12/2024", so months here
        // count from zero.
        bean.setDataValidade(CalendarUtils.getCalendar(2024, 11, 31));
        // The action returns the outcome name of the certificate page and fills the fields checked
        // after it.
        assertEquals("documentoSindicatoCertidaoNegativa", bean.actionImprimirCertidaoNegativa());
        assertEquals("Loja Azul", bean.getNome());
        // The CNPJ field is expected as the text "Documento " followed by the stored document.
        assertEquals("Documento 11444777000161", bean.getCpfCnpj());
        assertEquals("Maring\u00e1", bean.getMunicipio());
        assertEquals("PR", bean.getUf());
        assertEquals("31/12/2024", bean.getDataValidadeFormatada());
        assertEquals("Administrador", bean.getOperador());
    }
}
