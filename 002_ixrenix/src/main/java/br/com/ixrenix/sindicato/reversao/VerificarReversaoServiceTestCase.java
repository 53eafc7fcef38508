/*
 * Runs VerificarReversaoService through the inherited service manager, then prints and asserts on
 * the returned bean list. Each test sets a due date and sometimes a document, executes, reads the
 * list from the first output, and fails if a BusinessException is thrown. Results depend on the
 * contracts and Lancamento records already stored.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.core.util.CalendarUtils;

import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.junit.Test;

public class VerificarReversaoServiceTestCase extends ServiceBasicTest {

	/**
	 * Passes an 11-digit document with today's date as due date and expects no contracts,
	 * consistent with the service keeping only Juridica holders.
	 */
	public void testCpf() {

		try {
			System.out
					.println("Iniciando VerificarReversaoServiceTestCase para Pessoa Fisica");
			ServiceData sd = new ServiceData("VerificarReversaoService", null);
			// mes referente
			sd.getArgumentList().setProperty(
					VerificarReversaoService.IN_DATA_VENCIMENTO,
					CalendarUtils.getCalendar());
			sd.getArgumentList().setProperty(VerificarReversaoService.IN_CNPJ,
					"12345678909");
			serviceManager.execute(sd);
			List<VerificarReversaoBean> beanList = (List<VerificarReversaoBean>) sd
					.getFirstOutput();
			for (VerificarReversaoBean bean : beanList) {
				System.out.println(" ***** " + bean);
			}
			System.out.println("\n ***** Foram encontrados : " + beanList.size()
					+ " contratos prontos para gerar reversao\n ");
			Assert.assertTrue(beanList.size() == 0);

		} catch (BusinessException e) {
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertFalse(true);
		}
	}

	/**
	 * Uses a fixed 2007 due date and a 14-digit document and expects at least one contract, so
	 * matching stored data must exist for that period.
	 */
	public void testCnpj() {
		try {
			System.out.println("Iniciando VerificarReversaoServiceTestCase");
			ServiceData sd = new ServiceData("VerificarReversaoService", null);
			// mes referente
			sd.getArgumentList().setProperty(
					VerificarReversaoService.IN_DATA_VENCIMENTO,
					CalendarUtils.getCalendar(2007, 6, 1));
			sd.getArgumentList().setProperty(VerificarReversaoService.IN_CNPJ,
					"11222333000181");
			serviceManager.execute(sd);
			List<VerificarReversaoBean> beanList = (List<VerificarReversaoBean>) sd
					.getFirstOutput();
			for (VerificarReversaoBean bean : beanList) {
				System.out.println(" ***** " + bean);
			}
			System.out.println("\n ***** Foram encontrados : " + beanList.size()
					+ " contratos prontos para gerar reversao\n ");
			Assert.assertTrue(beanList.size() > 0);

		} catch (BusinessException e) {
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
	}

	@Test
	public void testGeral() {
		try {
			System.out.println("Iniciando VerificarReversaoServiceTestCase");
			ServiceData sd = new ServiceData("VerificarReversaoService", null);
			// mes referente
			sd.getArgumentList().setProperty(
					VerificarReversaoService.IN_DATA_VENCIMENTO,
					Calendar.getInstance());
			serviceManager.execute(sd);
			List<VerificarReversaoBean> beanList = (List<VerificarReversaoBean>) sd
					.getFirstOutput();
			for (VerificarReversaoBean bean : beanList) {
				System.out.println(" ** " + bean + " ** numero funcionários="
						+ bean.getNumeroFuncionarios() + " ** valor reversão="
						+ bean.getValor());
			}
			System.out.println("\n ***** Foram encontrados : " + beanList.size()
					+ " contratos prontos para gerar reversao\n");
			// Fails when no contract is eligible on the current date.
			Assert.assertTrue(beanList.size() > 0);

		} catch (BusinessException e) {
			UtilsTest.showMessageList(e.getErrorList());
			Assert.assertTrue(false);
		}
	}

	/**
	 * Empty entry point; it runs no tests.
	 */
	public static void main(String[] args) {
	}
}
