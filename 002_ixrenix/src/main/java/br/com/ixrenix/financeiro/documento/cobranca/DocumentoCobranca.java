/*
 * Persistent base of every billing document, stored by JPA single-table inheritance, so all
 * subclasses share one table and are told apart by the five-character "tipo" discriminator column.
 * The mapping annotations sit on the getters, so JPA reads and writes through these properties
 * rather than the fields. Each document points to its contract, agreement and category, and holds
 * its dates, its amounts and its entries. The manager base class fills and saves the document, and
 * the services look up the manager through the agreement stored here.
 */
package br.com.ixrenix.financeiro.documento.cobranca;

import br.com.ixrenix.basic.entities.Contrato;
import br.com.ixrenix.financeiro.gerenciador.entities.Lancamento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Documento de cobranca (guia, boleto) de um contrato. Cada tipo de documento e
 * uma subclasse; o gerenciador do convenio sabe cria-lo, imprimi-lo e quita-lo.
 */
@Entity
@Table(name = "financeiro_documento_cobranca")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "tipo", length = 5)
public abstract class DocumentoCobranca {
    private Long id;
    private Contrato contrato;
    /**
     * Copied from the category when the manager base class creates the document, and the services
     * find the document's manager through this agreement.
     */
    private ConvenioCobranca convenioCobranca;
    private DocumentoCobrancaCategoria documentoCobrancaCategoria;
    private Calendar data;
    private Calendar dataVencimento;
    private Calendar dataImpressao;
    private String numeroDocumento;
    /**
     * A primitive, so a document whose layout was never chosen carries 0.
     */
    private int layoutId;
    private String instrucoes3;
    private BigDecimal valor;
    /**
     * A null value means the document is unpaid. Any non-null value, even zero, stops
     * verificarNecessidadeCalcularJurosMulta from adding late charges.
     */
    private BigDecimal valorPago;
    /**
     * Multa, juros, acrescimo and desconto hold the charges that calcularVencimento works out for
     * a payment date.
     */
    private BigDecimal valorMulta;
    private BigDecimal valorJuros;
    private BigDecimal valorAcrescimo;
    private BigDecimal valorDesconto;
    /**
     * Starts as an empty list, so a new document never returns null here before it is loaded or
     * set.
     */
    private List<Lancamento> lancamentos = new ArrayList<Lancamento>();

    @Id
    @GeneratedValue
    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    @ManyToOne
    public Contrato getContrato() { return contrato; }
    public void setContrato(Contrato contrato) { this.contrato = contrato; }

    @ManyToOne
    public ConvenioCobranca getConvenioCobranca() { return convenioCobranca; }
    public void setConvenioCobranca(ConvenioCobranca convenioCobranca) { this.convenioCobranca = convenioCobranca; }

    @ManyToOne
    public DocumentoCobrancaCategoria getDocumentoCobrancaCategoria() { return documentoCobrancaCategoria; }
    public void setDocumentoCobrancaCategoria(DocumentoCobrancaCategoria documentoCobrancaCategoria) { this.documentoCobrancaCategoria = documentoCobrancaCategoria; }

    /** Data de emissao */
    @Temporal(TemporalType.DATE)
    public Calendar getData() { return data; }
    public void setData(Calendar data) { this.data = data; }

    @Temporal(TemporalType.DATE)
    public Calendar getDataVencimento() { return dataVencimento; }
    public void setDataVencimento(Calendar dataVencimento) { this.dataVencimento = dataVencimento; }

    /**
     * TIMESTAMP keeps the time of printing, while the DATE fields above keep only the day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    public Calendar getDataImpressao() { return dataImpressao; }
    public void setDataImpressao(Calendar dataImpressao) { this.dataImpressao = dataImpressao; }

    /** O "nosso numero" */
    public String getNumeroDocumento() { return numeroDocumento; }
    public void setNumeroDocumento(String numeroDocumento) { this.numeroDocumento = numeroDocumento; }

    /** Indice do layout de impressao, entre os do gerenciador */
    @Column
    public int getLayoutId() { return layoutId; }
    public void setLayoutId(int layoutId) { this.layoutId = layoutId; }

    public String getInstrucoes3() { return instrucoes3; }
    public void setInstrucoes3(String instrucoes3) { this.instrucoes3 = instrucoes3; }

    public BigDecimal getValor() { return valor; }
    public void setValor(BigDecimal valor) { this.valor = valor; }

    public BigDecimal getValorPago() { return valorPago; }
    public void setValorPago(BigDecimal valorPago) { this.valorPago = valorPago; }

    public BigDecimal getValorMulta() { return valorMulta; }
    public void setValorMulta(BigDecimal valorMulta) { this.valorMulta = valorMulta; }

    public BigDecimal getValorJuros() { return valorJuros; }
    public void setValorJuros(BigDecimal valorJuros) { this.valorJuros = valorJuros; }

    public BigDecimal getValorAcrescimo() { return valorAcrescimo; }
    public void setValorAcrescimo(BigDecimal valorAcrescimo) { this.valorAcrescimo = valorAcrescimo; }

    public BigDecimal getValorDesconto() { return valorDesconto; }
    public void setValorDesconto(BigDecimal valorDesconto) { this.valorDesconto = valorDesconto; }

    /**
     * The Lancamento.documentoCobranca side owns the link, so adding an entry to this list alone
     * stores nothing. LazyCollection FALSE loads the entries together with the document.
     */
    @OneToMany(mappedBy = "documentoCobranca")
    @LazyCollection(LazyCollectionOption.FALSE)
    public List<Lancamento> getLancamentos() { return lancamentos; }
    public void setLancamentos(List<Lancamento> lancamentos) { this.lancamentos = lancamentos; }

    @Override
    public String toString() {
        // A null number or contract prints as "null", for example "null - null" for a new, empty
        // document.
        return numeroDocumento + " - " + contrato;
    }
}
