/*
 * Runs the site's web-service services against a Spring context. They list a contract's entries by
 * holder document or by accounting office, change a holder's password, and send mail through a
 * local SMTP server. iniciar builds shared fixtures once for all tests. These are two companies,
 * each with its own accounting office, one contract for the first with four entries of 10.00, and
 * a stored password hash. Tests share this state, so alterarSenha puts the password back before it
 * ends.
 */
package br.com.ixrenix.financeiro.gerenciador.services;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.pessoa.*;
import br.com.ixrenix.basic.services.AlterarSenhaPessoaService;
import br.com.ixrenix.financeiro.gerenciador.entities.*;
import br.com.ixrenix.financeiro.gerenciador.services.ListarLancamentoService.Situacao;
import br.com.ixrenix.framework.core.service.*;
import br.com.ixrenix.framework.crud.entity.*;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.framework.mail.services.SendMailService;
import br.com.ixrenix.sindicato.DadosTeste;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import com.icegreen.greenmail.util.*;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.*;

import javax.mail.internet.MimeMessage;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.*;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Os servicos do web service do site: posicao do contrato, senha e e-mail */
public class PosicaoContratoTest {
    /**
     * Closed in encerrar after all tests.
     */
    private static ClassPathXmlApplicationContext context;
    private static ServiceManager sm;
    private static DadosTeste dados;
    private static Juridica pessoa, outra;
    private static EscritorioContabil escritorio;
    /**
     * A second cost item, separate from dados.itemCusto, so that filtering by item can tell the
     * entries apart.
     */
    private static ItemCusto outroItem = new ItemCusto();

    @BeforeClass
    public static void iniciar() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        sm = (ServiceManager) context.getBean("ServiceManager");
        sm.registerService(new ListarLancamentoService());
        sm.registerService(new ListarPosicaoContratoService());
        sm.registerService(new AlterarSenhaPessoaService());
        dados = new DadosTeste(sm, "44555666");
        outroItem.setNome("Mensalidade");
        dados.salvar(outroItem);
        pessoa = dados.juridica("445556660001", "Loja Azul", BigDecimal.ZERO, null);
        outra = dados.juridica("445556660002", "Loja Verde", BigDecimal.ZERO, null);
        escritorio = escritorio(pessoa);
        // outra gets an office of its own, so pessoa's office must refuse it in
        // listarPorDocumentoEEscritorio.
        outra.setEscritorioContabil(escritorio(outra));
        pessoa.setEscritorioContabil(escritorio);
        // Stored as an MD5 hex digest, the same form the alterarSenha test compares against.
        pessoa.setSenha(DigestUtils.md5Hex("1234"));
        dados.salvar(pessoa, outra);
        ContratoSindicato contrato = dados.contrato(pessoa, "P-1");
        // Three entries in 2024, one of them on the other item and one settled, plus one in 2025
        // that lies outside the queried period.
        lancamento(contrato, 2024, 0, dados.itemCusto, null);
        lancamento(contrato, 2024, 1, outroItem, null);
        lancamento(contrato, 2024, 2, dados.itemCusto, LancamentoSituacao.QUITADO);
        lancamento(contrato, 2025, 0, dados.itemCusto, null);
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    /** Um ServiceData sem pai com os argumentos nome, valor, nome, valor... */
    private static ServiceData sd(String servico, Object... args) {
        // A null parent makes each call a top-level service execution.
        ServiceData sd = new ServiceData(servico, null);
        for (int i = 0; i < args.length; i += 2)
            sd.getArgumentList().setProperty((String) args[i], args[i + 1]);
        return sd;
    }

    private static EscritorioContabil escritorio(Pessoa p) throws Exception {
        EscritorioContabil e = new EscritorioContabil();
        e.setPessoa(p);
        IEntity<EscritorioContabil> entity = sm.getEntityManager().getEntity(e);
        UtilsCrud.update(sm, entity, null); // id primitivo: a copia gravada tem o id
        return entity.getObject();
    }

    private static void lancamento(ContratoSindicato contrato, int ano, int mes, ItemCusto itemCusto, LancamentoSituacao situacao) throws Exception {
        LancamentoItem item = new LancamentoItem();
        item.setItemCusto(itemCusto);
        item.setValor(new BigDecimal("10.00"));
        // mes is a 0-based Calendar month, so mes 0 gets the description 2024/1 and a due date on
        // day 10 of the first month.
        ServiceData sd = sd("InserirLancamentoService", "contrato", contrato, "descricao", ano + "/" + (mes + 1),
                "dataVencimento", new GregorianCalendar(ano, mes, 10), "lancamentoItemList", Arrays.asList(item), "transacao", Transacao.CREDITO);
        sm.execute(sd);
        if (situacao != null) {
            // The insert service outputs a LancamentoMovimento, and its entry is changed and saved
            // again to set the situation afterwards.
            Lancamento l = ((LancamentoMovimento) sd.getFirstOutput()).getLancamento();
            l.setLancamentoSituacao(situacao);
            dados.salvar(l);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> posicao(String documento, Long escritorioId, Pessoa p, Situacao situacao, Long... itens) throws Exception {
        // The start date is 15:30 on the first entry's due day, and that entry still appears in
        // the results, so the time of day does not exclude it. The end date keeps the 2025 entry
        // out.
        ServiceData sd = sd("ListarPosicaoContratoService", "documento", documento, "escritorioContabilId", escritorioId, "pessoa", p,
                "dataInicial", new GregorianCalendar(2024, 0, 10, 15, 30), "dataFinal", new GregorianCalendar(2024, 11, 31),
                "situacao", situacao, "itemCustoIds", itens);
        sm.execute(sd);
        List<String> result = new ArrayList<String>();
        // Descriptions are kept in the order the service returns them, and the assertions compare
        // lists, so that order matters.
        for (Lancamento l : ((IEntityList<Lancamento>) sd.getFirstOutput()).getObjectList())
            result.add(l.getDescricao());
        return result;
    }

    @Test
    public void listarPorDocumentoEEscritorio() throws Exception {
        assertEquals(Situacao.TODOS, Situacao.values()[0]); // o site envia 0 para todos
        String doc = pessoa.getDocumento();
        assertEquals(Arrays.asList("2024/1", "2024/2", "2024/3"), posicao(doc, null, null, Situacao.TODOS));
        // PENDENTE drops the settled third entry.
        assertEquals(Arrays.asList("2024/1", "2024/2"), posicao(doc, null, null, Situacao.PENDENTE));
        // Filtering by dados.itemCusto leaves entries 1 and 3.
        assertEquals(Arrays.asList("2024/1", "2024/3"), posicao(doc, null, null, Situacao.TODOS, dados.itemCusto.getId()));
        // A null situation acts like all situations, and the unknown id -1 adds nothing.
        assertEquals(Arrays.asList("2024/2"), posicao(doc, null, null, null, outroItem.getId(), -1L));
        // A document with no holder gives an empty list, not an error.
        assertTrue(posicao("00000000000000", null, null, Situacao.TODOS).isEmpty());
        // The office plus the holder lists the two pending 2024 entries.
        assertEquals(2, posicao(null, escritorio.getId(), pessoa, Situacao.PENDENTE).size());
        try {
            posicao(null, escritorio.getId(), outra, Situacao.TODOS);
            fail("pessoa de outro escritorio");
        } catch (ServiceException e) {
            assertEquals("PESSOA_NAO_PERTENCE_ESCRITORIO", e.getErrorList().get(0).getKey());
        }
    }

    private static void alterarSenha(String senha, String nova) throws Exception {
        sm.execute(sd("AlterarSenhaPessoaService", "numeroDocumento", pessoa.getDocumento(), "senha", senha, "novaSenha", nova));
    }

    @Test
    public void alterarSenha() throws Exception {
        try {
            alterarSenha("errada", "nova");
            fail("senha atual errada");
        } catch (ServiceException e) {
            assertEquals("SENHA_INVALIDA", e.getErrorList().get(0).getKey());
        }
        alterarSenha("1234", "nova");
        assertEquals(DigestUtils.md5Hex("nova"), UtilsCrud.retrieve(sm, Pessoa.class, pessoa.getId(), null).getObject().getSenha());
        // Restores the first password so the fixture is left as iniciar made it.
        alterarSenha("nova", "1234");
    }

    @Test
    public void enviarEmail() throws Exception {
        int port;
        // Port 0 asks for any free port, and the socket is closed before GreenMail binds to that
        // port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        GreenMail greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        greenMail.start();
        try {
            // A fresh instance is set up by hand for the local server and registered under its
            // service name, so that instance is the one the manager runs.
            SendMailService mail = new SendMailService(); // bean com ${mail.smtp.*}
            mail.setHost("127.0.0.1");
            mail.setPort(port);
            mail.setRemetente("site@sindicato.example");
            sm.registerService(mail);
            sm.execute(sd("SendMailService", "recipient", "loja@azul.example", "subject", "Nova senha", "message", "Senha gerada: <b>123456</b>"));
            // Waits up to five seconds for one message to arrive.
            assertTrue(greenMail.waitForIncomingEmail(5000, 1));
            MimeMessage m = greenMail.getReceivedMessages()[0];
            assertEquals("Nova senha", m.getSubject());
            assertEquals("loja@azul.example", m.getAllRecipients()[0].toString());
            // The HTML markup reaches the body without escaping.
            assertTrue(GreenMailUtil.getBody(m).contains("<b>123456</b>"));
        } finally {
            // Stops the server even when an assertion fails.
            greenMail.stop();
        }
    }
}
