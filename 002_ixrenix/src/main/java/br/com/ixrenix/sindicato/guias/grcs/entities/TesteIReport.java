/*
 * Reads a semicolon-separated file of guide data, skips its header row and turns each later row
 * into a GrcsBean until an empty line or the end of the file. Fields are copied as text, two
 * amounts are reformatted, and CodigoBarrasGRCS builds a barcode and typeable line from the due
 * date, document value, entity code, activity code and contributor id. CSVFileReader holds the
 * current row as shared state, so next() must succeed before getFieldValue is called. The
 * collected beans fill a compiled JasperReports report, available print services are listed, and
 * the filled report is shown in a viewer.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import java.awt.print.PrinterJob;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.print.JRPrinterAWT;
import net.sf.jasperreports.view.JasperViewer;

public class TesteIReport {

	/**
	 * Reads the file one line at a time; row holds the line last read and columnsPosition maps a
	 * field name to its zero-based column index.
	 */
	public class CSVFileReader {

		String row = "";

		LineNumberReader lineNumberReader;

		Map<String, Integer> columnsPosition;

		/**
		 * The file is opened here, and any failure is rethrown as IllegalArgumentException naming
		 * the path, so a bad path stops the program before any row is read.
		 */
		public CSVFileReader(String csvFile,
				Map<String, Integer> columnsPosition) {
			this.columnsPosition = columnsPosition;
			try {
				this.lineNumberReader = new LineNumberReader(new FileReader(
						csvFile));
			}

			catch (Exception e) {
				throw new IllegalArgumentException("Não foi possível ler o arquivo " + csvFile, e);
			}
		}

		/**
		 * Walks the split columns, counting the index down until it reaches zero; for example,
		 * index 2 on "a;b;c" returns "c". A row with too few columns yields null, and a name
		 * missing from the map makes the unboxing to int throw NullPointerException.
		 */
		public String getFieldValue(String fieldName) {

			int field = this.columnsPosition.get(fieldName);

			// split com limite -1 mantem os campos vazios, como o complemento em branco
			for (String coluna : this.row.split(";", -1)) {

				if (field == 0) {
					return coluna;
				}
				field--;

			}
			return null;

		}

		/**
		 * At end of file readLine returns null and row.length() throws, which the catch turns into
		 * false; an empty line also returns false, so a blank line ends the reading even if more
		 * rows follow it.
		 */
		public boolean next() {

			try {

				this.row = this.lineNumberReader.readLine();

				if (this.row.length() <= 0) {
					return false;
				}

			} catch (Exception e) {
				return false;
			}

			return true;

		}

	}

	public static void main(String[] args) {

		OutputStream fos = null;

		// Positions must match the CSV column order, 37 columns numbered 0 to 36.
		Map<String, Integer> columnsPos = new HashMap<String, Integer>();

		columnsPos.put("esNome", 0);
		columnsPos.put("esCodigo", 1);
		columnsPos.put("esEndereco", 2);
		columnsPos.put("esNumero", 3);
		columnsPos.put("esComplemento", 4);
		columnsPos.put("esCNPJ", 5);
		columnsPos.put("esBairro", 6);
		columnsPos.put("esCEP", 7);
		columnsPos.put("esCidade", 8);
		columnsPos.put("esUF", 9);

		// # BLOCO DESTINATARIO
		columnsPos.put("dcNome", 10);
		columnsPos.put("dcCPF_CNPJ", 11);
		columnsPos.put("dcEndereco", 12);
		columnsPos.put("dcNumero", 13);
		columnsPos.put("dcComplemento", 14);
		columnsPos.put("dcCEP", 15);
		columnsPos.put("dcBairro", 16);
		columnsPos.put("dcMunicipio", 17);
		columnsPos.put("dcUF", 18);
		columnsPos.put("dcCodigoAtividade", 19);

		// # BLOCO RECEITA
		columnsPos.put("rcCategoria", 20);
		columnsPos.put("rcCapitalSocial", 21);
		columnsPos.put("rcNumeroEmpregados", 22);
		columnsPos.put("rcMensagemContribuinte", 23);

		// # BLOCO DADOS DA COBRANÇA

		columnsPos.put("dcValorDocumento", 24);

		columnsPos.put("dcDesconto", 25);
		columnsPos.put("dcDeducoes", 26);
		columnsPos.put("dcMora", 27);
		columnsPos.put("dcMulta", 28);
		columnsPos.put("dcAcrescimos", 29);
		columnsPos.put("dcValorCobrado", 30);
		columnsPos.put("dcDataDocumento", 31);
		columnsPos.put("dcDataVencimento", 32);
		columnsPos.put("dcAgencia", 33);
		columnsPos.put("dcCodigoCedente", 34);
		columnsPos.put("dcNossoNumero", 35);
		columnsPos.put("rcInstrucoes", 36);

		CSVFileReader file = new TesteIReport().new CSVFileReader(
				"/home/publico/guias.csv", columnsPos);

		List<GrcsBean> beans = new ArrayList<GrcsBean>();
		GrcsBean guiaBean;

		// The first line is the header, so it is read and discarded and its result is ignored.
		file.next(); // cabeçalho

		while (file.next()) {

			guiaBean = new GrcsBean();
			// # BLOCO EMISSOR
			guiaBean.setEsNome(file.getFieldValue("esNome"));
			guiaBean.setEsCodigo(file.getFieldValue("esCodigo"));
			guiaBean.setEsEndereco(file.getFieldValue("esEndereco"));
			guiaBean.setEsNumero(file.getFieldValue("esNumero"));
			guiaBean.setEsComplemento(file.getFieldValue("esComplemento"));
			guiaBean.setEsCNPJ(file.getFieldValue("esCNPJ"));
			guiaBean.setEsBairro(file.getFieldValue("esBairro"));
			guiaBean.setEsCEP(file.getFieldValue("esCEP"));
			guiaBean.setEsCidade(file.getFieldValue("esCidade"));
			guiaBean.setEsUF(file.getFieldValue("esUF"));

			// # BLOCO DESTINATARIO
			guiaBean.setDcNome(file.getFieldValue("dcNome"));
			guiaBean.setDcCPF_CNPJ(file.getFieldValue("dcCPF_CNPJ"));
			guiaBean.setDcEndereco(file.getFieldValue("dcEndereco"));
			guiaBean.setDcNumero(file.getFieldValue("dcNumero"));
			guiaBean.setDcComplemento(file.getFieldValue("dcComplemento"));

			guiaBean.setDcCEP(file.getFieldValue("dcCEP"));
			guiaBean.setDcBairro(file.getFieldValue("dcBairro"));
			guiaBean.setDcMunicipio(file.getFieldValue("dcMunicipio"));
			guiaBean.setDcUF(file.getFieldValue("dcUF"));
			guiaBean.setDcCodigoAtividade(file.getFieldValue("dcCodigoAtividade"));

			// # BLOCO RECEITA
			guiaBean.setRcCategoria(file.getFieldValue("rcCategoria"));
			// Parsed as a double and formatted in the default locale with grouping and two
			// decimals; for example, "1234.5" becomes "1,234.50" in an English locale, while the
			// input must use a dot as its decimal separator.
			guiaBean.setRcCapitalSocial(String.format("%,.2f",
					Double.parseDouble(file.getFieldValue("rcCapitalSocial"))));
			guiaBean.setRcNumeroEmpregados(Long.parseLong(file
					.getFieldValue("rcNumeroEmpregados")));

			guiaBean.setRcMensagemContribuinte(file
					.getFieldValue("rcMensagemContribuinte"));

			guiaBean.setRcInstrucoes(file.getFieldValue("rcInstrucoes"));

			// # BLOCO DADOS DA COBRANÇA
			guiaBean.setDcValorDocumento(String.format("%,.2f", Double
					.parseDouble(file.getFieldValue("dcValorDocumento"))));

			guiaBean.setDcDataDocumento(file.getFieldValue("dcDataDocumento"));
			guiaBean.setDcDataVencimento(file
					.getFieldValue("dcDataVencimento"));

			guiaBean.setDcAgencia(file.getFieldValue("dcAgencia"));
			guiaBean.setDcCodigoCedente(file.getFieldValue("dcCodigoCedente"));
			// The value needs at least 12 characters, otherwise StringIndexOutOfBoundsException
			// escapes main, because this line is outside the try below.
			guiaBean.setDcNossoNumero(file.getFieldValue("dcNossoNumero")
					.substring(0, 12));

			// Only ParseException is caught, so an unparsable due date leaves the barcode fields
			// unset while the bean is still added to the list.
			try {
				DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				CodigoBarrasGRCS codigoBarras = new CodigoBarrasGRCS();
				Calendar calendar = Calendar.getInstance();

				calendar.setTime(dateFormat.parse(guiaBean.getDcDataVencimento()));

				codigoBarras.setFatorVencimento(calendar);

				codigoBarras.setValorDocumento(BigDecimal
						.valueOf(Double.parseDouble(file
								.getFieldValue("dcValorDocumento"))));

				// Characters 6 to 10 of the issuer code become the entity code, and the first 12
				// characters of the CPF/CNPJ field become the contributor code.
				codigoBarras.setCodigoEntidade(guiaBean.getEsCodigo().substring(6, 11));

				codigoBarras.setCnae(guiaBean.getDcCodigoAtividade());
				codigoBarras.setCodigoContribuinte(guiaBean.getDcCPF_CNPJ().substring(0, 12));

				guiaBean.setCbCodigoBarras(codigoBarras.getCodigoBarras());
				guiaBean.setCbLinhaDigitavel(codigoBarras.getLinhaDigitavel());

				System.out.println(codigoBarras.getLinhaDigitavel());

				codigoBarras = null;

			} catch (ParseException e) {
				e.printStackTrace();
			}

			System.out.println(guiaBean.getDcDataVencimento());

			beans.add(guiaBean);

		}

		JRDataSource jrds = new JRBeanCollectionDataSource(beans);

		JasperPrint print;

		try {

			// The report is filled with no parameter map, so every value it shows comes from the
			// bean fields.
			print = JasperFillManager
					.fillReport("/home/publico/Guia_GRCS.jasper",
							null, jrds);

			PrinterJob pj = PrinterJob.getPrinterJob();
			for (PrintService ps : PrinterJob.lookupPrintServices())
				System.out.println(ps.getName());
			// When more than one print service exists, the second one is chosen and the job fields
			// are set; nothing is printed in this method, and the report is only shown in
			// JasperViewer.
			if (PrinterJob.lookupPrintServices().length > 1) {
				pj.setPrintService(PrinterJob.lookupPrintServices()[1]);
				JRPrinterAWT.initPrinterJobFields(pj);
			}

			JasperViewer.viewReport(print);

		}
		catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e1) {
			}
		}

	}

}
