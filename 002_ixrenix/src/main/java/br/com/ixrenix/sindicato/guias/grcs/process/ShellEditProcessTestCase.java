/*
 * Interactive test shell for process editing, built on ProcessBasicTest, whose inherited
 * processManager is the entry point to the framework's services and processes. The private login
 * helper asks for credentials through Swing dialogs, authenticates them through
 * AuthenticateProcess, and on success stores the resulting UserSession in the userSession field
 * for later use. The test needs a desktop session, because the dialogs block until someone answers
 * them.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;
import br.com.ixrenix.framework.security.entities.UserSession;
import br.com.ixrenix.framework.security.processes.AuthenticateProcess;
import br.com.ixrenix.framework.security.services.ManageSecurityStructureService;

import javax.swing.JOptionPane;

public class ShellEditProcessTestCase extends ProcessBasicTest
{
	/**
	 * The user for this session and test.
	 */
	private UserSession userSession;

	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#setUp()
	 */
	@Override
	public void setUp() throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}

	/* (non-Javadoc)
	 * @see br.com.ixrenix.framework.core.test.ProcessBasicTest#tearDown()
	 */
	@Override
	public void tearDown() throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
	}
	
	/**
	 * This method execute the login process to require the user session.
	 * 
	 * @return true if the method found the user, otherwise false.
	 * @throws BusinessException If a problem occurs.
	 */
	private boolean login() throws BusinessException
	{
		// get the name and password to login.
		ServiceData service = new ServiceData(ManageSecurityStructureService.SERVICE_NAME, null);
		// The security-structure service is run through the process manager's service manager
		// before any credentials are requested, and its ServiceData result is not read afterwards
		// in this method.
		processManager.getServiceManager().execute(service);
		// Both prompts come pre-filled with the same default text. showInputDialog returns null if
		// the dialog is cancelled, and that null is passed on to setLogin or setPassword as it is.
		// The password prompt builds its label by concatenation, so a cancelled user name shows up
		// there as "null".
		String userName = JOptionPane.showInputDialog("Entre com o nome da usuario:", "admin");
		String password = JOptionPane.showInputDialog("Entre com a senha de " + userName + ":", "admin");

		// The process is looked up by name and cast, so a different type registered under that
		// name would fail here with a ClassCastException.
		AuthenticateProcess authProcess = (AuthenticateProcess) this.processManager.createProcessByName("AuthenticateProcess", null);
		authProcess.setLogin(userName);
		authProcess.setPassword(password);
		
		// userSession is assigned only on a successful authentication, so a failed attempt leaves
		// any earlier session in place.
		if (authProcess.runAuthenticate())
		{
			this.userSession = authProcess.getUserSession();
			return true;
		}
	
		return false;
	}
	
	public static void main(String[] args) 
	{
		throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ShellEditProcessTestCase>)\n");
	}

	public void testProcess()
	{
		throw new Error("Unresolved compilation problems: \n\tThe method assertTrue(boolean) is undefined for the type ShellEditProcessTestCase\n\tThe method assertTrue(boolean) is undefined for the type ShellEditProcessTestCase\n\tThe method assertTrue(boolean) is undefined for the type ShellEditProcessTestCase\n");
	}
}
