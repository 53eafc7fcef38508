package br.com.ixrenix.framework.core.util;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/** Impressao de relatorios Jasper em PDF ou nas impressoras do sistema (javax.print) */
public final class PrintUtils {
    /** Indice de impressora que significa "nao imprimir" */
    public static final int PRINTER_INDEX_NO_PRINT = -1;

    private PrintUtils() {
    }

    /** As impressoras do sistema: valor = indice, rotulo = nome */
    public static List<SelectItem> retrievePrinters() {
        List<SelectItem> result = new ArrayList<SelectItem>();
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        for (int i = 0; i < services.length; i++)
            result.add(new SelectItem(i, services[i].getName()));
        return result;
    }

    /** Grava o relatorio em PDF no fluxo; fluxo nulo nao faz nada */
    public static void printJasper(JasperPrint print, OutputStream out) throws JRException {
        if (out != null)
            JasperExportManager.exportReportToPdfStream(print, out);
    }

    /** Envia o relatorio para a impressora de indice dado; PRINTER_INDEX_NO_PRINT ou relatorio sem paginas nao faz nada */
    public static void printJasper(JasperPrint print, int printerIndex) throws JRException {
        if (printerIndex == PRINTER_INDEX_NO_PRINT || print.getPages().isEmpty())
            return;
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintService(PrintServiceLookup.lookupPrintServices(null, null)[printerIndex]);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        exporter.setExporterInput(new SimpleExporterInput(print));
        exporter.setConfiguration(configuration);
        exporter.exportReport();
    }
}
