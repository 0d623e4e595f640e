package br.gov.drarirel.commons.text;

public class MessageFormat {

	/**
	 * Preenche os marcadores {0}, {1}... do padrao com os parametros; padrao nulo devolve nulo
	 */
	public static String format(String pattern, Object... params) {
		return pattern == null ? null : java.text.MessageFormat.format(pattern, params);
	}
}
