/*
 * Registers an annotated class as an exception handler. It reads the ErrorHandler annotation,
 * derives a registration key, creates an instance of the class and adds that instance to the
 * ExceptionHandlerManager's handler configuration under the key. The exception class name takes
 * precedence over id, and problems are printed to standard output instead of being thrown.
 */
package br.gov.drarirel.commons.exceptions.handler.annotation;

import br.gov.drarirel.commons.annotation.AnnotationHandler;
import br.gov.drarirel.commons.annotation.ProcessAnnotationHandler;
import br.gov.drarirel.commons.exceptions.handler.ExceptionHandler;
import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;

@AnnotationHandler(annotation=ErrorHandler.class )
public class ExceptionHandlerAnnotationHandler implements ProcessAnnotationHandler {

  public void handle(Class klass, Class annotationClass) {
    ErrorHandler anotation = (ErrorHandler)klass.getAnnotation(ErrorHandler.class);
    
    String id = null;
    if ( anotation.exception() != null ) {
      id = anotation.exception().getName();
    } else if ( anotation.id() != null ) {
      id = anotation.id();
    }
    
    if ( id != null ) {
      try {
        // Needs an accessible no-argument constructor. The cast is unchecked, so a class that is
        // not an ExceptionHandler fails with ClassCastException, which these catches do not
        // handle.
        ExceptionHandler<?> handler = (ExceptionHandler<?>)klass.newInstance();
        ExceptionHandlerManager.getInstance();
        ExceptionHandlerManager.getHandlerConf().addHandler(id, handler);
      } catch (InstantiationException e) {
        System.out.println("On class ["+klass+"] could not get a instance.");
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        System.out.println("On class ["+klass+"] could not get a instance.");
        e.printStackTrace();
      }
    } else {
      System.out.println("On class ["+klass+"] the annotation ErrorHandler has no parameters." +
          "It must has id or exception not null");
    }
    
  }

}
