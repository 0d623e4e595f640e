/*
 * Hands an exception's cause back to the shared handler manager with the same context, so the
 * cause is handled as if it had been raised directly.
 */
package br.gov.drarirel.commons.exceptions.handler.ui.web.servlet;

import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;

import java.util.Map;

public class RedirectCauseExceptionHandler extends GenericExceptionHandler
{

	public RedirectCauseExceptionHandler(Map<String, String> oMap)
	{
		
	}

	public Object handle(Throwable e, Map<String, Object> contexto) 
	{
		Throwable cause = e.getCause();
		// Skips a throwable that names itself as its own cause, so the same object is not handled
		// again.
		if (!e.equals(cause))
		{
			return ExceptionHandlerManager.getInstance().handleException(cause, contexto);			
		}
		return null;
	}


}
