package br.gov.drarirel.commons.exceptions.handler;

import java.util.Map;

/**
 * Interface que deve ser implementada por todas as classes tratadoras de excecao
 * 
 * @param <E> a classe de Throwable generica tratada pelo handler
 */
public interface ExceptionHandler<E extends Throwable> {

	/**
	 * handleException reads the current execution context from the context map under this key. The
	 * other constants are values that isRunnable compares against.
	 */
	public final static String CONTEXT_NAME = "context";
	public final static String CONTEXT_SERVLET = "servlet";
	public final static String CONTEXT_JSF = "jsf";	
	
	/**
	 * Assina o metodo que vai tratar a excecao desejada
	 * @param t excecao a ser tratada
	 * @param context Contexto de execucao 
	 * @return objeto de retorno de acordo com o contexto, podendo ser ou nao utilizado
	 */
    public Object handle (Throwable t, Map<String,Object> context);    
    
    /**
     * Este método irá avaliar se o handler será executado ou nao dependendo do valor do context
     * O parâmetro informa o contexto de execução atual, comparado ao configurado no arquivo XML
     */
    public boolean isRunnable(String context);

    /**
     * Define o contexto em que o handler deve ser executado
     */
    public void setExecutionContext(String context);    
}
