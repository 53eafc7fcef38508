/*
 * Checks which entities the GRCS generation controller accepts, using the controllers the
 * ProcessManager registers. The context is built once, and controlador picks a controller by its
 * process class. Each canRunWithEntity call leaves a message on the controller that the next
 * assertion reads, so a call and its message check must stay next to each other. A contract whose
 * category generates GRCS is accepted, and so is its company. A contract in a new category is
 * refused, as is the company that has only that contract. Starting the process with an accepted
 * contract fills in the person's document.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcessController;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.DadosTeste;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Os controladores dos processos, pelo ProcessManager: que entidades aceitam e por que recusam */
public class ControladoresTest {
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;
    private static IProcessManager processManager;
    private static DadosTeste dados;

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
        processManager = (IProcessManager) context.getBean("ProcessManager");
        // The second argument differs from the ones the other test classes pass, and the documents
        // created here begin with it.
        dados = new DadosTeste(serviceManager, "12121212");
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    private static IRunnableEntityProcessController controlador(Class<?> processo) {
        // Compares classes by identity; if none matches, it throws an AssertionError naming the
        // class, which fails the test.
        for (IRunnableEntityProcessController controller : processManager.getControllers())
            if (controller.getProcessClass() == processo)
                return controller;
        throw new AssertionError(processo.getName());
    }

    @Test
    public void gerarGrcsAceitaContratosEPessoasQueGeramGuia() throws Exception {
        IRunnableEntityProcessController gerar = controlador(GerarGrcsProcess.class);
        Juridica empresa = dados.juridica("121212120001", "Oficina Um", BigDecimal.TEN, CalendarUtils.getCalendar(2000, 0, 1));
        // The contract is reloaded through UtilsCrud, so the controller receives a stored entity
        // wrapper.
        IEntity<ContratoSindicato> contrato = UtilsCrud.retrieve(serviceManager, ContratoSindicato.class, dados.contrato(empresa, "R-1").getId(), null);
        assertTrue(gerar.canRunWithEntity(contrato));
        // An accepted entity leaves no message.
        assertNull(gerar.getMessage());
        // The company itself is also accepted; it is found by a query string built from its CNPJ.
        assertTrue(gerar.canRunWithEntity(serviceManager.getEntityManager().getEntity(
                UtilsCrud.objectList(serviceManager, Juridica.class, "entity.documento = '" + empresa.getDocumento() + "'", null).get(0))));

        // A new category with only a name set; a contract in it is refused.
        ContratoSindicatoCategoria semGrcs = new ContratoSindicatoCategoria();
        semGrcs.setNome("Sem GRCS 1212");
        dados.salvar(semGrcs);
        Juridica outra = dados.juridica("121212120002", "Oficina Dois", BigDecimal.TEN, CalendarUtils.getCalendar(2000, 0, 1));
        ContratoSindicato contratoSemGrcs = new ContratoSindicato();
        contratoSemGrcs.setPessoa(outra);
        contratoSemGrcs.setContratoSindicatoCategoria(semGrcs);
        contratoSemGrcs.setCodigo("R-2");
        dados.salvar(contratoSemGrcs);
        // For the contract, the refusal carries a readable message.
        assertFalse(gerar.canRunWithEntity(UtilsCrud.retrieve(serviceManager, ContratoSindicato.class, contratoSemGrcs.getId(), null)));
        assertEquals("A categoria do contrato n\u00e3o gera GRCS.", gerar.getMessage().getMessage());
        // For the company whose only contract is in that category, the refusal key is
        // CONTRATOS_NAO_GERA_GRCS.
        assertFalse(gerar.canRunWithEntity(serviceManager.getEntityManager().getEntity(
                UtilsCrud.objectList(serviceManager, Juridica.class, "entity.documento = '" + outra.getDocumento() + "'", null).get(0))));
        assertEquals("CONTRATOS_NAO_GERA_GRCS", gerar.getMessage().getKey());

        // o processo iniciado com o contrato fica com o CNPJ da pessoa
        GerarGrcsProcess processo = (GerarGrcsProcess) processManager.createProcessByName("GerarGrcsProcess", null);
        // runWithEntity takes the contract wrapper and copies the person's document into cpfCnpj.
        assertTrue(processo.runWithEntity(contrato));
        assertEquals(empresa.getDocumento(), processo.getCpfCnpj());
    }
}
