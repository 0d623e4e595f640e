package br.gov.drarirel.commons.exceptions;

/**
 * Excecao de aplicacao (checada): a mensagem e a chave em mensagens.properties
 */
public class AppException extends Exception implements DrarirelException {

	private static final long serialVersionUID = 1L;

	private Object[] parametros;

	public AppException(String message, Object... parametros) {
		super(message);
		this.parametros = parametros;
	}

	public Object[] getParametros() {
		return parametros;
	}
}
