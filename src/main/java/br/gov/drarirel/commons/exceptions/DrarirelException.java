package br.gov.drarirel.commons.exceptions;

/**
 * Excecao que carrega parametros para a mensagem associada a sua chave
 */
public interface DrarirelException {

	Object[] getParametros();
}
