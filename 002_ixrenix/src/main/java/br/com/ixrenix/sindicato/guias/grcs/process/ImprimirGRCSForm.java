/*
 * Swing dialog for printing GRCS guides by hand. Its button reads the escritorio and cidade
 * numbers and the excluirCidade checkbox, creates ImprimirGrcsProcess by name through the given
 * process manager, and passes those values with cpfCnpj. It then calls runImprimir and shows the
 * resulting messages. Components are built lazily by their getters the first time initialize asks
 * for the content pane. Closing the window ends the whole JVM.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IProcessManager;
import br.com.ixrenix.framework.core.test.UtilsTest;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Tela para impressão de guias de GRCS
 */

public class ImprimirGRCSForm extends JDialog {

	private IProcessManager processManager;

	private boolean excluirCidade;

	private long escritorio;

	private long cidade;
	
	private String cpfCnpj;
	
	private JPanel jContentPane = null;

	private JButton jButton = null;

	private JPanel jPanel = null;

	private JTextField jTextFieldFiltroEscritorio = null;
	
	private JCheckBox jCheckBoxFiltrarCidade = null;

	private JTextField jTextFieldFiltroCidade = null;

	private JCheckBox jCheckBoxExcluirCidade = null;

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Imprimir guias...");
			jButton.setDefaultCapable(true);
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The checkbox is read first, so its value is stored even when parsing below
					// fails.
					ImprimirGRCSForm.this.excluirCidade = ImprimirGRCSForm.this.jCheckBoxExcluirCidade.isSelected();
					try {
						// Both fields must hold plain long numbers, and if either fails a message
						// goes to standard output and nothing runs. If only the second fails,
						// escritorio has already taken its new value.
						ImprimirGRCSForm.this.escritorio = Long.parseLong(ImprimirGRCSForm.this.jTextFieldFiltroEscritorio.getText());
						ImprimirGRCSForm.this.cidade = Long.parseLong(ImprimirGRCSForm.this.jTextFieldFiltroCidade.getText());
					} catch (NumberFormatException ex) {
						System.out.println("Informe o escritório e a cidade com números: " + ex.getMessage());
						return;
					}
					
					try {
						System.out.println("Imprimindo guias");
	
						// The process is created by name and cast. processManager must have been
						// passed to the public constructor.
						ImprimirGrcsProcess process = (ImprimirGrcsProcess) ImprimirGRCSForm.this.processManager.createProcessByName("ImprimirGrcsProcess", null);
	
						// cpfCnpj keeps the empty string set by the constructor, since the dialog
						// has no input for it.
						process.setCpfCnpj(ImprimirGRCSForm.this.cpfCnpj);
						
						process.setExcluirMunicipio(ImprimirGRCSForm.this.excluirCidade);
	
						process.setMunicipioId(ImprimirGRCSForm.this.cidade);
	
						process.setEscritorioContabilId(ImprimirGRCSForm.this.escritorio);
	
						// The boolean result is not read. Success and failure are both shown
						// through the process message list.
						process.runImprimir();
						UtilsTest.showMessageList(process.getMessageList());
	
						System.out.println("Fim");
	
					} catch (BusinessException ex) {
						// Errors from creating or running the process are shown the same way.
						UtilsTest.showMessageList(ex.getErrorList());
					}
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// With a null layout, each child is placed only by the bounds set in its own getter,
			// so moving a field means editing those coordinates.
			jPanel.setLayout(null);
			jPanel.add(getJTextFieldFiltroEscritorio(), null);
			jPanel.add(getJTextFieldFiltroCidade(), null);
			jPanel.add(getJCheckBoxExcluirCidade(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jTextFieldFiltroEscritorio
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldFiltroEscritorio() {
		if (jTextFieldFiltroEscritorio == null) {
			jTextFieldFiltroEscritorio = new JTextField();
			// Shows escritorio as it was at creation, 0 by default. Typing here changes the field
			// only when the button is pressed.
			jTextFieldFiltroEscritorio.setText(String.valueOf(this.escritorio));
			jTextFieldFiltroEscritorio.setLocation(new java.awt.Point(175, 9));
			jTextFieldFiltroEscritorio.setSize(42, 19);
		}
		return jTextFieldFiltroEscritorio;
	}

	/**
	 * This method initializes jTextFieldFiltroCidade
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldFiltroCidade() {
		if (jTextFieldFiltroCidade == null) {
			jTextFieldFiltroCidade = new JTextField();
			// Shows cidade as it was at creation, 1 by default.
			jTextFieldFiltroCidade.setText(String.valueOf(this.cidade));
			jTextFieldFiltroCidade
					.setBounds(new java.awt.Rectangle(175, 36, 42, 19));
		}
		return jTextFieldFiltroCidade;
	}

	/**
	 * This method initializes jCheckBoxExcluirCidade
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxExcluirCidade() {
		if (jCheckBoxExcluirCidade == null) {
			jCheckBoxExcluirCidade = new JCheckBox();
			jCheckBoxExcluirCidade.setBounds(new java.awt.Rectangle(30, 59,
					192, 21));
			jCheckBoxExcluirCidade.setText("Excluir cidade celecionada");
			jCheckBoxExcluirCidade.setSelected(this.excluirCidade);
		}
		return jCheckBoxExcluirCidade;
	}

	/**
	 * Defaults must be set before initialize, because the lazily built fields copy escritorio,
	 * cidade and excluirCidade into their text and selection.
	 */
	private ImprimirGRCSForm() {

		super();

		this.excluirCidade = false;
		
		this.escritorio = 0L;
		
		this.cidade = 1L;
		
		this.cpfCnpj = "";
		
		this.initialize();

	}

	public ImprimirGRCSForm(IProcessManager processmgr) {

		this();

		// Assigned after this() has already built the dialog, which is fine because it is read
		// only when the button is pressed.
		this.processManager = processmgr;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// System.exit ends the entire JVM, not just this dialog.
				System.exit(0);
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The button sits at the bottom and the absolutely positioned panel fills the rest.
			jContentPane.add(getJButton(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

}
