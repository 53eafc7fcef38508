/*
 * Decides, before GerarGrcsProcess runs for a selected record, whether that record can produce a
 * GRCS. It accepts ContratoSindicato and Pessoa, the same two types that the process's
 * runWithEntity reads a document from, and explains a refusal through setMessage.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.exception.BusinessMessage;
import br.com.ixrenix.framework.core.process.IProcess;
import br.com.ixrenix.framework.core.process.ProcessException;
import br.com.ixrenix.framework.core.process.RunnableEntityProcessControllerBasic;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;

import org.apache.commons.lang.ClassUtils;

/**
 * Controller do GerarGrcsProcess
 */

public class GerarGrcsProcessController extends RunnableEntityProcessControllerBasic {

	public static final Class<?>[] RUNNABLE_ENTITIES = new Class[] {
			ContratoSindicato.class,
			Pessoa.class};

	public Class<?>[] getRunnableEntities() {
		return RUNNABLE_ENTITIES;
	}

	public Class<? extends IProcess> getProcessClass() {
		return GerarGrcsProcess.class;
	}

	@Override
	public boolean canRunWithEntity(IEntity<?> entity) throws ProcessException {
		// Clears a refusal message left by an earlier check.
		this.setMessage(null);

		try {
			if (ClassUtils.isAssignable(entity.getInfo().getType(), ContratoSindicato.class)) {

				// A union contract qualifies only when its category's gerarGrcs flag is true, read
				// through the entity property path.
				if (!entity.getProperty("contratoSindicatoCategoria").getValue().getAsEntity().getProperty("gerarGrcs").getValue().getAsBoolean()) {
					this.setMessage(new BusinessMessage(GerarGrcsProcessController.class, "CATEGORIA_NAO_GERA_GRCS", new Object[] {}));
					return false;
				} else {
					return true;
				}


			} else if (ClassUtils.isAssignable(entity.getInfo().getType(), Pessoa.class)) {

				// A person qualifies when at least one contract is a ContratoSindicato whose
				// category has gerarGrcs set. Example: one plain Contrato plus one
				// ContratoSindicato with gerarGrcs false gives CONTRATOS_NAO_GERA_GRCS.
				Pessoa oPessoa = (Pessoa) entity.getObject();
				boolean haContratosDeGrcs = false;
				for (Contrato oContrato : oPessoa.getContratos()) {
					if (ClassUtils.isAssignable(oContrato.getClass(), ContratoSindicato.class)) {
						if (((ContratoSindicato) oContrato).getContratoSindicatoCategoria().isGerarGrcs()) {
							haContratosDeGrcs = true;
						}
					}
				}

				if (!haContratosDeGrcs) {
					this.setMessage(new BusinessMessage(GerarGrcsProcessController.class, "CONTRATOS_NAO_GERA_GRCS", new Object[] {}));
					return false;
				} else {
					return true;	
				}


			} else {

				// Any other entity type is accepted without a check.
				return true;

			}

		} catch (BusinessException e) {
			// Property access errors reach the caller as a ProcessException.
			throw new ProcessException(e.getErrorList());
		}
	}
}
