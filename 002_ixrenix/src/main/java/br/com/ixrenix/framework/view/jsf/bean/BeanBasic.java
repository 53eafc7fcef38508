package br.com.ixrenix.framework.view.jsf.bean;

import java.io.Serializable;

import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;

/** Base dos beans das telas: acesso aos beans da aplicacao e da sessao do usuario */
public abstract class BeanBasic implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient Logger log = Logger.getLogger(getClass());

    public ApplicationBean getApplicationBean() {
        return getBean("applicationBean", ApplicationBean.class);
    }

    public UserSessionBean getUserSessionBean() {
        return getBean("userSessionBean", UserSessionBean.class);
    }

    private static <T> T getBean(String name, Class<T> type) {
        FacesContext context = FacesContext.getCurrentInstance();
        return context.getApplication().evaluateExpressionGet(context, "#{" + name + "}", type);
    }

    /** O resultado de navegacao que abre a tela */
    public String actionStart() {
        return null;
    }

    /** Le os parametros da requisicao */
    public void loadParams() throws Exception {
    }

    public abstract void doReset() throws Exception;

    public abstract void doReload() throws Exception;
}
