package br.gov.drarirel.commons.annotation;

/**
 * Processa uma classe marcada com a anotacao annotationClass
 */
public interface ProcessAnnotationHandler {

	void handle(Class klass, Class annotationClass);
}
