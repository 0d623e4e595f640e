package br.gov.drarirel.commons.exceptions;

/**
 * Excecao de tempo de execucao (nao checada) com parametros para a mensagem
 */
public class RtException extends RuntimeException implements DrarirelException {

	private static final long serialVersionUID = 1L;

	private Object[] parametros;

	public RtException(String message, Object... parametros) {
		super(message);
		this.parametros = parametros;
	}

	public Object[] getParametros() {
		return parametros;
	}
}
