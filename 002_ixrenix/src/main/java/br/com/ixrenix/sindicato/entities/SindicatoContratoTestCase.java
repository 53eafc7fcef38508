/*
 * Integration tests that run against the serviceManager inherited from ServiceBasicTest and work
 * on existing records picked by fixed ids. Each test reads or creates an IEntity through
 * UtilsCrud, sets related-entity ids through string getProperty lookups, and saves. A
 * ServiceException has its error list shown, and any other exception has its stack trace printed,
 * before the test fails with assertTrue(false).
 */
package br.com.ixrenix.sindicato.entities;

import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.Socio;
import br.com.ixrenix.financeiro.gerenciador.entities.ContratoFinanceiro;
import br.com.ixrenix.framework.core.service.ServiceException;
import br.com.ixrenix.framework.core.test.ServiceBasicTest;
import br.com.ixrenix.framework.core.test.UtilsTest;
import br.com.ixrenix.framework.crud.entity.IEntity;
import br.com.ixrenix.framework.crud.services.UtilsCrud;

import org.junit.Assert;
import org.junit.Test;

public class SindicatoContratoTestCase extends ServiceBasicTest {

  public void testDefinirCategoriaContrato() {
    try {
      // Loads contract 7250 and points its categoria at id 7 by setting the id on the related
      // entity. It then saves and reloads, so the assertion checks the stored value rather than
      // the in-memory one.
      IEntity contrato = UtilsCrud.retrieve(serviceManager, ContratoFinanceiro.class, 7250L, null);
      contrato.getProperty("categoria").getValue().setId(new Long(7L));

      UtilsCrud.update(serviceManager, contrato, null);
      contrato = UtilsCrud.retrieve(serviceManager, ContratoFinanceiro.class, 7250L, null);
      Assert.assertEquals(new Long(7L), contrato.getProperty("categoria").getValue().getId());
    } catch (final ServiceException se) {
      UtilsTest.showMessageList(se.getErrorList());
      Assert.assertTrue(false);
    } catch (final Exception e) {
      e.printStackTrace();
      Assert.assertTrue(false);
    }
  }

  public void testCriarSocio() {
    try {
      // A new Socio gets its fisica and cargo references set by id before update saves it; success
      // means only that no exception was raised.
      final IEntity socio = UtilsCrud.create(serviceManager, Socio.class, null);
      socio.getProperty("fisica").getValue().setId(10514L);
      socio.getProperty("cargo").getValue().setId(8L);
      UtilsCrud.update(serviceManager, socio, null);
    } catch (final ServiceException se) {
      UtilsTest.showMessageList(se.getErrorList());
      Assert.assertTrue(false);
    } catch (final Exception e) {
      e.printStackTrace();
      Assert.assertTrue(false);
    }
  }

  @Test
  public void testInserirSocioNaJuridica() {
    try {
      final IEntity juridica = UtilsCrud.retrieve(serviceManager, Juridica.class, 12848L, null);
      // The entity from getRunEntity is filled first, then runAdd is called on the same socios
      // collection, and only after that is the Juridica saved.
      final IEntity socio = juridica.getProperty("socios").getValue().getAsEntityCollection().getRunEntity();
      socio.getProperty("fisica").getValue().setId(10514L);
      socio.getProperty("cargo").getValue().setId(8L);
      juridica.getProperty("socios").getValue().getAsEntityCollection().runAdd();
      UtilsCrud.update(serviceManager, juridica, null);

    } catch (final ServiceException se) {
      UtilsTest.showMessageList(se.getErrorList());
      Assert.assertTrue(false);
    } catch (final Exception e) {
      e.printStackTrace();
      Assert.assertTrue(false);
    }
  }
}
