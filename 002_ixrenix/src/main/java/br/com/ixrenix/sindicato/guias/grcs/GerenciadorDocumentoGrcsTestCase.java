/*
 * Runs two manual integration tests through the processManager that ProcessBasicTest provides. The
 * first compiles the GRCS Jasper design to a .jasper file, then prints one stored document to a
 * PDF through ImprimirDocumentosCobrancaService. The second creates
 * ReceberDocumentoCobrancaRetornoProcess for a fixed convenio and runs it. Both depend on absolute
 * local paths and on rows already in the database. Both report a failure by showing the business
 * messages before asserting.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import br.com.ixrenix.financeiro.documento.cobranca.processes.ReceberDocumentoCobrancaRetornoProcess;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class GerenciadorDocumentoGrcsTestCase extends ProcessBasicTest {
	
	@Override
	@Before
	public void setUp() throws Exception {
		super.setUp();
	}

	@Override
	@After
	public void tearDown() throws Exception {
		super.tearDown();
	}	

	public static void main(String[] args) {
	}

	@Test
	public void testImprimirDocumentos() throws IOException {
		{
			// A JRException from loading or compiling is only printed, so the printing step below
			// still runs.
			try {
				String nomeArquivo = "/home/usuario/workspace/Sindicato/src/br/com/ixrenix/sindicato/guias/grcs/Guia_GRCS.jrxml";
				JasperDesign design = JRXmlLoader.load(nomeArquivo);
				// Salvar a nova versão compilada do GRCS
				JasperCompileManager.compileReportToFile(design,
						"/home/usuario/workspace/Sindicato/src/br/com/ixrenix/sindicato/guias/grcs/Guia_GRCS.jasper");
			} catch (JRException e) {
				e.printStackTrace();
			}

			try {
				// Looks up one document by a fixed id and takes the first result; the test depends
				// on that row existing.
				IEntity<DocumentoGrcs> grcs = UtilsCrud.list(processManager.getServiceManager(), DocumentoGrcs.class,
						"entity.id=174741", null).getFirst();
				FileOutputStream pdf = new FileOutputStream("/home/usuario/Desktop/documento.pdf");
				// The service receives the entity under "documento" and the open file stream under
				// "outputStream". The stream is closed here only after execute returns normally.
				ServiceData imprimir = new ServiceData("ImprimirDocumentosCobrancaService", null);
				imprimir.getArgumentList().setProperty("documento", grcs);
				imprimir.getArgumentList().setProperty("outputStream", pdf);
				processManager.getServiceManager().execute(imprimir);
				pdf.close();
			} catch (BusinessException e) {
				// Shows the exception's error list, then fails the test.
				UtilsTest.showMessageList(e.getErrorList());
				Assert.assertTrue(false);
			}
		}
	}

	@Test
	public void testRunRetorno() {
		try {
			// The process is created by name under the admin session and cast to its concrete type
			// to reach setConvenioCobrancaId and runReceberRetorno.
			ReceberDocumentoCobrancaRetornoProcess process = (ReceberDocumentoCobrancaRetornoProcess) processManager
					.createProcessByName("ReceberDocumentoCobrancaRetornoProcess", getAdminSession());

			File retornoCNR = new File("/home/usuario/T10305.01");

			process.setConvenioCobrancaId(2);

			// The boolean result decides pass or fail; the process messages are shown in both
			// branches.
			if (process.runReceberRetorno()) {
				UtilsTest.showMessageList(process.getMessageList());
				Assert.assertTrue(true);
			} else {
				UtilsTest.showMessageList(process.getMessageList());
				Assert.assertTrue(false);
			}
		} catch (BusinessException e) {
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertFalse(true);
		}
	}
}
