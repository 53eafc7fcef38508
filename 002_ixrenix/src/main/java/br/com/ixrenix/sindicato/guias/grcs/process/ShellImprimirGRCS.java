/*
 * Stand-alone JUnit 3 TestCase, runnable from main through the text TestRunner, that walks an
 * operator through the options for printing guides using Swing dialogs. testImprimir loops over a
 * set of yes/no and input prompts, records the choices in local variables, and ends the loop when
 * the operator declines to print more. Any exception is caught and printed, so the test does not
 * fail because of one.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import javax.swing.JOptionPane;

import junit.framework.TestCase;
import junit.textui.TestRunner;

public class ShellImprimirGRCS extends TestCase 
{
	protected void setUp() throws Exception {
		super.setUp();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public static void main(String[] args)
	{
		TestRunner.run(ShellImprimirGRCS.class);
	}
	
	public void testImprimir()
	{
		try
		{
			boolean ehPorEscritorio = false;
			String id = "1";
			boolean ehPorCidade = false;
			String idDaCidade = "1";
			boolean somenteNaoImpressas = false;
			
			
			
			int oOpcaoSelecionada = -1;
			
			JOptionPane.showMessageDialog(null, "Bem vindo ao processo de impressão de guias. \n Serão pedidas algumas informações. \n Pressione Enter para continuar.");
			
			// Each round asks the same questions again, but nothing resets the flags, so a true
			// value set in one round stays true in every later round.
			while(true)
			{
				oOpcaoSelecionada = 
						JOptionPane.showConfirmDialog(null, "Deseja imprimir por escritório?","title", JOptionPane.YES_NO_OPTION);
				// showConfirmDialog returns 0 for Yes. Answering Yes here skips the city question
				// entirely, so the office option and the city option are exclusive within a round.
				if(oOpcaoSelecionada == 0)
				{
					ehPorEscritorio = true;
					id = JOptionPane.showInputDialog("Informe o identificador do escritório:", "1");
				}
				else 
				{
					oOpcaoSelecionada = 
						JOptionPane.showConfirmDialog(null, "Deseja imprimir por cidade?","title", JOptionPane.YES_NO_OPTION);
					if(oOpcaoSelecionada == 0)
					{
						ehPorCidade = true;
						idDaCidade = JOptionPane.showInputDialog("Informe o identificador da cidade:", "1");
					}
				}
				
				oOpcaoSelecionada = 
					JOptionPane.showConfirmDialog(null, "Deseja imprimir somente as guias ainda não impressas?","title", JOptionPane.YES_NO_OPTION);

				if(oOpcaoSelecionada == 0)
				{
					somenteNaoImpressas = true;
				}
				
				// Any answer other than Yes ends the loop, including No and closing the dialog,
				// which returns -1.
				if((oOpcaoSelecionada = JOptionPane.showConfirmDialog(null, "Deseja imprimir mais guias?","title", JOptionPane.YES_NO_OPTION)) != 0)
					break;
			}
			
			JOptionPane.showMessageDialog(null, "Tchau!");
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
