package br.com.ixrenix.framework.view.jsf.bean;

/** Base dos beans de tela mantidos na sessao */
public abstract class BeanSessionBasic extends BeanBasic {
    private static final long serialVersionUID = 1L;
}
