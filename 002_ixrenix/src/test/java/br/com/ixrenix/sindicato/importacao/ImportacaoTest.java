/*
 * Tests the CSV contract import the way the screen calls it, by building the process by name,
 * giving it UTF-8 bytes and a file name, and then calling runImportar. A single Spring context is
 * loaded before all tests and closed after them, so both tests share the process manager and
 * whatever the import stores. Each test then checks the ordered message keys and reads the stored
 * contracts, people and categories back through UtilsCrud.
 */
package br.com.ixrenix.sindicato.importacao;

import static org.junit.Assert.*;

import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.service.IServiceManager;
import br.com.ixrenix.framework.crud.services.UtilsCrud;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;

import java.io.ByteArrayInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** A importacao de contratos de um CSV pelo processo, como a tela o chama */
public class ImportacaoTest {
    /**
     * Semicolon-separated column header that every fixture starts with.
     */
    private static final String CABECALHO = "CONTRATO_CODIGO;PESSOA_NOME;PESSOA_DOCUMENTO;CONTRATO_CATEGORIA_NOME;ENDERECO;MUNICIPIO_NOME;MUNICIPIO_UF;PESSOA_CAPITAL_SOCIAL\n";
    /**
     * Shared by both tests, so stored rows persist between them and the fixtures use different
     * documents.
     */
    private static ClassPathXmlApplicationContext context;
    private static IProcessManager processManager;

    @BeforeClass
    public static void iniciar() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        processManager = (IProcessManager) context.getBean("ProcessManager");
    }

    @AfterClass
    public static void encerrar() {
        context.close();
    }

    private static ImportarContratoCsvProcess importar(String csv) throws Exception {
        // Each call builds a fresh process, so message lists never mix between imports.
        ImportarContratoCsvProcess processo = (ImportarContratoCsvProcess) processManager.createProcessByName("ImportarContratoCsvProcess", null);
        // UTF-8 bytes keep accented names such as João intact for the parser.
        processo.setInputStream(new ByteArrayInputStream(csv.getBytes("UTF-8")));
        // The first message must include this name.
        processo.setNomeArquivo("contratos.csv");
        processo.runImportar();
        return processo;
    }

    /**
     * Joins the message keys with spaces and trims the trailing one, giving a string that is easy
     * to compare.
     */
    private static String chaves(ImportarContratoCsvProcess processo) {
        StringBuilder result = new StringBuilder();
        for (BusinessMessage m : processo.getMessageList())
            result.append(m.getKey()).append(' ');
        return result.toString().trim();
    }

    @Test
    public void importaCadaContratoUmaVez() throws Exception {
        // Two contracts, a blank line that yields no message, and a repeat of I-1 that is still
        // reported as OK but stored only once.
        ImportarContratoCsvProcess processo = importar(CABECALHO
                + "I-1;Mercado Leste;44.555.666/0001-77;Varejo leste;Rua das Palmeiras, 10;Cianorte;PR;1.500,50\n"
                + "I-2;Jo\u00e3o da Silva;123.456.789-09;Varejo leste;Av. Brasil, 20;Cianorte;PR;\n"
                + "\n"
                + "I-1;Mercado Leste;44.555.666/0001-77;Varejo leste;Rua das Palmeiras, 10;Cianorte;PR;1.500,50\n");
        assertEquals("IMPORTANDO_ARQUIVO IMPORTANDO_CONTRATO IMPORTACAO_OK IMPORTANDO_CONTRATO IMPORTACAO_OK IMPORTANDO_CONTRATO IMPORTACAO_OK",
                chaves(processo));
        assertTrue(processo.getMessageList().get(0).getMessage().contains("contratos.csv"));
        IServiceManager sm = processManager.getServiceManager();
        assertEquals(1, UtilsCrud.list(sm, ContratoSindicato.class, "entity.codigo = 'I-1'", null).size());
        // The document is looked up with its punctuation stripped: 44.555.666/0001-77 becomes
        // 44555666000177.
        Pessoa mercado = UtilsCrud.list(sm, Pessoa.class, "entity.documento = '44555666000177'", null).get(0).getObject();
        assertTrue(mercado.isJuridica());
        // 1.500,50 is read as 1500.50, and the regex trims extra trailing zeros from the scale,
        // for example 1500.5000 becomes 1500.50.
        assertEquals("1500.50", mercado.getAsJuridica().getCapitalSocial().toPlainString().replaceAll("0+$", "0"));
        assertTrue(UtilsCrud.list(sm, Pessoa.class, "entity.documento = '12345678909'", null).get(0).getObject().isFisica());
        // Both rows name the same category, so only one is created.
        assertEquals(1, UtilsCrud.list(sm, ContratoSindicatoCategoria.class, "entity.nome = 'Varejo leste'", null).size());
    }

    @Test
    public void codigoEmBrancoOuArquivoVazio() throws Exception {
        // With a blank code, the message names the column and the person, and the person is not
        // stored.
        ImportarContratoCsvProcess processo = importar(CABECALHO + ";Sem C\u00f3digo;55666777000199;Varejo;Rua A, 1;Cianorte;PR;0\n");
        assertTrue(processo.getMessageList().toString(), processo.getMessageList().toString().contains("CONTRATO_CODIGO"));
        assertTrue(processo.getMessageList().toString().contains("Sem C\u00f3digo"));
        assertTrue(UtilsCrud.list(processManager.getServiceManager(), Pessoa.class, "entity.documento = '55666777000199'", null).isEmpty());

        // A file with only the header reports IMPORTACAO_NOOK.
        assertEquals("IMPORTANDO_ARQUIVO IMPORTACAO_NOOK", chaves(importar(CABECALHO)));
    }
}
