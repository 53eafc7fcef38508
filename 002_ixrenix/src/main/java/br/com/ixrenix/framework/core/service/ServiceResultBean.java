package br.com.ixrenix.framework.core.service;

import java.io.Serializable;

/** Base das linhas de resultado de servicos, selecionaveis na tela */
public class ServiceResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean checked = true;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
