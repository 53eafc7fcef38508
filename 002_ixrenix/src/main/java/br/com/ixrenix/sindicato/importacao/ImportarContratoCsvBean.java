/*
 * Turns a semicolon-separated CSV of union contracts into ContratoSindicato object graphs.
 * createList reads the header line, and identifyFieldsPositions maps each recognised column title
 * to its index in the static fieldsPositions map. create then splits every later non-blank line,
 * normalises each mapped cell by its FieldType, and stores it in a per-row instance.
 * retrieveContratoSindicato assembles category, representative, person, address and phone from
 * those stored values. Positions are shared static state, so the header must be processed before
 * any row is created.
 */
package br.com.ixrenix.sindicato.importacao;

import br.com.ixrenix.basic.entities.endereco.Bairro;
import br.com.ixrenix.basic.entities.endereco.Endereco;
import br.com.ixrenix.basic.entities.endereco.EnderecoCategoria;
import br.com.ixrenix.basic.entities.endereco.Logradouro;
import br.com.ixrenix.basic.entities.endereco.Municipio;
import br.com.ixrenix.basic.entities.endereco.Telefone;
import br.com.ixrenix.basic.entities.endereco.TipoTelefone;
import br.com.ixrenix.basic.entities.endereco.Uf;
import br.com.ixrenix.basic.entities.pessoa.CNAE;
import br.com.ixrenix.basic.entities.pessoa.EscritorioContabil;
import br.com.ixrenix.basic.entities.pessoa.Fisica;
import br.com.ixrenix.basic.entities.pessoa.Juridica;
import br.com.ixrenix.basic.entities.pessoa.Pessoa;
import br.com.ixrenix.basic.entities.pessoa.Representante;
import br.com.ixrenix.importacao.util.TratarLogradouro;
import br.com.ixrenix.framework.core.util.CalendarUtils;
import br.com.ixrenix.framework.core.util.StringUtils;
import br.com.ixrenix.sindicato.entities.ContratoSindicato;
import br.com.ixrenix.sindicato.entities.ContratoSindicatoCategoria;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ImportarContratoCsvBean {

	/**
	 * Selects the cleanup create applies to a cell. NUMBER and DIGIT run their filter and turn a
	 * blank result into "0". STRING and DATE are only stripped of surrounding whitespace.
	 */
	private enum FieldType {
		NAME, NUMBER, DIGIT, STRING, DATE
	}

	/**
	 * Constants must match header titles exactly, because identifyFieldsPositions looks them up
	 * with valueOf, which is case-sensitive and does no trimming.
	 */
	private enum FieldName {
		BAIRRO_NOME(FieldType.NAME),
		CNAE_ID(FieldType.DIGIT),
		CNAE_CODIGO(FieldType.DIGIT),
		CNAE_NOME(FieldType.NAME),
		CONTRATO_CODIGO(FieldType.STRING),
		CONTRATO_CATEGORIA_ID(FieldType.DIGIT),
		CONTRATO_CATEGORIA_NOME(FieldType.NAME),
		ENDERECO(FieldType.STRING),
		ENDERECO_TIPO_LOGRADOURO(FieldType.STRING),
		ENDERECO_LOGRADOURO(FieldType.NAME),
		ENDERECO_NUMERO(FieldType.DIGIT),
		ENDERECO_COMPLEMENTO(FieldType.NAME),
		ENDERECO_CEP(FieldType.DIGIT),
		ESCRITORIO_CONTABIL_ID(FieldType.NUMBER),
		MUNICIPIO_NOME(FieldType.NAME),
		MUNICIPIO_UF(FieldType.STRING),
		PESSOA_NOME(FieldType.NAME),
		PESSOA_APELIDO(FieldType.NAME),
		PESSOA_DOCUMENTO(FieldType.DIGIT),
		PESSOA_EMAIL(FieldType.STRING),
		PESSOA_DATA_INICIAL(FieldType.DATE),
		PESSOA_CAPITAL_SOCIAL(FieldType.NUMBER),
		PESSOA_NUMERO_FUNCIONARIOS(FieldType.DIGIT),
		REPRESENTANTE_ID(FieldType.DIGIT),
		TELEFONE_DDD(FieldType.DIGIT),
		TELEFONE_NUMERO(FieldType.DIGIT), TIPO_TELEFONE_NOME(FieldType.NAME);

		/**
		 * Read by create's switch to pick the normalisation for this column.
		 */
		FieldType type;

		FieldName(FieldType fieldType) {
			this.type = fieldType;
		}

	}

	private static final Logger log = LogManager.getLogger(ImportarContratoCsvBean.class);
	private static final char SEPARATOR_CHAR = ';';
	/**
	 * Column index per recognised header title, shared by all instances and rewritten on each
	 * identifyFieldsPositions call; create reads it to locate cells.
	 */
	private static Map<FieldName, Integer> fieldsPositions = new HashMap<>();
	/**
	 * Normalised cell values of one data row; only columns present in the header get a key, which
	 * is what the containsKey checks in the retrieve methods test.
	 */
	private Map<FieldName, String> fieldsValues = new HashMap<>();

	public ImportarContratoCsvBean() {
	}

	public static List<ImportarContratoCsvBean> createList(InputStream inputStream) throws Exception {
		log.debug("Lendo arquivo...");
		// Input is decoded as UTF-8 regardless of platform default, so accented names are read
		// consistently.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		List<ImportarContratoCsvBean> result = new ArrayList<>(100);

		// lê a primeira linha: headers (as colunas)
		String line = reader.readLine();
		if (line == null) {
			return result; // arquivo vazio: nenhum contrato
		}
		identifyFieldsPositions(line);

		// a partir da segunda linha são as linhas de dados
		while ((line = reader.readLine()) != null) {
			log.debug("Processando...:" + line);
			// Blank lines are skipped rather than turned into empty beans.
			if (StringUtils.isNotBlank(line)) {
				result.add(create(line));
			}
		}
		return result;
	}

	private static void identifyFieldsPositions(String headerLine) throws Exception {
		// Cleared first so columns from a previously read header don't linger when the new file
		// lacks them.
		fieldsPositions.clear();
		// splitPreserveAllTokens keeps empty tokens, so "a;;b" yields three cells and indexes stay
		// aligned with data rows.
		String[] fields = org.apache.commons.lang.StringUtils.splitPreserveAllTokens(headerLine, SEPARATOR_CHAR);
		for (int i = 0; i < fields.length; i++) {
			try {
				FieldName fieldEnum = FieldName.valueOf(fields[i]);
				// A repeated title overwrites the earlier entry, so the last such column wins.
				fieldsPositions.put(fieldEnum, i);
			} catch (RuntimeException e) {
				// Unknown titles, including the empty token after a trailing separator, are logged
				// and ignored, not treated as errors.
				log.debug("Título da coluna não reconhecido pela atual implementação: " + fields[i]);
			}
		}
	}

	private static ImportarContratoCsvBean create(String line) throws Exception {
		try {
			String[] fields = org.apache.commons.lang.StringUtils.splitPreserveAllTokens(line, SEPARATOR_CHAR);

			ImportarContratoCsvBean result = new ImportarContratoCsvBean();
			for (Map.Entry<FieldName, Integer> entry : fieldsPositions.entrySet()) {
				// A row with fewer cells than the header's highest mapped index throws
				// ArrayIndexOutOfBoundsException here, which the generic catch rewraps with the
				// row text.
				String fieldValue = fields[entry.getValue()];

				switch (entry.getKey().type) {
				case NAME:
					fieldValue = StringUtils.prepareStringField(fieldValue);
					break;
				case NUMBER:
					fieldValue = StringUtils.removeNonNumeric(fieldValue);
					if (StringUtils.isBlank(fieldValue)) {
						fieldValue = "0";
					}
					break;
				case DIGIT:
					fieldValue = StringUtils.removeNonDigit(fieldValue);
					if (StringUtils.isBlank(fieldValue)) {
						fieldValue = "0";
					}
					break;
				case STRING:
					fieldValue = org.apache.commons.lang.StringUtils.strip(fieldValue);
					break;
				case DATE:
					fieldValue = org.apache.commons.lang.StringUtils.strip(fieldValue);
					break;
				default:
					break;
				}

				result.fieldsValues.put(entry.getKey(), fieldValue);
			}

			return result;
		} catch (NumberFormatException e) {
			throw new Exception("Erro processando a linha:" + line
					+ "\nHá campos numéricos no arquivo que estão vazios e seu preenchimento é obrigatório.");
		} catch (Exception e) {
			// Every failure is rethrown as a checked Exception carrying the offending line, so
			// callers can report which row broke.
			throw new Exception("Erro processando a linha:" + line + "\nErro:" + e.getMessage());
		}
	}

	private Bairro retrieveBairro() {
		Bairro bai = new Bairro();
		bai.setNome(fieldsValues.get(FieldName.BAIRRO_NOME));
		return bai;
	}

	public Municipio retrieveMunicipio() {
		// MUNICIPIO_UF is required: a missing column gives a NullPointerException, and a value not
		// matching a Uf constant after upper-casing makes valueOf throw. Stripping in create lets
		// " PR " resolve.
		Uf uf = Uf.valueOf(fieldsValues.get(FieldName.MUNICIPIO_UF).toUpperCase());
		Municipio mun = new Municipio();
		mun.setNome(fieldsValues.get(FieldName.MUNICIPIO_NOME));
		mun.setUf(uf);
		return mun;
	}

	private Logradouro retrieveLogradouro() {
		Logradouro logradouro = new Logradouro();

		// An explicit type column takes precedence; its upper-cased value must name a
		// TipoLogradouroLocal constant or valueOf throws.
		if (fieldsValues.containsKey(FieldName.ENDERECO_TIPO_LOGRADOURO)) {
			logradouro.setTipoLogradouro(TratarLogradouro.TipoLogradouroLocal
					.valueOf(fieldsValues.get(FieldName.ENDERECO_TIPO_LOGRADOURO).toUpperCase()).getTipoLogradouro());
		}

		if (fieldsValues.containsKey(FieldName.ENDERECO_LOGRADOURO)) {
			logradouro.setNome(fieldsValues.get(FieldName.ENDERECO_LOGRADOURO));
		} else {
			// Without ENDERECO_LOGRADOURO, the free-form ENDERECO text before the first comma is
			// parsed by TratarLogradouro for name and type. Its type is used only if no explicit
			// one was set.
			String endereco = org.apache.commons.lang.StringUtils
					.substringBefore(fieldsValues.get(FieldName.ENDERECO), ",");
			TratarLogradouro logradouroTratado = new TratarLogradouro(endereco);
			logradouro.setNome(logradouroTratado.getLogradouro());
			if (logradouro.getTipoLogradouro() == null) {
				logradouro.setTipoLogradouro(logradouroTratado.getTipoLogradouro());
			}
		}

		return logradouro;
	}

	private int retrieveNumero() {
		if (fieldsValues.containsKey(FieldName.ENDERECO_NUMERO)) {
			return Integer.parseInt(fieldsValues.get(FieldName.ENDERECO_NUMERO));
		} else {
			// Fallback mirrors retrieveLogradouro: for "AV PRINCIPAL, 100" the text after the
			// comma is " 100", which is digit-filtered and parsed. An empty or non-numeric result,
			// such as when there is no comma, yields 0.
			String numero = org.apache.commons.lang.StringUtils.substringAfter(fieldsValues.get(FieldName.ENDERECO),
					",");
			numero = StringUtils.removeNonDigit(numero);
			if (org.apache.commons.lang.StringUtils.isNotEmpty(numero)
					&& org.apache.commons.lang.StringUtils.isNumeric(numero)) {
				return Integer.parseInt(numero);
			} else {
				return 0;
			}
		}
	}

	private Endereco retrieveEndereco() {
		Endereco end = new Endereco();
		EnderecoCategoria cat = new EnderecoCategoria();
		// Every imported address gets the same category name; it is also the person's
		// correspondence address in retrievePessoa.
		cat.setNome("Correspondência");
		end.setEnderecoCategoria(cat);

		if (fieldsValues.containsKey(FieldName.ENDERECO_COMPLEMENTO)) {
			end.setComplemento(fieldsValues.get(FieldName.ENDERECO_COMPLEMENTO));
		}

		end.setBairro(retrieveBairro());
		end.setMunicipio(retrieveMunicipio());

		if (fieldsValues.containsKey(FieldName.ENDERECO_CEP)) {
			end.setCep(fieldsValues.get(FieldName.ENDERECO_CEP));
		}

		end.setLogradouro(retrieveLogradouro());
		end.setNumero(retrieveNumero());
		return end;
	}

	private CNAE retrieveCnae() {
		CNAE cnae = new CNAE();
		if (fieldsValues.containsKey(FieldName.CNAE_ID)) {
			cnae.setId(Long.parseLong(fieldsValues.get(FieldName.CNAE_ID)));
		}
		if (fieldsValues.containsKey(FieldName.CNAE_CODIGO)) {
			cnae.setCodigo(fieldsValues.get(FieldName.CNAE_CODIGO));
		}
		if (fieldsValues.containsKey(FieldName.CNAE_NOME)) {
			cnae.setNome(fieldsValues.get(FieldName.CNAE_NOME));
		}
		return cnae;
	}

	private EscritorioContabil retrieveEscritorioContabil() {
		EscritorioContabil esc = new EscritorioContabil();
		if (fieldsValues.containsKey(FieldName.ESCRITORIO_CONTABIL_ID)) {
			esc.setId(Long.parseLong(fieldsValues.get(FieldName.ESCRITORIO_CONTABIL_ID)));
		}
		return esc;
	}

	private Pessoa retrievePessoa() {
		Pessoa pessoa = null;
		// PESSOA_DOCUMENTO must be present, since its length is read unconditionally. Exactly 14
		// characters after digit filtering builds a Juridica, as in "11222333000181"; any other
		// length, including the "0" substituted for blank, builds a Fisica.
		if (fieldsValues.get(FieldName.PESSOA_DOCUMENTO).length() == 14) {
			Juridica jur = new Juridica();
			jur.setCnae(retrieveCnae());
			jur.setTipoEstabelecimento("Principal");
			jur.setEscritorioContabil(retrieveEscritorioContabil());
			if (fieldsValues.containsKey(FieldName.PESSOA_CAPITAL_SOCIAL)
					&& StringUtils.isNotBlank(fieldsValues.get(FieldName.PESSOA_CAPITAL_SOCIAL))) {
				String capitalSocial = fieldsValues.get(FieldName.PESSOA_CAPITAL_SOCIAL);
				// Converts the thousands/decimal style to BigDecimal: "1.000,00" loses its dots to
				// "1000,00", then the comma becomes a point, giving 1000.00.
				jur.setCapitalSocial(new BigDecimal(capitalSocial.replace(".", "").replace(',', '.')));
			} else {
				jur.setCapitalSocial(BigDecimal.ZERO);
			}
			if (fieldsValues.containsKey(FieldName.PESSOA_NUMERO_FUNCIONARIOS)) {
				jur.setNumeroFuncionarios(Integer.parseInt(fieldsValues.get(FieldName.PESSOA_NUMERO_FUNCIONARIOS)));
			}
			pessoa = jur;
		} else {
			pessoa = new Fisica();
		}

		pessoa.setDocumento(fieldsValues.get(FieldName.PESSOA_DOCUMENTO));
		pessoa.setNome(fieldsValues.get(FieldName.PESSOA_NOME));

		if (fieldsValues.containsKey(FieldName.PESSOA_APELIDO)) {
			pessoa.setApelido(fieldsValues.get(FieldName.PESSOA_APELIDO));
		}
		// Falls back to the full name when the nickname column is absent or blank.
		if (StringUtils.isBlank(pessoa.getApelido())) {
			pessoa.setApelido(pessoa.getNome());
		}

		pessoa.setDataCadastro(CalendarUtils.getCalendar());

		if (fieldsValues.containsKey(FieldName.PESSOA_DATA_INICIAL)
				&& StringUtils.isNotBlank(fieldsValues.get(FieldName.PESSOA_DATA_INICIAL))) {
			// A blank or missing start date defaults to CalendarUtils.getCalendarFirstYearDay
			// rather than leaving it unset.
			pessoa.setDataInicial(CalendarUtils.getCalendar(fieldsValues.get(FieldName.PESSOA_DATA_INICIAL)));
		} else {
			pessoa.setDataInicial(CalendarUtils.getCalendarFirstYearDay());
		}

		if (fieldsValues.containsKey(FieldName.PESSOA_EMAIL)) {
			pessoa.setEmail(fieldsValues.get(FieldName.PESSOA_EMAIL).toLowerCase());
		}
		pessoa.setEnderecoCorrespondencia(retrieveEndereco());
		// The correspondence address is also added to the person's address list, and a phone is
		// always appended even when it has no number.
		pessoa.getEnderecos().add(pessoa.getEnderecoCorrespondencia());
		pessoa.getTelefones().add(retrieveTelefone());
		return pessoa;
	}

	private Telefone retrieveTelefone() {
		TipoTelefone tipoTelefone = new TipoTelefone();
		Telefone telefone = new Telefone();
		telefone.setTipoTelefone(tipoTelefone);

		if (fieldsValues.containsKey(FieldName.TIPO_TELEFONE_NOME)) {
			tipoTelefone.setNome(fieldsValues.get(FieldName.TIPO_TELEFONE_NOME));
		} else {
			tipoTelefone.setNome("Comercial");
		}

		// Numbers of four characters or fewer leave the phone without DDD and number. A valid
		// number without a DDD column gets the fixed DDD "44".
		if (fieldsValues.containsKey(FieldName.TELEFONE_NUMERO)
				&& fieldsValues.get(FieldName.TELEFONE_NUMERO).length() > 4) {
			telefone.setDdd(fieldsValues.containsKey(FieldName.TELEFONE_DDD) ? fieldsValues.get(FieldName.TELEFONE_DDD)
					: "44");
			telefone.setNumero(fieldsValues.get(FieldName.TELEFONE_NUMERO));
		}
		return telefone;
	}

	public ContratoSindicato retrieveContratoSindicato() {
		// Category, representative and person are built before the code check, so any exception
		// they throw surfaces before the missing-code error.
		ContratoSindicato con = new ContratoSindicato();
		con.setContratoSindicatoCategoria(retrieveContratoCategoria());
		con.setRepresentante(retrieveRepresentante());
		con.setPessoa(retrievePessoa());
		con.setDataInicio(CalendarUtils.getCalendar());
		con.setCodigo(fieldsValues.get(FieldName.CONTRATO_CODIGO));
		if (StringUtils.isBlank(con.getCodigo())) {
			// A blank CONTRATO_CODIGO, or a missing column giving null, aborts the row; the
			// message includes toString's dump of all parsed fields.
			throw new RuntimeException("O campo " + FieldName.CONTRATO_CODIGO
					+ " é obrigatório para a importação. Erro ao analisar a linha: " + toString());
		}
		return con;
	}

	private Representante retrieveRepresentante() {
		Representante representante = new Representante();
		if (fieldsValues.containsKey(FieldName.REPRESENTANTE_ID)) {
			representante.setId(Long.parseLong(fieldsValues.get(FieldName.REPRESENTANTE_ID)));
		}
		return representante;
	}

	private ContratoSindicatoCategoria retrieveContratoCategoria() {
		ContratoSindicatoCategoria categoria = new ContratoSindicatoCategoria();
		if (fieldsValues.containsKey(FieldName.CONTRATO_CATEGORIA_ID)) {
			categoria.setId(Long.parseLong(fieldsValues.get(FieldName.CONTRATO_CATEGORIA_ID)));
		}
		if (fieldsValues.containsKey(FieldName.CONTRATO_CATEGORIA_NOME)) {
			categoria.setNome(fieldsValues.get(FieldName.CONTRATO_CATEGORIA_NOME));
		}
		return categoria;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Iterates a HashMap, so field order in the output is unspecified.
		for (Map.Entry<FieldName, String> entry : fieldsValues.entrySet()) {
			sb.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
		}
		return sb.toString();
	}

	public static void mainCreate(String[] args) throws Exception {
		// Exercises the single-row path: sets positions from an inline header, then parses one
		// sample row and builds its contract.
		String header = "BAIRRO_NOME;CNAE_ID;CNAE_CODIGO;CNAE_NOME;CONTRATO_CODIGO;CONTRATO_CATEGORIA_ID;CONTRATO_CATEGORIA_NOME;ENDERECO;ENDERECO_TIPO_LOGRADOURO;ENDERECO_LOGRADOURO;ENDERECO_NUMERO;ENDERECO_COMPLEMENTO;ENDERECO_CEP;ESCRITORIO_CONTABIL_ID;MUNICIPIO_NOME;MUNICIPIO_UF;PESSOA_NOME;PESSOA_APELIDO;PESSOA_DOCUMENTO;PESSOA_EMAIL;PESSOA_DATA_INICIAL;PESSOA_CAPITAL_SOCIAL;PESSOA_NUMERO_FUNCIONARIOS;REPRESENTANTE_ID;";
		String line = "ZONA 05;-1;4755-5/01;Comércio varejista de tecidos;COD123;-1;CATEGORIA DESCONHECIDA;AV PRINCIPAL;RUA;BRASIL;100;SALA 03 FUNDOS;87.000-000;-1;CAMPO MOURÃO; PR ; FULANO DE EXEMPLO    ; FULA; 11222333000181;Fulano@Mail.Example;29/01/1980;1.000,00;4;-1";

		identifyFieldsPositions(header);
		ImportarContratoCsvBean bean = ImportarContratoCsvBean.create(line);
		System.out.println(bean.toString());
		ContratoSindicato contrato = bean.retrieveContratoSindicato();
		System.out.println(contrato.toString());
	}

	public static void mainCreateList(String[] args) throws Exception {
		// Runs the whole-file path and prints each bean and its assembled contract; any row error
		// stops the loop.
		FileInputStream fileInputStream = new FileInputStream("/home/usuario/Área de Trabalho/Teste.csv");
		List<ImportarContratoCsvBean> beans = createList(fileInputStream);
		for (ImportarContratoCsvBean bean : beans) {
			System.out.println("==:" + bean.toString());
			System.out.println("\n" + bean.retrieveContratoSindicato());
		}
	}

	public static void main(String[] args) throws Exception {
		// Runs only the file-based check; mainCreate is not called from here.
		ImportarContratoCsvBean.mainCreateList(args);
	}

}
