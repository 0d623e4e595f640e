/*
 * Default handler: ignores its parameters, prints the throwable's stack trace through
 * UtilException and returns null.
 */
package br.gov.drarirel.commons.exceptions.handler;

import br.gov.drarirel.commons.exceptions.UtilException;

import java.util.Map;

public class LoggerExceptionHandler extends GenericExceptionHandler {

	public LoggerExceptionHandler(Map<String,String> parametros) {
	}

	public String handle(Throwable throwable, Map<String,Object> contexto) {
		
		UtilException.printStackTrace(throwable);	
		return null;
	}
}
