package br.com.ixrenix.framework.core.test;

/** Base dos testes de acesso a dados: o mesmo contexto dos testes de servico */
public abstract class DaoBasicTest extends ServiceBasicTest {
}
