package br.com.ixrenix.framework.view.jsf.bean;

/** Base dos beans de tela de uma requisicao */
public abstract class BeanRequestBasic extends BeanBasic {
    private static final long serialVersionUID = 1L;
}
