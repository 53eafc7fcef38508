/*
 * Registers ImportarContratoCsvProcess with the framework's runnable-process machinery, declaring
 * no entity types and allowing it to run for any entity.
 */
package br.com.ixrenix.sindicato.importacao;

import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcessController;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.RunnableProcessControllerBasic;
import br.com.ixrenix.framework.crud.entity.IEntity;

public class ImportarContratoCsvProcessController extends RunnableProcessControllerBasic
		implements IRunnableEntityProcessController {

	/**
	 * The array is empty, so no entity class is tied to this process; getRunnableEntities returns
	 * this same shared instance.
	 */
	public static final Class<?>[] RUNNABLE_ENTITIES = new Class<?>[] {};

	public Class<?>[] getRunnableEntities() {
		return RUNNABLE_ENTITIES;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class<? extends IProcess> getProcessClass() {
		return ImportarContratoCsvProcess.class;
	}

	@Override
	public boolean canRunWithEntity(IEntity<?> entity) throws ProcessException {
		// Clears any earlier message before answering true, so a message left by a previous check
		// does not remain.
		setMessage(null);

		return true;
	}

}
