package br.gov.drarirel.commons.exceptions.handler.annotation;

/**
 * Marks a handler class; the exception class name, or else the id, becomes its registry key.
 */
public @interface ErrorHandler {

	String id();
	Class exception();
	String context();
	
}
