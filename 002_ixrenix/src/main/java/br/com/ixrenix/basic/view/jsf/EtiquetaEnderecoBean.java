/*
 * Loads, once per bean instance, the address labels whose operador property equals the logged-in
 * user's session string, by running the query service through the application's service manager,
 * and keeps them ordered by id. Business errors from the query become faces error messages, and
 * the page then gets an empty list.
 */
package br.com.ixrenix.basic.view.jsf;

import br.com.ixrenix.basic.entities.endereco.EtiquetaEndereco;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.services.QueryCondiction;
import br.com.ixrenix.framework.crud.services.QueryService;
import br.com.ixrenix.framework.view.jsf.bean.BeanRequestBasic;
import br.com.ixrenix.framework.view.jsf.util.FacesUtils;

import java.util.Collections;
import java.util.List;

/** Bean "etiquetaEnderecoBean" (faces-config.xml): as etiquetas de endereco do operador logado, para imprimir */
public class EtiquetaEnderecoBean extends BeanRequestBasic {
    private static final long serialVersionUID = 1L;

    private List<EtiquetaEndereco> etiquetas;

    @SuppressWarnings("unchecked")
    public List<EtiquetaEndereco> getEtiquetas() {
        if (etiquetas == null) {
            // Set before querying so a failed query still yields a non-null list, and later calls
            // on this instance do not retry the query because the field is no longer null.
            etiquetas = Collections.emptyList();
            try {
                ServiceData sd = new ServiceData(QueryService.SERVICE_NAME, null);
                sd.getArgumentList().setProperty(QueryService.IN_ENTITY_TYPE, EtiquetaEndereco.class);
                // The filter compares operador with the string form of the user session; the
                // trailing empty string is passed as it stands.
                sd.getArgumentList().setProperty(QueryService.IN_QUERY_CONDICTIONS, Collections.singletonList(new QueryCondiction(
                        getApplicationBean().getProcessManager().getServiceManager().getEntityManager(), EtiquetaEndereco.class,
                        "operador", QueryCondiction.OPERATOR_EQUAL, getUserSessionBean().getUserSession().toString(), "")));
                // Ordering by id keeps the labels in the same order on every load.
                sd.getArgumentList().setProperty(QueryService.IN_ORDER_EXPRESSION_OPT, "entity.id");
                getApplicationBean().getProcessManager().getServiceManager().execute(sd);
                etiquetas = (List<EtiquetaEndereco>) sd.getOutputData(QueryService.OUT_OBJECT_LIST);
            } catch (BusinessException e) {
                FacesUtils.addErrorMsgs(e.getErrorList());
            }
        }
        return etiquetas;
    }

    @Override
    public void doReset() {
    }

    @Override
    public void doReload() {
    }
}
