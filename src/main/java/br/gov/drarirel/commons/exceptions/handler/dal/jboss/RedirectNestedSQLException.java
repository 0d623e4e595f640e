/*
 * Unwraps a JBoss NestedSQLException and sends its nested exception back through
 * ExceptionHandlerManager, so the result comes from whichever handler matches the inner exception.
 * The parameter map is ignored.
 */
package br.gov.drarirel.commons.exceptions.handler.dal.jboss;

import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;

import java.util.Map;

import org.jboss.util.NestedSQLException;

public class RedirectNestedSQLException extends GenericExceptionHandler {

  public RedirectNestedSQLException(Map<String,String> oMap) {
  }

  public Object handle(Throwable e, Map<String, Object> contexto) {
    NestedSQLException exceptionObj = (NestedSQLException) e;
    Throwable nestedExceptionObj = exceptionObj.getNested();
    // Skips an exception that nests itself, which would otherwise loop back into this handler.
    if ( !e.equals(nestedExceptionObj) ) {
      return ExceptionHandlerManager.getInstance().handleException(nestedExceptionObj, contexto);
    }
    return null;
  }

}
