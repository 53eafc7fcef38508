/*
 * Holds a flat view of a GRCS document for listings, adding only the printed flag to the fields
 * kept by DocumentoCobrancaBean.
 */
package br.com.ixrenix.sindicato.guias.grcs;

import br.com.ixrenix.financeiro.documento.cobranca.DocumentoCobrancaBean;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.math.BigDecimal;
import java.util.Calendar;

public class DocumentoGrcsBean extends DocumentoCobrancaBean {

	/**
	 * Constructor expression for a select query. Its nine arguments must match the first
	 * constructor's parameters in both order and type, so changing either side breaks the query.
	 */
	public static final String QUERY_SELECT = "new br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcsBean(entity.id,entity.data,"
			+ "entity.dataVencimento,entity.contrato.pessoa.documento,entity.contrato.pessoa.nome,entity.documentoCobrancaCategoria.nome,"
			+ "entity.valor,entity.layoutId,entity.impressa)";
	private boolean impressa;

	public DocumentoGrcsBean(long id, Calendar dataDocumento, Calendar dataVencimento, String documento,
			String pessoa, String documentoCobrancaCategoria, BigDecimal valorDocumento, int layoutId, boolean impressa) {
		// The superclass takes layoutId before the value, the reverse of this constructor's
		// parameter order.
		super(id, dataDocumento, dataVencimento, documento, pessoa, documentoCobrancaCategoria, layoutId,
				valorDocumento);
		this.impressa = impressa;
	}

	/**
	 * Lets the superclass copy the shared fields from the wrapped entity, then reads the printed
	 * flag from the same DocumentoGrcs.
	 */
	public DocumentoGrcsBean(IEntity<DocumentoGrcs> documento, String instrucoesAdicionais) {
		super(documento, instrucoesAdicionais);
		DocumentoGrcs oDocumento = documento.getObject();
		this.impressa = oDocumento.getImpressa();
	}

	public boolean isImpressa() {
		return impressa;
	}

	public void setImpressa(boolean impressa) {
		this.impressa = impressa;
	}

}
