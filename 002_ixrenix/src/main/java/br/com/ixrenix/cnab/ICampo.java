package br.com.ixrenix.cnab;

/**
 * Descreve um campo de largura fixa de um registro CNAB.
 * As posições são contadas a partir de 1 e incluem as duas pontas:
 * Campo(1,3) ocupa 3 caracteres.
 */
public interface ICampo {

	/** Formato do conteúdo de um campo. */
	enum FormatoCampo {
		/** Texto alinhado à esquerda e completado com brancos. */
		ALFANUMERICO,
		/** Dígitos alinhados à direita e completados com zeros. */
		NUMERICO,
		/** Valor em dígitos com 2 casas decimais implícitas (sem separador). */
		NUMERICO_2_DECIMAIS,
		/** Data ddMMyyyy (8 posições) ou dd.MM.yyyy (10 posições). */
		DATA_DDMMAAAA,
		/** Hora HHmmss. */
		HORA
	}

	int getInicio();

	int getFim();

	FormatoCampo getFormato();

	/** Conteúdo fixo ou padrão do campo num registro em branco; pode ser nulo. */
	String getValorPadrao();

	/** Número de caracteres do campo. */
	default int getSize() {
		return getFim() - getInicio() + 1;
	}
}
