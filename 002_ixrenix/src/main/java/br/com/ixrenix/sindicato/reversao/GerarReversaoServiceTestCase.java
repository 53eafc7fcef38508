/*
 * Test shell for GerarReversaoService: setup and teardown only delegate to ServiceBasicTest, and
 * no test body runs the service.
 */
package br.com.ixrenix.sindicato.reversao;

import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;

public class GerarReversaoServiceTestCase extends ServiceBasicTest {

   public GerarReversaoServiceTestCase() {
   }

   public static void main(String[] args) {

   }

   @Override
   public void setUp() throws Exception {
      super.setUp();
   }

   @Override
   public void tearDown() throws Exception {
      super.tearDown();
   }

   /**
    * Empty, so it passes without executing anything.
    */
   public void testExecute() throws BusinessException {

   }

}
