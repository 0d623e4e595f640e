/*
 * Unwraps a Hibernate GenericJDBCException and sends its cause back through
 * ExceptionHandlerManager, so the result comes from whichever handler matches the underlying
 * exception. The parameter map is ignored.
 */
package br.gov.drarirel.commons.exceptions.handler.dal.hibernate;

import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;

import java.util.Map;

import org.hibernate.exception.GenericJDBCException;

public class RedirectGenericJdbcException extends GenericExceptionHandler {

	public RedirectGenericJdbcException(Map<String, String> oMap) {
		
	}

	public Object handle(Throwable e, Map<String, Object> contexto) {
		GenericJDBCException exceptionObj = (GenericJDBCException) e;
		Throwable cause = exceptionObj.getCause();
		// Skips an exception that is its own cause, which would otherwise loop back into this
		// handler.
		if (!e.equals(cause) ) {
			return ExceptionHandlerManager.getInstance().handleException(cause, contexto);
		}
		return null;
	}

}
