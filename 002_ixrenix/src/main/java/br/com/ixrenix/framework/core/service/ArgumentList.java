package br.com.ixrenix.framework.core.service;

import java.util.HashMap;
import java.util.Map;

/** Os argumentos de entrada de um servico, por nome */
public class ArgumentList {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /** O valor do argumento, ou null se nao foi informado */
    public Object getProperty(String name) throws ServiceException {
        return properties.get(name);
    }

    public boolean containsProperty(String name) throws ServiceException {
        return properties.containsKey(name);
    }
}
