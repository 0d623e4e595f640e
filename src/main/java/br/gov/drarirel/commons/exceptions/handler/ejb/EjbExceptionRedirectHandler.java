/*
 * Unwraps an EJBException and sends its causing exception back through ExceptionHandlerManager, so
 * the result comes from whichever handler matches the underlying exception. The parameter map is
 * ignored.
 */
package br.gov.drarirel.commons.exceptions.handler.ejb;

import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;

import java.util.Map;

import javax.ejb.EJBException;

public class EjbExceptionRedirectHandler extends GenericExceptionHandler{

	public EjbExceptionRedirectHandler(Map<String, String> oMap) {
	}

	public Object handle(Throwable e, Map<String, Object> contexto) {
		EJBException exceptionObj = (EJBException) e;
		Throwable nestedExceptionObj = exceptionObj.getCausedByException();
		// Skips an exception that is its own cause, which would otherwise loop back into this
		// handler.
		if ( !e.equals(nestedExceptionObj) ) {
			return ExceptionHandlerManager.getInstance().handleException(nestedExceptionObj, contexto);
		}
		return null;
	}

}
