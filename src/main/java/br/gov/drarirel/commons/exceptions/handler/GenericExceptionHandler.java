package br.gov.drarirel.commons.exceptions.handler;

import br.gov.drarirel.commons.exceptions.DrarirelException;

/**
 * Implementacao generica da interface ExceptionHandler onde é implementado
 * o metódo de descobrir se a classe deve ou não executar o handler. 
 * Além de recuperar os parâmetros da exceção
 */
public abstract class GenericExceptionHandler implements ExceptionHandler<Throwable>  {

	private String contexto;
	
	/**
	 * Este método irá avaliar se o handler será executado ou nao dependendo do valor do context
	 * O parâmetro informa o contexto de execução atual, comparado ao configurado no arquivo XML
	 */
	public boolean isRunnable(String context) {
		// Runs when either context is null; otherwise the names must match, ignoring case.
		boolean isOk = true;
		if(contexto != null && context != null)
		{
			if(contexto.equalsIgnoreCase(context))
			{
				isOk = true;	
			}
			else
			{
				isOk = false;	
			}
			
		}
		return isOk;
	}
	
	public void setExecutionContext(String context)
	{
		contexto = context;
	}
	
	public Object[] getParametros(Throwable e){
		return (e instanceof DrarirelException) ? ((DrarirelException) e).getParametros() : null;
	}
	
	/**
	 * Obtem o id da mensagem a partir da mensagem da exceção ou, se nao houver, a partir da classe
	 */
	public String getIdMessage(Throwable e){
		String id = e.getMessage();
		String mensagem = ErrorHelper.getMessage(id);
		if(mensagem == null){
			id = buscaIdPorClasse(e.getClass());
		}
		return id;
	}
	
	/**
	 * Busca na classe ou nas superclasses a primeira que tenha mensagem associada
	 */
	public String buscaIdPorClasse(Class<?> clazz){
		String message = null;
		/**
		 * Se o message for null e o clazz ainda for diferente de object, entao faz-se a busca.
		 */
		while((message == null) && !clazz.equals(Object.class)){
			message =ErrorHelper.getMessage(clazz.getName());
			if(message == null){
				clazz = clazz.getSuperclass();
			}
		}
		
		return message == null ? "erro.mensagem.naoDisponivel" : clazz.getName();
	}	
}
