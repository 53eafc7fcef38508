/*
 * Each test starts a fresh Spring context from applicationContext.xml in setUp and takes the
 * "ServiceManager" bean from it. tearDown closes that context, so no beans carry over from one
 * test to the next.
 */
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.service.IServiceManager;

import junit.framework.TestCase;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/** Base dos testes de servico: sobe o contexto da aplicacao e pega o ServiceManager */
public abstract class ServiceBasicTest extends TestCase {
    protected ClassPathXmlApplicationContext context;
    protected IServiceManager serviceManager;

    @Override
    protected void setUp() throws Exception {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        serviceManager = (IServiceManager) context.getBean("ServiceManager");
    }

    @Override
    protected void tearDown() throws Exception {
        context.close();
    }
}
