package br.com.ixrenix.framework.core.process;

/** Um processo registrado por nome no gerenciador de processos */
public interface IProcess {
    String getProcessName();
}
