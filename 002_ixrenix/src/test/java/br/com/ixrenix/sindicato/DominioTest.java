/*
 * Integration tests that run domain operations against a Spring context loaded from
 * applicationContext.xml once per class and closed after all tests. One test stores an address, a
 * company, a category and a contract directly, then reads the contract back through a query string
 * over entity paths. The other two register services on the shared ServiceManager and run them
 * through ServiceData, so the Manter logic runs inside a service execution. Assertions look up
 * only the records each test made, by document, code or returned output.
 */
package br.com.ixrenix.sindicato;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.ContratoCategoria;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;
import br.com.ixrenix.sindicato.importacao.ImportarContratoCsvBean;

import java.io.ByteArrayInputStream;

import java.math.BigDecimal;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DominioTest {
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;

    @BeforeClass
    public static void iniciar() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // Every save, query and service call in the tests goes through this bean.
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    @Test
    public void contratoComPessoaCategoriaEEndereco() throws Exception {
        Municipio municipio = new Municipio();
        municipio.setNome("Maring\u00e1");
        municipio.setUf(Uf.PR);
        // Saved before the address that refers to it; the company is likewise saved only after its
        // address.
        UtilsCrud.objectUpdate(serviceManager, municipio, null);
        Endereco endereco = new Endereco();
        endereco.setMunicipio(municipio);
        endereco.setCep("87000000");
        UtilsCrud.objectUpdate(serviceManager, endereco, null);

        Juridica empresa = new Juridica();
        empresa.setDocumento("11222333000181");
        empresa.setNome("Padaria Bom P\u00e3o");
        empresa.setCapitalSocial(new BigDecimal("15000.00"));
        empresa.setDataInicial(CalendarUtils.getCalendar(2001, 0, 15));
        empresa.setEnderecoCorrespondencia(endereco);
        UtilsCrud.objectUpdate(serviceManager, empresa, null);

        // Category and contract go through the generic IEntity layer, set by property name,
        // instead of through entity setters.
        IEntity<ContratoSindicatoCategoria> categoria = UtilsCrud.create(serviceManager, ContratoSindicatoCategoria.class, null);
        categoria.setPropertyValue("nome", "Panifica\u00e7\u00e3o");
        categoria.setPropertyValue("gerarGrcs", true);
        UtilsCrud.update(serviceManager, categoria, null);

        IEntity<ContratoSindicato> contrato = UtilsCrud.create(serviceManager, ContratoSindicato.class, null);
        contrato.getProperty("pessoa").getValue().setAsObject(empresa);
        // The person is set as a plain object, while the category, which is itself an IEntity
        // wrapper, goes in through setAsEntity.
        contrato.getProperty("categoria").getValue().setAsEntity(categoria);
        contrato.setPropertyValue("codigo", "C-1");
        UtilsCrud.update(serviceManager, contrato, null);

        // Filtering on both the company document and the category's gerarGrcs flag means the
        // single expected row also shows that the flag was stored and the category linked to the
        // contract.
        IEntityList<ContratoSindicato> lista = UtilsCrud.list(serviceManager, ContratoSindicato.class,
                "entity.pessoa.documento='11222333000181' and entity.contratoSindicatoCategoria.gerarGrcs = true", null);
        assertEquals(1, lista.size());
        ContratoSindicato lido = lista.get(0).getObject();
        assertTrue(lido.isEmpregador());
        assertEquals("Panifica\u00e7\u00e3o", lido.getContratoSindicatoCategoria().getNome());
        // assertEquals relies on BigDecimal.equals, which also compares scale, so the capital must
        // read back as 15000.00 and not as 15000.
        assertEquals(new BigDecimal("15000.00"), lido.getPessoa().getAsJuridica().getCapitalSocial());
        assertEquals("PR", lido.getPessoa().getEnderecoCorrespondencia().getMunicipio().getUf().getSigla());
        // Same company name, read this time through the generic layer by walking from the
        // contract's pessoa property to the person's nome.
        assertEquals("Padaria Bom P\u00e3o", lista.get(0).getProperty("pessoa").getValue().getAsEntity().getProperty("nome").getValue().getAsString());
    }

    /** Grava com sindicato.Manter o contrato lido do CSV, na sessao do servico */
    static class ManterContratoService extends ServiceBasic {
        /**
         * Must match the name the test places in ServiceData for serviceManager.execute to reach
         * this service.
         */
        public String getServiceName() { return "ManterContratoService"; }

        /**
         * Reads the CSV row stored under "linha", turns it into a contract with
         * retrieveContratoSindicato and passes that to Manter built on this service's data. A
         * ServiceException is rethrown unchanged so its messages survive. Any other exception
         * becomes a ServiceException with one internal-error message.
         */
        public void execute(ServiceData sd) throws ServiceException {
            try {
                // If no "linha" argument was set, the null passes the cast, and the next call
                // throws NullPointerException, which ends up as that internal error.
                ImportarContratoCsvBean linha = (ImportarContratoCsvBean) sd.getArgumentList().getProperty("linha");
                new Manter(getServiceManager(), sd).manterContratoSindicato(linha.retrieveContratoSindicato());
            } catch (ServiceException e) {
                throw e;
            } catch (Exception e) {
                throw new ServiceException(br.com.ixrenix.framework.core.exception.MessageList.createSingleInternalError(e));
            }
        }
    }

    @Test
    public void manterContratoDuasVezesGravaUmContrato() throws Exception {
        // Registered at test time on the shared manager, since the service exists only in this
        // class.
        serviceManager.registerService(new ManterContratoService());
        // Two identical rows: code 77, the same CNPJ and category, the UF in lowercase and the
        // address given as "Av. Brasil, 100".
        String csv = "CONTRATO_CODIGO;PESSOA_NOME;PESSOA_DOCUMENTO;CONTRATO_CATEGORIA_NOME;ENDERECO;MUNICIPIO_NOME;MUNICIPIO_UF\n"
                + "77;Mercado Sol;22333444000155;Com\u00e9rcio;Av. Brasil, 100;Maring\u00e1;pr\n"
                + "77;Mercado Sol;22333444000155;Com\u00e9rcio;Av. Brasil, 100;Maring\u00e1;pr\n";
        List<ImportarContratoCsvBean> linhas = ImportarContratoCsvBean.createList(new ByteArrayInputStream(csv.getBytes("UTF-8")));
        // Each row runs as a separate service execution, so the second row meets whatever the
        // first one stored.
        for (ImportarContratoCsvBean linha : linhas) {
            ServiceData sd = new ServiceData("ManterContratoService", null);
            sd.getArgumentList().setProperty("linha", linha);
            serviceManager.execute(sd);
        }
        // One contract and one person for that CNPJ after two runs means the second row matched
        // the first row's records instead of adding new ones.
        assertEquals(1, UtilsCrud.list(serviceManager, ContratoSindicato.class, "entity.codigo = '77'", null).size());
        List<Pessoa> pessoas = UtilsCrud.objectList(serviceManager, Pessoa.class, "entity.documento = '22333444000155'", null);
        assertEquals(1, pessoas.size());
        // The test requires that the "Av." prefix in the ENDERECO column ends up as the street
        // type named Avenida.
        assertEquals("Avenida", pessoas.get(0).getEnderecoCorrespondencia().getLogradouro().getTipoLogradouro().getNome());
    }

    @Test
    public void categoriaDoSindicatoComONomeDeUmaCategoriaGeral() throws Exception {
        // A general ContratoCategoria named Atacado is stored first, so the union category built
        // in the service shares its name.
        ContratoCategoria geral = new ContratoCategoria();
        geral.setNome("Atacado");
        UtilsCrud.objectUpdate(serviceManager, geral, null);
        // Builds an unsaved union category named Atacado, hands it to Manter and puts the
        // resulting object in the output list; a BusinessException becomes a ServiceException
        // carrying its error list.
        serviceManager.registerService(new ServiceBasic() {
            public String getServiceName() { return "ManterCategoriaService"; }

            public void execute(ServiceData sd) throws ServiceException {
                ContratoSindicatoCategoria categoria = new ContratoSindicatoCategoria();
                categoria.setNome("Atacado");
                try {
                    sd.getOutputData().add(new Manter(getServiceManager(), sd).manterContratoSindicatoCategoria(categoria).getObject());
                } catch (BusinessException e) {
                    throw new ServiceException(e.getErrorList());
                }
            }
        });
        ServiceData sd = new ServiceData("ManterCategoriaService", null);
        serviceManager.execute(sd);
        // Only the type of the first output is checked: a union category comes back even though a
        // general category already has that name.
        assertTrue(sd.getFirstOutput() instanceof ContratoSindicatoCategoria);
    }
}
