package br.gov.drarirel.commons.exceptions.handler;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Gerenciador de ExceptionHandler 
 * Le e avalia se a exceção se possui um Handler;
 * Executa os Handles existentes.
 *		 
 */
public class ExceptionHandlerManager {
	private static ExceptionHandlerManager instance = new ExceptionHandlerManager();
	private static HandlerFactoryConf handlerConf;
	
	/**
	 * Se der erro e este valor for nulo, vai considerar o método createHandlerConf() que tem o tratamento default
	 */
	private static HandlerFactoryConf handlerConfDefault;	
	private static Logger log = Logger.getLogger(ExceptionHandlerManager.class.getName());	

	public static synchronized ExceptionHandlerManager getInstance(){
		// The configuration loads on the first call only, unless setHandlerConf has already
		// supplied one.
		if(handlerConf == null){
			System.out.println("Initializing Exception Handler.....");
			//fazer tratamento default quando der erro
			try{
				handlerConf = HandlerFactoryConfLoader.load();
			}catch (Throwable t){
				log.severe("Erro gerado no tratamento de exceção: " + t);
				if(handlerConfDefault == null){
					handlerConf = HandlerFactoryConfLoader.createHandlerConf();
				}else{
					handlerConf = handlerConfDefault;
				}
			}
			
			System.out.println("Exception Handler initialized");
		}
		return instance;
	}
	
	/**
	 * Método para setar o HandlerFactoryConf
	 * @param handlerConf
	 */
	public static void setHandlerConf(HandlerFactoryConf handlerConf)
	{
		ExceptionHandlerManager.handlerConf = handlerConf;
	}
	
	/**
	 * Obtem um determinado Objeto de acordo com o context a ser executado
	 * @param throwable Objeto Throwable criado pelo Sistema
	 * @param context Context a ser monitorado
	 * @return Object Objeto criado pelo handle
	 */
	public Object handleException(Throwable throwable, Map<String, Object> context){
		// Only the result of the last handler that ran is returned; earlier results are discarded.
		// A null context runs no handler and returns null.
		Object retorno = null;
		String strContextName = null;
		Collection<ExceptionHandler<? extends Throwable>> handlers = null;
		
		if(throwable!=null){
			if(context!=null){
				
				//Recuperar o contexto de execução
				if (context.get(ExceptionHandler.CONTEXT_NAME) != null)
				{
					strContextName = context.get(ExceptionHandler.CONTEXT_NAME).toString();
				}		
			
				if ((handlers = getHandlers(throwable)) != null){
					for(ExceptionHandler<? extends Throwable> handler : handlers){
						
						//Verificar se tem que executar o handler
						if(strContextName!=null)
						{
							if(handler.isRunnable(strContextName))
							{
								retorno = handler.handle(throwable, context);
							}
						}
						else
						{
							retorno = handler.handle(throwable, context);
						}
					}
				}
				else
				{
					log.severe("Lista de handlers está nula ...");
				}
			}
		}
		else
		{
			log.severe("Não foi passada exceção como parâmetro ...");
		}
		return retorno;	
	}
	
	/**
	 * Retornar uma coleção de Handles de acordo com a mensagem do throwable passado como parâmetro
	 * ou, caso nao exista, de acordo com a sua classe ou superclasses.
	 * @param throwable Objeto que pode conter uma exceção de negócio ou do sistema
	 * @return coleção de handlers encontrada, ou null
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	Collection<ExceptionHandler<? extends Throwable>> getHandlers(Throwable throwable){
		String valor = null;
		Collection<ExceptionHandler<? extends Throwable>> listaHandlers = null;
		
		if(throwable!=null){
			// The first lookup key is the exception message, which may be null. The HashMap in
			// HandlerFactoryConf accepts a null key.
			valor = throwable.getMessage();
			
			if(handlerConf!=null){
				// The raw cast is needed because Collection<ExceptionHandler<?>> cannot be cast
				// directly to this wildcard type.
				listaHandlers = (Collection<ExceptionHandler<? extends Throwable>>) (Collection) handlerConf.getHandlers(valor);
			
				//caso nao tenha o handler, pesquisar por superclasses
				if(listaHandlers == null){
	
					// Tries the class name, then each superclass up to Object. Null is returned if
					// nothing matches. For example, a configuration keyed on java.lang.Exception
					// also serves IllegalStateException.
					Class<?> klass = throwable.getClass();
					do{
						valor = klass.getName();
						listaHandlers = (Collection<ExceptionHandler<? extends Throwable>>) (Collection) handlerConf.getHandlers(valor);
						if(listaHandlers == null){
							klass = klass.getSuperclass();
						}
					} while((klass != null) && (listaHandlers == null));
				}		
			}
			else
			{
				log.severe("HandlerFactoryConf não foi carregado...");
			}
		}		
		else
		{
			log.severe("Não foi passada exceção como parâmetro ...");
		}		
		return listaHandlers;
	}	
	
	public static HandlerFactoryConf getHandlerConf(){
		return handlerConf;
	}
}
