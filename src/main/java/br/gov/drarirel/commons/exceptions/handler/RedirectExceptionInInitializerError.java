package br.gov.drarirel.commons.exceptions.handler;

import java.util.Map;

/**
 * A funcionalidade desta classe eh recuperar a exceção original que gerou o ExceptionInInitializerError
 * e encaminhá-la para nova resolução realizada pelo manager 
 *
 */
public class RedirectExceptionInInitializerError extends GenericExceptionHandler {

	public RedirectExceptionInInitializerError(Map<String,String> oMap) {
	
	}

	public Object handle(Throwable e, Map<String,Object> contexto) {
		
		// Assumes registration only for ExceptionInInitializerError; any other type throws
		// ClassCastException.
		ExceptionInInitializerError exceptionObj = (ExceptionInInitializerError)e;
		Throwable cause = exceptionObj.getException();
		// Re-dispatches the cause unless it is the same object. A null cause reaches
		// handleException, which logs it and returns null.
		if(!e.equals(cause)){
			return ExceptionHandlerManager.getInstance().handleException(cause, contexto);
		}else{
			return null;
		}
	}
}
