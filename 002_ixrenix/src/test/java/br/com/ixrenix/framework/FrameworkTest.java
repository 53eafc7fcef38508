/*
 * Tests the framework core against a Spring context. It covers service transactions with a nested
 * failing service, HQL listing with conditions and ordering, QueryService with QueryCondiction
 * groups and subqueries, message files with arguments, CalendarUtils parsing and formatting, and
 * login through AuthenticateProcess. iniciar registers the two test services, GravarService and
 * FalharService, and runs ManageSecurityStructureService before any test. The tests create rows
 * with distinct descriptions and logins, so the counts in one test are not disturbed by another.
 */
package br.com.ixrenix.framework;

import static org.junit.Assert.*;

import br.com.ixrenix.framework.auditorship.entities.AuditRegister;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.ServiceBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.service.ServiceManager;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.crud.entity.IEntityList;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.security.entities.ApplicationUser;
import br.com.ixrenix.framework.security.processes.AuthenticateProcess;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class FrameworkTest {
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager serviceManager;
    private static IProcessManager processManager;

    /** Grava um registro de auditoria com a descricao dada e, se pedido, chama o servico aninhado que falha */
    static class GravarService extends ServiceBasic {
        public String getServiceName() { return "GravarService"; }

        /**
         * Saves through the ServiceData's current session, so whether the row is kept depends on
         * how the whole execution ends.
         */
        public void execute(ServiceData sd) throws ServiceException {
            gravar(sd, (String) sd.getArgumentList().getProperty("descricao"));
            // The nested ServiceData gets sd as its parent, so FalharService joins the same unit
            // of work and its exception leaves this execute.
            if (sd.getArgumentList().containsProperty("aninhado"))
                getServiceManager().execute(new ServiceData("FalharService", sd));
        }
    }

    /** Grava um registro e falha */
    static class FalharService extends ServiceBasic {
        public String getServiceName() { return "FalharService"; }

        public void execute(ServiceData sd) throws ServiceException {
            gravar(sd, "aninhado");
            // Thrown after the save, so the test can check that even the nested service's own row
            // is rolled back.
            throw new ServiceException(br.com.ixrenix.framework.core.exception.MessageList.create(FalharService.class, "FALHOU"));
        }
    }

    /**
     * Used by both services. It only saves, and leaves committing to the service manager.
     */
    static void gravar(ServiceData sd, String descricao) throws ServiceException {
        AuditRegister r = new AuditRegister();
        r.setDescricao(descricao);
        sd.getCurrentSession().save(r);
    }

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (ServiceManager) context.getBean("ServiceManager");
        processManager = (IProcessManager) context.getBean("ProcessManager");
        serviceManager.registerService(new GravarService());
        serviceManager.registerService(new FalharService());
        // Runs once with no parent, before any test, so the admin login used in autenticacao can
        // take place after it.
        serviceManager.execute(new ServiceData(ManageSecurityStructureService.SERVICE_NAME, null));
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    private static long contar(String descricao) throws Exception {
        // Counts AuditRegister rows whose description equals the argument exactly.
        return UtilsCrud.list(serviceManager, AuditRegister.class, "entity.descricao = '" + descricao + "'", null).size();
    }

    @Test
    public void transacaoConfirmadaNoSucessoDesfeitaNaFalhaAninhada() throws Exception {
        ServiceData ok = new ServiceData("GravarService", null);
        ok.getArgumentList().setProperty("descricao", "confirmado");
        // A top-level execute commits when the service returns normally.
        serviceManager.execute(ok);
        assertTrue(ok.getMessageList().isTransactionSuccess());
        assertEquals(1, contar("confirmado"));

        ServiceData falha = new ServiceData("GravarService", null);
        falha.getArgumentList().setProperty("descricao", "desfeito");
        falha.getArgumentList().setProperty("aninhado", true);
        try {
            serviceManager.execute(falha);
            fail("o servico aninhado falhou");
        } catch (ServiceException e) {
            assertEquals("FALHOU", e.getErrorList().get(0).getKey());
        }
        // The parent's message list records the failed transaction.
        assertFalse(falha.getMessageList().isTransactionSuccess());
        // The parent's row and the nested service's row are both gone, because one rollback
        // covered both.
        assertEquals(0, contar("desfeito"));
        assertEquals(0, contar("aninhado"));

        try {
            serviceManager.execute(new ServiceData("Inexistente", null));
            fail();
        } catch (ServiceException e) {
            // The text comes from the framework's message file, with the service name filled in.
            assertEquals("O servi\u00e7o Inexistente n\u00e3o est\u00e1 registrado.", e.getMessage());
        }
    }

    @Test
    public void listaComCondicaoEOrdem() throws Exception {
        // Logins are inserted out of order so that the ORDER BY is what sorts them.
        for (String login : new String[] { "zeca", "ana", "bia" }) {
            ApplicationUser u = new ApplicationUser();
            u.setLogin(login);
            u.setName(login.toUpperCase());
            UtilsCrud.objectUpdate(serviceManager, u, null);
        }
        // The where text may carry its own ORDER BY. Names are the logins in upper case, so
        // descending name gives zeca, bia, ana.
        IEntityList<ApplicationUser> lista = UtilsCrud.list(serviceManager, ApplicationUser.class,
                "entity.login in ('zeca','ana','bia') ORDER BY entity.name desc", null);
        assertEquals(Arrays.asList("zeca", "bia", "ana"), Arrays.asList(lista.get(0).getObject().getLogin(),
                lista.get(1).getObject().getLogin(), lista.get(2).getObject().getLogin()));

        // alterar por propriedade uma entidade lida em outra sessao
        lista.get(0).setPropertyValue("name", "Jos\u00e9");
        // The entity was read in the listing's session, which has already ended; update must still
        // save the new name.
        UtilsCrud.update(serviceManager, lista.get(0), null);
        assertEquals("Jos\u00e9", UtilsCrud.retrieve(serviceManager, ApplicationUser.class, lista.get(0).getId(), null).getObject().getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pesquisaPorCondicoes() throws Exception {
        // q1, q2 and q3 get days 1, 2 and 3 of the same month, and only q3 has a null usuario.
        for (String d : new String[] { "q1", "q2", "q3" }) {
            AuditRegister r = new AuditRegister();
            r.setDescricao(d);
            r.setUsuario(d.equals("q3") ? null : "u");
            r.setData(CalendarUtils.getCalendar(2020, Calendar.MARCH, Integer.parseInt(d.substring(1))));
            UtilsCrud.objectUpdate(serviceManager, r, null);
        }
        // (data between 02/03/2020 e 03/03/2020 or usuario is null) and descricao <> 'q2'
        QueryCondiction entre = new QueryCondiction(serviceManager.getEntityManager(), AuditRegister.class, "data", QueryCondiction.OPERATOR_BETWEEN, "02/03/2020", "03/03/2020");
        // The open and close parentheses group the date-range and null conditions. q2 and q3 fall
        // in the range, and q3 also has a null usuario.
        entre.setOpenPar(true);
        QueryCondiction nulo = new QueryCondiction(serviceManager.getEntityManager(), AuditRegister.class, "usuario", QueryCondiction.OPERATOR_NULL, "", "");
        nulo.setInitOperator(QueryCondiction.INIT_OR);
        nulo.setClosePar(true);
        // ANDed with that group, this drops q2 and leaves only q3.
        QueryCondiction diferente = new QueryCondiction(serviceManager.getEntityManager(), AuditRegister.class, "descricao", QueryCondiction.OPERATOR_NOT_EQUAL, "q2", "");
        ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, AuditRegister.class);
        // The select expression makes the output a list of descriptions instead of entities.
        sd.getArgumentList().setProperty(QueryService.IN_QUERY_SELECT, "entity.descricao");
        sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, Arrays.asList(entre, nulo, diferente));
        // The extra HQL where clause limits the query to this test's rows.
        sd.getArgumentList().setProperty(QueryService.IN_QUERY_HQLWHERE, "entity.descricao like 'q%'");
        sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.descricao");
        serviceManager.execute(sd);
        assertEquals(Arrays.asList("q3"), sd.getOutputData(QueryService.OUT_OBJECT_LIST));

        // menor que a data, e IN com subconsulta
        QueryCondiction menor = new QueryCondiction(serviceManager.getEntityManager(), AuditRegister.class, "data", QueryCondiction.OPERATOR_LESS, "02/03/2020", "");
        // The IN value is a subquery string, which limits ids to rows whose description starts
        // with q.
        QueryCondiction in = new QueryCondiction(serviceManager.getEntityManager(), AuditRegister.class, "id", QueryCondiction.OPERATOR_IN,
                "select a.id from " + AuditRegister.class.getName() + " a where a.descricao like 'q%'", "");
        sd = new ServiceData(QueryService.SERVICE_NAME, null);
        sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, AuditRegister.class);
        sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, Arrays.asList(menor, in));
        serviceManager.execute(sd);
        List<AuditRegister> lista = ((IEntityList<AuditRegister>) sd.getFirstOutput()).getObjectList();
        assertEquals(1, lista.size());
        assertEquals("q1", lista.get(0).getDescricao());
    }

    @Test
    public void mensagemDoArquivoComArgumentos() {
        // The arguments fill the placeholders of the text found in the message file for that class
        // and key.
        assertEquals("O processo X n\u00e3o pode ser executado com uma entidade Y.",
                new BusinessMessage(br.com.ixrenix.framework.core.process.IRunnableEntityProcess.class, "ENTITY_NOT_COMPATIBLE", "X", "Y").getMessage());
        // When the key has no text, the message falls back to the simple class name, the key and
        // the arguments in brackets.
        assertEquals("FrameworkTest.SEM_TEXTO [1]", new BusinessMessage(FrameworkTest.class, "SEM_TEXTO", 1).getMessage());
    }

    @Test
    public void datas() throws Exception {
        assertEquals(2550, CalendarUtils.diffDay(CalendarUtils.parseCalendar("30/09/2004"), CalendarUtils.getCalendar(1997, 9, 7)));
        assertEquals("31/01/2006", CalendarUtils.formatDate(CalendarUtils.getCalendar(2006, Calendar.JANUARY, 31)));
        // Null formats as an empty string.
        assertEquals("", CalendarUtils.formatDate(null));
        // The month name comes out in Portuguese.
        assertEquals("janeiro/2006", CalendarUtils.formatDate("MMMM/yyyy", CalendarUtils.getCalendar("31/01/2006")));
        try {
            // Parsing is strict: a day that does not exist in the month throws ParseException
            // instead of rolling over.
            CalendarUtils.parseCalendar("31/02/2006");
            fail("data inexistente");
        } catch (java.text.ParseException e) {
        }
    }

    @Test
    public void autenticacao() throws Exception {
        // Created with no parent process.
        AuthenticateProcess p = (AuthenticateProcess) processManager.createProcessByName("AuthenticateProcess", null);
        p.setLogin("admin");
        p.setPassword("errada");
        // A wrong password returns false and leaves an error message instead of throwing.
        assertFalse(p.runAuthenticate());
        assertEquals("Login ou senha inv\u00e1lidos.", p.getMessageList().get(0).getMessage());
        p.setPassword("admin");
        // The same process can authenticate again after a failure.
        assertTrue(p.runAuthenticate());
        // The user's name is read as an entity property through the user session.
        assertEquals("Administrador", p.getUserSession().getUser().getProperty("name").getValue().getAsString());
        // The messages from the failed attempt are gone after the successful one.
        assertTrue(p.getMessageList().isEmpty());
    }
}
