package br.com.ixrenix.basic.entities.endereco;

/**
 * Unidades da Federação, identificadas pela sigla (Uf.valueOf("PR")).
 */
public enum Uf {
  AC, AL, AP, AM, BA, CE, DF, ES, GO, MA, MT, MS, MG, PA, PB, PR, PE, PI, RJ, RN, RS, RO, RR, SC, SP, SE, TO;

  /** A sigla de duas letras da UF */
  public String getSigla() {
    return name();
  }

  @Override
  public String toString() {
    return getSigla();
  }
}
