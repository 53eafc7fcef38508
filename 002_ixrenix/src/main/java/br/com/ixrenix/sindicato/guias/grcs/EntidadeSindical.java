/*
 * Stores the issuer of GRCS as one kind of ConvenioCobranca, marked by the discriminator value ES
 * within the inherited mapping. It adds three plain string columns and four many-to-one links into
 * the cost structure. The mapping annotations sit on getters, so property access applies and a new
 * mapping must go on a getter too.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import br.com.ixrenix.financeiro.documento.cobranca.ConvenioCobranca;
import br.com.ixrenix.financeiro.gerenciador.entities.CentroCusto;
import br.com.ixrenix.financeiro.gerenciador.entities.ItemCusto;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;

/**
 * A entidade sindical que emite as GRCS: o convenio com a Caixa, seus codigos
 * (codigoEntidade tem ao menos 11 caracteres; 6 a 11 e o codigo da entidade no
 * codigo de barras) e os itens de custo do rateio do retorno.
 */
@Entity
@DiscriminatorValue("ES")
public class EntidadeSindical extends ConvenioCobranca {
    /**
     * Stored as given; nothing in this class checks its format.
     */
    private String codigoSindicato;
    /**
     * The setter accepts any string, so the minimum length in the class comment is a rule for
     * callers to keep.
     */
    private String codigoEntidade;
    private String localPagamento;
    private CentroCusto centroCustoGeral;
    private ItemCusto itemCustoDesconto;
    private ItemCusto itemCustoAbatimento;
    private ItemCusto itemCustoIof;

    public String getCodigoSindicato() { return codigoSindicato; }
    public void setCodigoSindicato(String codigoSindicato) { this.codigoSindicato = codigoSindicato; }

    public String getCodigoEntidade() { return codigoEntidade; }
    public void setCodigoEntidade(String codigoEntidade) { this.codigoEntidade = codigoEntidade; }

    public String getLocalPagamento() { return localPagamento; }
    public void setLocalPagamento(String localPagamento) { this.localPagamento = localPagamento; }

    /**
     * Many entities may point at the same cost centre, and null leaves the link empty.
     */
    @ManyToOne
    public CentroCusto getCentroCustoGeral() { return centroCustoGeral; }
    public void setCentroCustoGeral(CentroCusto centroCustoGeral) { this.centroCustoGeral = centroCustoGeral; }

    /**
     * Each of the three cost items is its own foreign key. Discount, rebate and IOF can therefore
     * point at different ItemCusto rows or at the same one.
     */
    @ManyToOne
    public ItemCusto getItemCustoDesconto() { return itemCustoDesconto; }
    public void setItemCustoDesconto(ItemCusto itemCustoDesconto) { this.itemCustoDesconto = itemCustoDesconto; }

    @ManyToOne
    public ItemCusto getItemCustoAbatimento() { return itemCustoAbatimento; }
    public void setItemCustoAbatimento(ItemCusto itemCustoAbatimento) { this.itemCustoAbatimento = itemCustoAbatimento; }

    @ManyToOne
    public ItemCusto getItemCustoIof() { return itemCustoIof; }
    public void setItemCustoIof(ItemCusto itemCustoIof) { this.itemCustoIof = itemCustoIof; }
}
