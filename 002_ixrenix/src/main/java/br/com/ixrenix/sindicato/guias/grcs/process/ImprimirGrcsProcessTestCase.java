/*
 * Tests the GRCS printing process through processManager and the admin session that
 * ProcessBasicTest supplies. testProcess first compiles the JasperReports layout from its JRXML
 * source into a .jasper file. It then creates the process by name, previews the guides for one
 * document number and year, and prints them into a PDF file stream. testImprimirHomologacao reuses
 * one process instance for a fixed series of document numbers, previewing and printing each in
 * turn. Failures print the process or exception message list and then assert false.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.junit.Assert;
import org.junit.Test;

public class ImprimirGrcsProcessTestCase extends ProcessBasicTest {

    @Test
    public void testProcess() {
        // The outer handlers turn BusinessException and FileNotFoundException into a failed
        // assertion after printing details. The AssertionError from Assert.assertTrue(false)
        // inside this block is caught by neither handler, so it ends the test directly.
        try {
            // Layout compilation has its own handler that only prints a JRException, so the test
            // goes on to the printing steps even when the design fails to load or compile.
            try {
                /** Compila o layout da guia **/
                final JasperDesign jasperDesign = JRXmlLoader.load("/home/usuario/workspace/Sindicato/src/br/com/ixrenix/sindicato/guias/grcs/Guia_GRCS.jrxml");
                // Loading has to succeed first, because compileReportToFile takes the JasperDesign
                // built from the JRXML and writes the compiled report beside the source.
                JasperCompileManager.compileReportToFile(jasperDesign, "/home/usuario/workspace/Sindicato/src/br/com/ixrenix/sindicato/guias/grcs/Guia_GRCS.jasper");
            } catch (final JRException e) {
                e.printStackTrace();
            }

            // Lists the available printers on standard output for diagnosis; this test does not
            // select one.
            UtilsTest.showPrinters();
            // If the file cannot be opened, FileNotFoundException reaches the outer handler and
            // fails the test; otherwise the stream becomes the PDF destination of the process.
            final FileOutputStream pdfFile = new FileOutputStream("/home/usuario/file.pdf");
            // The process is obtained from processManager by its registered name under the admin
            // session and cast to ImprimirGrcsProcess.
            ImprimirGrcsProcess process = (ImprimirGrcsProcess) processManager.createProcessByName("ImprimirGrcsProcess", getAdminSession());
            process.setCpfCnpj("05770390000100");
            process.setExercicio(2008);
            process.setOutputStream(pdfFile);
            // The boolean result of the preview is not checked; the test branches on
            // isVisualizando below instead.
            process.runVisualizar();
            System.out.println("Guias visualizadas:" + process.getSize());
            // Printing is attempted only when the process reports a preview in progress; otherwise
            // the test ends without any assertion.
            if (process.isVisualizando()) {
                // A false result dumps the process messages and fails the test; on success the
                // same messages are printed for inspection.
                if (!process.runImprimir()) {
                    UtilsTest.showMessageList(process.getMessageList());
                    Assert.assertTrue(false);
                } else {
                    UtilsTest.showMessageList(process.getMessageList());
                }
            }
        } catch (final BusinessException e) {
            UtilsTest.showMessageList(e.getErrorList());
            Assert.assertTrue(false);
        } catch (final FileNotFoundException e) {
            System.out.println(e.getMessage());
            Assert.assertTrue(false);
        }
    }
    
    /**
     * Each block below repeats one cycle on the shared process instance with a new document
     * number: set the number, preview, print. No output stream is set here, and the preview result
     * is ignored.
     */
    public void testImprimirHomologacao() {
        try {
            UtilsTest.showPrinters();
            ImprimirGrcsProcess process = (ImprimirGrcsProcess) processManager.createProcessByName("ImprimirGrcsProcess", getAdminSession());
            // The year is set once and stays in effect for every document in the series.
            process.setExercicio(2007);
            
            process.setCpfCnpj("07206467000131");
            process.runVisualizar();
            // The first document whose printing returns false stops the method through the
            // AssertionError, so the documents after it are not attempted.
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("05294094000172");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("03328695000204");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("03080824000107");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("04087843000128");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("05568145000107");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("80556327000183");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("73321390000175");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("03328695000123");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("79465134000138");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("03080824000379");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("00795786000180");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("01594285000107");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("03731675000107");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("07672171000106");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("07294273000135");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("02561170000170");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("06217519000102");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
            
            process.setCpfCnpj("04598569000151");
            process.runVisualizar();
            if (!process.runImprimir()) {
                Assert.assertTrue(false);
            } else {
                UtilsTest.showMessageList(process.getMessageList());
            }
        } catch (final BusinessException e) {
            UtilsTest.showMessageList(e.getErrorList());
            Assert.assertTrue(false);
        }

    }

}
