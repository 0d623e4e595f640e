/*
 * Runtime-retained annotation that tags a class with an id, an exception class and a context.
 */
package br.gov.drarirel.commons.exceptions.handler.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ErrorHandler {

	String id();
	Class exception();
	String context();
	
}
