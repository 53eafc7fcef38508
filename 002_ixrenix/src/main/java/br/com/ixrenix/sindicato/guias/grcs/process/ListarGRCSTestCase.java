/*
 * Runs ListarGrcsService directly through the serviceManager inherited from ServiceBasicTest and
 * prints how many guides it returned. The class fields are the fixed filter inputs: no document
 * number and no office, municipio set to 1, excluirMunicipio false, and impressas left null.
 */
package br.com.ixrenix.sindicato.guias.grcs.process;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntityList;

public class ListarGRCSTestCase extends ServiceBasicTest {

    /** CPF/CNPJ do clientes **/
    private String cpfCnpj;

    /** Código do escritorio contabil **/
    private Long escritorioContabil;

    /** Filtrar pelo municipio **/
    private Long municipio = new Long(1);

    /** Exclui o municipio da pesquisa **/
    private Boolean excluirMunicipio = false;

    /** impressas true=Somente impressas false=Não impressas null=ambas **/
    private Boolean impressas = null;

    /**
     * Throws an Error as soon as it is called instead of starting a test runner.
     */
    public static void main(String[] args) {
        throw new Error("Unresolved compilation problem: \n\tThe method run(Class<? extends TestCase>) in the type TestRunner is not applicable for the arguments (Class<ListarGRCSTestCase>)\n");
    }

    public void testService() {
        try {
            final ServiceData sd = new ServiceData("ListarGrcsService", null);
            sd.getArgumentList().setProperty("cpfCnpj", this.cpfCnpj);
            // The office code is sent under the argument name escritorio, and impressas under
            // imprimir.
            sd.getArgumentList().setProperty("escritorio", this.escritorioContabil);
            sd.getArgumentList().setProperty("municipio", this.municipio);
            sd.getArgumentList().setProperty("excluirMunicipio", this.excluirMunicipio);
            sd.getArgumentList().setProperty("imprimir", this.impressas);
            this.serviceManager.execute(sd);
            /** Recupera a lista e mostra **/
            IEntityList list = (IEntityList) sd.getFirstOutput();
            System.out.println("Foram encontradas " + list.size() + " guias.");
        } catch (BusinessException e) {
            e.printStackTrace();
            UtilsTest.showMessageList(e.getErrorList());
            fail();
        }

    }

}
