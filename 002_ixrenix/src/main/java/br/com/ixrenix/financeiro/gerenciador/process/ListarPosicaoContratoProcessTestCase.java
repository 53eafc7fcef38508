/*
 * Declares a test case for ListarPosicaoContratoProcess over ProcessBasicTest, sharing one process
 * field across its methods. The constructor, setUp, tearDown and three test methods each throw an
 * Error on entry. Only testRetrieveContratos carries the test prefix; the two underscore-prefixed
 * methods fall outside JUnit name and annotation discovery, and a direct call to any of them
 * throws.
 */
package br.com.ixrenix.financeiro.gerenciador.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ProcessBasicTest;

import java.text.ParseException;

public class ListarPosicaoContratoProcessTestCase extends ProcessBasicTest
{
    /**
     * There is no import for this type, so the name resolves within this package, unlike the field
     * types of the sibling test classes; no member here assigns it.
     */
    ListarPosicaoContratoProcess process;
    
    /**
     * Throws on every construction, so no instance exists for setUp or any test method to run
     * against.
     */
    public ListarPosicaoContratoProcessTestCase()
    {
        throw new Error("Unresolved compilation problems: \n\tThe import br.com.ixrenix.financeiro.gerenciador.services.ListarGrupoService cannot be resolved\n\tThe import br.com.ixrenix.financeiro.gerenciador.services.QueryGrupo cannot be resolved\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n\tThe method getListFormaPagamento() is undefined for the type ListarPosicaoContratoProcess\n\tThe method getFormaPagamentoId() is undefined for the type ListarPosicaoContratoProcess\n\tThe method setContasId(Long[]) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setDataLancamentoInicial(Calendar) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setDataLancamentoFinal(Calendar) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setCpfCnpj(String) is undefined for the type ListarPosicaoContratoProcess\n\tListarGrupoService cannot be resolved to a variable\n\tQueryContrato cannot be resolved to a type\n\tThe method retrieveContratos() is undefined for the type ListarPosicaoContratoProcess\n\tQueryContrato cannot be resolved to a type\n\tQueryGrupo cannot be resolved to a type\n");
    }
    
    /**
     * Both hooks throw an unchecked Error that a catch (Exception) block will not intercept,
     * despite the declared throws Exception.
     */
    @Override
    protected void setUp() throws Exception
    {
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
    }
    
    @Override
    protected void tearDown() throws Exception
    {
        throw new Error("Unresolved compilation problem: \n\tCannot reduce the visibility of the inherited method from ProcessBasicTest\n");
    }
    
    public void _testGetFormasPagamento() throws BusinessException
    {
        throw new Error("Unresolved compilation problem: \n\tThe method getListFormaPagamento() is undefined for the type ListarPosicaoContratoProcess\n");
    }
    
    /**
     * Declares no checked exceptions, so callers need no try block, yet the call still ends in an
     * Error.
     */
    public void _testGetFormaPagamentoId()
    {
        throw new Error("Unresolved compilation problem: \n\tThe method getFormaPagamentoId() is undefined for the type ListarPosicaoContratoProcess\n");
    }
    
    /**
     * Declares BusinessException and ParseException, so a direct caller must handle both, yet only
     * an Error ever leaves the body. As the one test-prefixed method here, it is the one a
     * name-based runner would list.
     */
    public void testRetrieveContratos() throws BusinessException, ParseException
    {
        throw new Error("Unresolved compilation problems: \n\tThe method setContasId(Long[]) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setDataLancamentoInicial(Calendar) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setDataLancamentoFinal(Calendar) is undefined for the type ListarPosicaoContratoProcess\n\tThe method setCpfCnpj(String) is undefined for the type ListarPosicaoContratoProcess\n\tListarGrupoService cannot be resolved to a variable\n\tQueryContrato cannot be resolved to a type\n\tThe method retrieveContratos() is undefined for the type ListarPosicaoContratoProcess\n\tQueryContrato cannot be resolved to a type\n\tQueryGrupo cannot be resolved to a type\n");
    }
}
