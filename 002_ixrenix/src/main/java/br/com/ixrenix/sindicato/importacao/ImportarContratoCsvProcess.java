/*
 * Runs a contract import from an uploaded CSV stream as a framework process. The caller sets the
 * stream and the file name through the setters, then calls runImportar. That method hands both
 * values to ImportarContratoCsvService through the service manager, copies the service's messages
 * into the process message list and writes an audit entry naming the file. A BusinessException
 * from the service does not propagate: its error list becomes process messages and the result is
 * false.
 */
package br.com.ixrenix.sindicato.importacao;

import br.com.ixrenix.framework.auditorship.services.UtilsAuditorship;
import br.com.ixrenix.framework.core.annotations.ProcessMetadata;
import br.com.ixrenix.framework.core.exception.BusinessException;
import br.com.ixrenix.framework.core.process.IRunnableEntityProcess;
import br.com.ixrenix.framework.core.process.ProcessBasic;
import br.com.ixrenix.framework.core.service.ServiceData;
import br.com.ixrenix.framework.crud.entity.IEntity;

import java.io.InputStream;

@ProcessMetadata(
		label = "Importar contratos de arquivo .CSV",
		hint="Permite importar cadastros de contratos a partir de arquivos .CSV",
		description="Analisa um arquivo .CSV e importa os contratos.<br/>O arquivo deve estar no formato .CVS, com separador de campos igual a ';' (ponto e vírgula), caracteres no padrão UTF-8 e sem usar delimitadores de texto (\"ou ').<br/>As colunas do arquivo devem ter um dos seguintes cabeçalhos: BAIRRO_NOME, CNAE_ID, CNAE_CODIGO, CNAE_NOME, <b>CONTRATO_CODIGO</b>, CONTRATO_CATEGORIA_ID, CONTRATO_CATEGORIA_NOME, ENDERECO, ENDERECO_TIPO_LOGRADOURO, ENDERECO_LOGRADOURO, ENDERECO_NUMERO, ENDERECO_COMPLEMENTO, ENDERECO_CEP, ESCRITORIO_CONTABIL_ID, MUNICIPIO_NOME, MUNICIPIO_UF, PESSOA_NOME, PESSOA_APELIDO, PESSOA_DOCUMENTO, PESSOA_EMAIL, PESSOA_DATA_INICIAL, PESSOA_CAPITAL_SOCIAL, PESSOA_NUMERO_FUNCIONARIOS, REPRESENTANTE_ID, TELEFONE_DDD, TELEFONE_NUMERO, TIPO_TELEFONE_NOME.<br/> A coluna CONTRATO_CODIGO é utilizada para evitar a importação repetida de um contrato. No entanto, se uma pessoa tiver outro contrato com outro código, o contrato será gerado, mas o cadastro da pessoa será mantido."
)
public class ImportarContratoCsvProcess extends ProcessBasic implements
		IRunnableEntityProcess {

	public static final String PROCESS_NAME = "ImportarContratoCsvProcess";

	/**
	 * The stream and file name are only stored here and passed on as they are, so both must be set
	 * before runImportar is called.
	 */
	private InputStream inputStream;
	private String nomeArquivo;

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	@Override
	public String getProcessName() {
		return PROCESS_NAME;
	}

	/**
	 * Returns true once the service has finished and the audit entry is written, and false only
	 * for a BusinessException; any other exception from execute or from the audit call propagates
	 * to the caller.
	 */
	public boolean runImportar() {

		super.beforeRun();

		// Argument keys are the service's own constants, so the service reads exactly these two
		// properties.
		ServiceData sdImportar = new ServiceData(ImportarContratoCsvService.SERVICE_NAME, null);

		sdImportar.getArgumentList().setProperty(
				ImportarContratoCsvService.IN_INPUT_STREAM, inputStream);
		sdImportar.getArgumentList().setProperty(
				ImportarContratoCsvService.IN_FILE_NAME, nomeArquivo);

		try {
			getProcessManager().getServiceManager().execute(sdImportar);

			// Service messages are copied only on success; on failure the catch block adds the
			// exception's error list instead.
			getMessageList().addAll(sdImportar.getMessageList());

			// The audit text records the file name in quotes, for example arquivo='contratos.csv'.
			UtilsAuditorship.auditProcess(this,
					"arquivo='" + nomeArquivo + "'", null);

			return true;
		} catch (BusinessException e) {
			getMessageList().addAll(e.getErrorList());
			return false;
		}

	}

	/**
	 * Entity-based entry point: it runs the same beforeRun step but ignores the entity and reports
	 * success without importing anything.
	 */
	@Override
	public boolean runWithEntity(IEntity<?> entity) {
		super.beforeRun();

		return true;
	}

}
