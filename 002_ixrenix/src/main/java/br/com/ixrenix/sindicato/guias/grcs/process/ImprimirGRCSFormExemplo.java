package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.process.IProcessManager;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Exemplo de um programa que abre o dialogo ImprimirGRCSForm com o seu
 * ProcessManager (de applicationContext.xml). Precisa de uma tela (DISPLAY).
 */
public class ImprimirGRCSFormExemplo {
    public static void main(String[] args) {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        ImprimirGRCSForm form = new ImprimirGRCSForm((IProcessManager) context.getBean("ProcessManager"));
        form.setTitle("Imprimir GRCS");
        form.setVisible(true);
    }
}
