/*
 * Flattens a collection document into display-ready strings for a union contribution form. The
 * strings cover the union entity's name, code and mailing address (es*), and the contributor's
 * identity, address and activity code (dc*). They also cover the category, message and
 * instructions (rc*), the amounts, dates and document number, and the barcode with its typed line
 * (cb*). All derivation happens in the two-argument constructor. It reads the document's entity,
 * contract and amounts, formats money with DecimalUtils and dates as dd/MM/yyyy, and settles
 * dcNossoNumero. It then feeds that number, the due date, the amount, the entity code and the
 * activity code to CodigoBarrasGRCS. The no-argument constructor and the setters let the same
 * fields be filled by hand instead.
 */
package br.com.ixrenix.sindicato.guias.grcs.entities;

import br.com.ixrenix.framework.core.util.DecimalUtils;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.guias.grcs.DocumentoGrcs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import javax.swing.text.MaskFormatter;

import org.apache.commons.lang.StringUtils;

public class GrcsBean
{

	//Entidade Sindical
	private String esNome;
	private String esCodigo;
	private String esEndereco;
	private String esNumero;
	private String esComplemento;
	private String esCNPJ;
	private String esBairro;
	private String esCEP;
	private String esCidade;
	private String esUF;
	
	//Dados do Contribuinte
	private String dcNome;
	private String dcCPF_CNPJ;
	private String dcEndereco;
	private String dcNumero;
	private String dcComplemento;
	private String dcCEP;
	private String dcBairro;
	private String dcMunicipio;
	private String dcUF;
	private String dcCodigoAtividade;
	
	//Remunerações e Contribuições
	private String rcCategoria;
	private String rcCapitalSocial;
	
	/**
	 * Leaves every field at its declared default, so fields stay null except dcValorDocumento,
	 * which is the empty string; callers fill them through the setters.
	 */
	public GrcsBean()
	{

	}

	/**
	 * Builds every field from oGrcs in one pass, so the document must come fully populated: entity
	 * contractor and mailing address, contract person and address, bank account and collection
	 * category are all read directly. instrucoesAdicionais is optional, and a blank or null value
	 * adds nothing.
	 */
	public GrcsBean(DocumentoGrcs oGrcs, String instrucoesAdicionais)
			throws RuntimeException, Exception
	{

		esNome = oGrcs.getEntidadeSindical().getContratante().getNome();
		// Prefixes the union code with "S-", so code 123 becomes "S-123"; dcCodigoCedente later
		// receives the same value.
		esCodigo = "S-" + oGrcs.getEntidadeSindical().getCodigoSindicato();
		esEndereco = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getLogradouro().getTipoLogradouro().getNome() + " "
				+ oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getLogradouro().getNome();
		esNumero =  oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getNumero().toString();
		esComplemento = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getComplemento();
		esCNPJ = oGrcs.getEntidadeSindical().getContratante().getDocumento();
		esBairro = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getBairro().getNome();
		esCEP = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getCep();
		esCidade = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getMunicipio().getNome();
		esUF = oGrcs.getEntidadeSindical().getContratante().getEnderecoCorrespondencia().getMunicipio().getUf().getSigla();
		
		dcNome = oGrcs.getContrato().getPessoa().getNome();
		
		// With setValueContainsLiteralCharacters(false), MaskFormatter expects bare digits and
		// inserts the mask's punctuation. A legal entity's 12345678000190 becomes
		// 12.345.678/0001-90, and an individual's 12345678901 becomes 123.456.789-01.
		// valueToString throws ParseException when the digits do not fit the mask, which is why
		// the constructor declares Exception.
		if (oGrcs.getContrato().getPessoa().isJuridica())
		{
			MaskFormatter mf = new MaskFormatter("##.###.###/####-##");
			mf.setValueContainsLiteralCharacters(false);
			dcCPF_CNPJ = mf.valueToString(oGrcs.getContrato().getPessoa().getDocumento());
		} else
		{
			MaskFormatter mf = new MaskFormatter("###.###.###-##");
			mf.setValueContainsLiteralCharacters(false);
			dcCPF_CNPJ = mf.valueToString(oGrcs.getContrato().getPessoa().getDocumento());
		}
		
		dcEndereco = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getLogradouro().getTipoLogradouro().getNome() + " " 
						+ oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getLogradouro().getNome();
		
		dcNumero = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getNumero().toString();
		
		dcComplemento = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getComplemento();
		
		dcCEP = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getCep();
		dcBairro = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getBairro().getNome();
		dcMunicipio = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getMunicipio().getNome();
		dcUF = oGrcs.getContrato().getPessoa().getEnderecoCorrespondencia().getMunicipio().getUf().getSigla();
		
		// Legal entities use their CNAE code and individuals their profession code, each cut to
		// its first four characters.
		if (oGrcs.getContrato().getPessoa().isJuridica())
		{
			dcCodigoAtividade = StringUtils.substring(oGrcs.getContrato().getPessoa().getAsJuridica().getCnae().getCodigo(), 0, 4);
		} else
		{
			dcCodigoAtividade = StringUtils.substring(oGrcs.getContrato().getPessoa().getAsFisica().getProfissao().getCodigo(), 0, 4);
		}
		
		// Pads a short code on the right with zeros up to four characters, so "12" becomes "1200";
		// longer codes were already cut by the substring above.
		while(dcCodigoAtividade.length() < 4)
		{
			dcCodigoAtividade += "0";
		}
		
		// Non-autonomous contracts get category "J" and are read as a legal entity for the capital
		// figure; autonomous ones get "F", and rcCapitalSocial stays null.
		if (!((ContratoSindicato) oGrcs.getContrato()).isAutonomo())
		{
			rcCategoria = "J";
						
			// The capital is shown only when both the capital and the document value are nonzero;
			// otherwise rcCapitalSocial stays null.
			if ((oGrcs.getContrato().getPessoa().getAsJuridica().getCapitalSocial().floatValue() != 0) && (oGrcs.getValor().floatValue() != 0))
				rcCapitalSocial = DecimalUtils.formatBigDecimal(oGrcs.getContrato().getPessoa().getAsJuridica().getCapitalSocial());
		} else
		{
			rcCategoria = "F";
		}
		
		rcMensagemContribuinte = "Contribuição Sindical de " + oGrcs.getExercicio();
		
		// The three category instruction lines are joined by newlines, and any extra instructions
		// are appended to the end of the third line after " - ".
		rcInstrucoes = oGrcs.getDocumentoCobrancaCategoria().getInstrucoes0() + "\n";
		rcInstrucoes += oGrcs.getDocumentoCobrancaCategoria().getInstrucoes1() + "\n";
		rcInstrucoes += oGrcs.getDocumentoCobrancaCategoria().getInstrucoes2();
		
		rcLocalPagamento = oGrcs.getEntidadeSindical().getLocalPagamento();
		if (!StringUtils.isBlank(instrucoesAdicionais))
		{
			rcInstrucoes += " - " + instrucoesAdicionais;
		}
		// A zero document value leaves dcValorDocumento at its field initializer, the empty
		// string, which ran before this body, rather than a formatted zero.
		if (oGrcs.getValor().floatValue() != 0)
		{
			dcValorDocumento = DecimalUtils.formatBigDecimal(oGrcs.getValor());
		}
		dcDesconto = DecimalUtils.formatBigDecimal(oGrcs.getValorDesconto());
		dcDeducoes = DecimalUtils.formatBigDecimal(oGrcs.getValorDeducoes());
		
		
		// Interest and fine are summed, with a null one counting as zero, so interest 1.50 with no
		// fine gives 1.50. When both are null or the sum is zero, dcMoraMulta stays null.
		if ((oGrcs.getValorJuros() != null) || (oGrcs.getValorMulta() != null))
		{
			BigDecimal moraMulta = BigDecimal.ZERO;
			if (oGrcs.getValorJuros() != null)
				moraMulta = moraMulta.add(oGrcs.getValorJuros());
			if (oGrcs.getValorMulta() != null)
				moraMulta = moraMulta.add(oGrcs.getValorMulta());
			
			if (moraMulta.compareTo(BigDecimal.ZERO) != 0)
			{
				dcMoraMulta = DecimalUtils.formatBigDecimal(moraMulta);
			}
		}
		
		dcAcrescimos = DecimalUtils.formatBigDecimal(oGrcs.getValorAcrescimo());
		dcValorCobrado = DecimalUtils.formatBigDecimal(oGrcs.getValorPago());
		// Both values are converted with getTime() and rendered as day/month/year with a
		// four-digit year.
		dcDataDocumento = new SimpleDateFormat("dd/MM/yyyy").format(oGrcs.getData().getTime());
		dcDataVencimento = new SimpleDateFormat("dd/MM/yyyy").format(oGrcs.getDataVencimento().getTime());
		
		dcExercicio = String.valueOf(oGrcs.getExercicio());
		dcAgencia = oGrcs.getEntidadeSindical().getContaBancaria().getAgenciaCodigo();
		dcCodigoCedente = "S-" + oGrcs.getEntidadeSindical().getCodigoSindicato();
		
		// A non-empty explicit document number wins; otherwise the number comes from the
		// contributor's document. Autonomous contributors get a leading zero, so 12345678901
		// becomes 012345678901. Others keep the first 12 characters, so 12345678000190 becomes
		// 123456780001, and substring throws when the document is shorter than 12 characters.
		if (StringUtils.isEmpty(oGrcs.getNumeroDocumento()))
		{
			if (((ContratoSindicato) oGrcs.getContrato()).isAutonomo())
			{
				dcNossoNumero = ("0" + oGrcs.getContrato().getPessoa().getDocumento());
			} else
			{
				dcNossoNumero = oGrcs.getContrato().getPessoa().getDocumento().substring(0, 12);
			}
		} else
		{
			dcNossoNumero = oGrcs.getNumeroDocumento();
		}
	
		// The generator is set up only after dcNossoNumero is settled, because that value becomes
		// its contributor code.
		CodigoBarrasGRCS codigoBarras = new CodigoBarrasGRCS();
		codigoBarras.setFatorVencimento(oGrcs.getDataVencimento());
		// The barcode amount is the paid value when one is present, otherwise the document value.
		codigoBarras.setValorDocumento((oGrcs.getValorPago() == null) ? oGrcs.getValor() : oGrcs.getValorPago());
		// Takes characters 6 through 10 of the entity code, five in all, so the code must have at
		// least 11 characters or substring throws.
		codigoBarras.setCodigoEntidade(oGrcs.getEntidadeSindical().getCodigoEntidade().substring(6, 11));
		
		// Unlike dcCodigoAtividade, the barcode receives the full activity code, not its first
		// four characters.
		if (oGrcs.getContrato().getPessoa().isJuridica())
		{
			codigoBarras.setCnae(oGrcs.getContrato().getPessoa().getAsJuridica().getCnae().getCodigo());
		} else
		{
			codigoBarras.setCnae(oGrcs.getContrato().getPessoa().getAsFisica().getProfissao().getCodigo());
		}
		codigoBarras.setCodigoContribuinte(dcNossoNumero);
		
		// Both outputs are read only after every setter above has run.
		cbCodigoBarras = codigoBarras.getCodigoBarras();
		cbLinhaDigitavel = codigoBarras.getLinhaDigitavel();
		codigoBarras = null;
	}

	//Remunerações e contribuições
	private Long rcNumeroEmpregados = null;
	private String rcMensagemContribuinte;
	private String rcInstrucoes;
	private String rcLocalPagamento;
	
	//Documento de Cobrança
	private String dcValorDocumento = "";
	private String dcDesconto;
	private String dcDeducoes;
	/**
	 * Null when neither interest nor fine adds a nonzero amount.
	 */
	private String dcMoraMulta;
	private String dcAcrescimos;
	private String dcValorCobrado;
	private String dcDataDocumento;
	private String dcDataVencimento;
	
	private String dcExercicio;
	private String dcAgencia;
	private String dcCodigoCedente;
	/**
	 * Printed on the form and also passed to the barcode as the contributor code.
	 */
	private String dcNossoNumero;
	
	//Código de Barras
	private String cbCodigoBarras;
	private String cbLinhaDigitavel;

	public String getDcBairro()
	{

		return dcBairro;
	}

	public void setDcBairro(String dcBairro)
	{

		this.dcBairro = dcBairro;
	}

	public String getDcCEP()
	{

		return dcCEP;
	}

	public void setDcCEP(String dcCEP)
	{

		this.dcCEP = dcCEP;
	}

	public String getDcCodigoAtividade()
	{

		return dcCodigoAtividade;
	}

	public void setDcCodigoAtividade(String dcCodigoAtividade)
	{

		this.dcCodigoAtividade = dcCodigoAtividade;
	}

	public String getDcComplemento()
	{

		return dcComplemento;
	}

	public void setDcComplemento(String dcComplemento)
	{

		this.dcComplemento = dcComplemento;
	}

	public String getDcCPF_CNPJ()
	{

		return dcCPF_CNPJ;
	}

	public void setDcCPF_CNPJ(String dcCPF_CNPJ)
	{

		this.dcCPF_CNPJ = dcCPF_CNPJ;
	}

	public String getDcEndereco()
	{

		return dcEndereco;
	}

	public void setDcEndereco(String dcEndereco)
	{

		this.dcEndereco = dcEndereco;
	}

	public String getDcMunicipio()
	{

		return dcMunicipio;
	}

	public void setDcMunicipio(String dcMunicipio)
	{

		this.dcMunicipio = dcMunicipio;
	}


	public String getDcNome()
	{

		return dcNome;
	}

	public void setDcNome(String dcNome)
	{

		this.dcNome = dcNome;
	}

	public String getDcNumero()
	{

		return dcNumero;
	}

	public void setDcNumero(String dcNumero)
	{

		this.dcNumero = dcNumero;
	}

	public String getDcUF()
	{

		return dcUF;
	}

	public void setDcUF(String dcUF)
	{

		this.dcUF = dcUF;
	}

	public String getDcAcrescimos()
	{

		return dcAcrescimos;
	}

	public void setDcAcrescimos(String dcAcrescimos)
	{

		this.dcAcrescimos = dcAcrescimos;
	}

	public String getDcAgencia()
	{

		return dcAgencia;
	}

	public void setDcAgencia(String dcAgencia)
	{

		this.dcAgencia = dcAgencia;
	}

	public String getDcCodigoCedente()
	{

		return dcCodigoCedente;
	}

	public void setDcCodigoCedente(String dcCodigoCedente)
	{

		this.dcCodigoCedente = dcCodigoCedente;
	}

	public String getDcDataDocumento()
	{

		return dcDataDocumento;
	}

	public void setDcDataDocumento(String dcDataDocumento)
	{

		this.dcDataDocumento = dcDataDocumento;
	}

	public String getDcDataVencimento()
	{

		return dcDataVencimento;
	}

	public void setDcDataVencimento(String dcDataVencimento)
	{

		this.dcDataVencimento = dcDataVencimento;
	}

	public String getDcDeducoes()
	{

		return dcDeducoes;
	}

	public void setDcDeducoes(String dcDeducoes)
	{

		this.dcDeducoes = dcDeducoes;
	}

	public String getDcDesconto()
	{

		return dcDesconto;
	}

	public void setDcDesconto(String dcDesconto)
	{

		this.dcDesconto = dcDesconto;
	}

	
	public String getDcMoraMulta()
	{

		return dcMoraMulta;
	}

	public void setDcMoraMulta(String dcMoraMulta)
	{

		this.dcMoraMulta = dcMoraMulta;
	}

	public String getDcNossoNumero()
	{

		return dcNossoNumero;
	}

	public void setDcNossoNumero(String dcNossoNumero)
	{

		this.dcNossoNumero = dcNossoNumero;
	}

	public String getDcValorCobrado()
	{

		return dcValorCobrado;
	}

	public void setDcValorCobrado(String dcValorCobrado)
	{

		this.dcValorCobrado = dcValorCobrado;
	}

	public String getDcValorDocumento()
	{

		return dcValorDocumento;
	}

	public void setDcValorDocumento(String dcValorDocumento)
	{

		this.dcValorDocumento = dcValorDocumento;
	}

	public String getEsBairro()
	{

		return esBairro;
	}

	public void setEsBairro(String esBairro)
	{

		this.esBairro = esBairro;
	}

	public String getEsCEP()
	{

		return esCEP;
	}

	public void setEsCEP(String esCEP)
	{

		this.esCEP = esCEP;
	}

	public String getEsCidade()
	{

		return esCidade;
	}

	public void setEsCidade(String esCidade)
	{

		this.esCidade = esCidade;
	}

	public String getEsCNPJ()
	{

		return esCNPJ;
	}

	public void setEsCNPJ(String esCNPJ)
	{

		this.esCNPJ = esCNPJ;
	}

	public String getEsCodigo()
	{

		return esCodigo;
	}

	public void setEsCodigo(String esCodigo)
	{

		this.esCodigo = esCodigo;
	}

	public String getEsComplemento()
	{

		return esComplemento;
	}

	public void setEsComplemento(String esComplemento)
	{

		this.esComplemento = esComplemento;
	}

	public String getEsEndereco()
	{

		return esEndereco;
	}

	public void setEsEndereco(String esEndereco)
	{

		this.esEndereco = esEndereco;
	}

	public String getEsNome()
	{

		return esNome;
	}

	public void setEsNome(String esNome)
	{

		this.esNome = esNome;
	}

	public String getEsNumero()
	{

		return esNumero;
	}

	public void setEsNumero(String esNumero)
	{

		this.esNumero = esNumero;
	}

	public String getEsUF()
	{

		return esUF;
	}

	public void setEsUF(String esUF)
	{

		this.esUF = esUF;
	}

	public String getRcCapitalSocial()
	{

		return rcCapitalSocial;
	}

	public void setRcCapitalSocial(String rcCapitalSocial)
	{

		this.rcCapitalSocial = rcCapitalSocial;
	}

	public String getRcCategoria()
	{

		return rcCategoria;
	}

	public void setRcCategoria(String rcCategoria)
	{

		this.rcCategoria = rcCategoria;
	}

	public String getRcMensagemContribuinte()
	{

		return rcMensagemContribuinte;
	}

	public void setRcMensagemContribuinte(String rcMensagem)
	{

		this.rcMensagemContribuinte = rcMensagem;
	}

	public Long getRcNumeroEmpregados()
	{

		return rcNumeroEmpregados;
	}

	public void setRcNumeroEmpregados(Long rcNumeroEmpregados)
	{

		this.rcNumeroEmpregados = rcNumeroEmpregados;
	}

	public String getRcInstrucoes()
	{

		return rcInstrucoes;
	}

	public void setRcInstrucoes(String rcInstrucoes)
	{

		this.rcInstrucoes = rcInstrucoes;
	}

	public String getCbCodigoBarras()
	{

		return cbCodigoBarras;
	}

	public void setCbCodigoBarras(String cbCodigoBarras)
	{

		this.cbCodigoBarras = cbCodigoBarras;
	}

	public String getCbLinhaDigitavel()
	{

		return cbLinhaDigitavel;
	}

	public void setCbLinhaDigitavel(String cbLinhaDigitavel)
	{

		this.cbLinhaDigitavel = cbLinhaDigitavel;
	}

	public String getRcLocalPagamento()
	{

		return rcLocalPagamento;
	}

	public void setRcLocalPagamento(String rcLocalPagamento)
	{

		this.rcLocalPagamento = rcLocalPagamento;
	}

	public String getDcExercicio()
	{

		return dcExercicio;
	}

	public void setDcExercicio(String dcExercicio)
	{

		this.dcExercicio = dcExercicio;
	}

}
