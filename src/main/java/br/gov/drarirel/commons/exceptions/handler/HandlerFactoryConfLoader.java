/*
 * Builds a HandlerFactoryConf from XML. On an exception element, a new handler list is registered
 * under its id attribute, or under its class attribute when id is absent. Handler and param
 * elements collect a class name, a context and parameters, and the handler is instantiated on its
 * closing tag and appended to the current list. The instance fields carry this state between the
 * element callbacks, so param must sit inside handler, and handler inside exception. load runs the
 * parse and falls back to createHandlerConf when no exceptions element was read.
 */
package br.gov.drarirel.commons.exceptions.handler;

import br.gov.drarirel.commons.general.xml.XMLSufixConfigloader;
import br.gov.drarirel.commons.reflection.Reflection;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HandlerFactoryConfLoader extends XMLSufixConfigloader {
	
	/**
	 * Nome do arquivo de configuração 
	 */
	private final static String HANDLER_CONFIG_FILE = "handlerConfig.xml";
	private final static String HANDLER_CONFIG_SUFIX = ".handler.xml";
	
	private final static String ELEMENT_EXCEPTIONS = "exceptions";	
	private final static String ELEMENT_EXCEPTION = "exception";
	private final static String ELEMENT_HANDLER = "handler";
	private final static String ELEMENT_PARAM = "param";
	
	private final static String ATTRIBUTE_CLASS = "class";
	private final static String ATTRIBUTE_ID = "id";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_VALUE = "value";
	private final static String ATTRIBUTE_CONTEXT = "context";

	private static Logger log = Logger.getLogger(HandlerFactoryConfLoader.class.getName());

	private HandlerFactoryConf conf;
	
	/**
	 * List of the exception element being parsed; it is already stored in conf, so handlers added
	 * later show up there.
	 */
	private Collection<ExceptionHandler<?>> colHandlers;
	private Map<String,String> parametros;
	private String handlerClassname;
	private String handlerContext;
	
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The first exceptions element starts the configuration; later files add to it.
		if(qName.equals(ELEMENT_EXCEPTIONS)){
			if(conf == null)
				conf = new HandlerFactoryConf();
		} else if(qName.equals(ELEMENT_EXCEPTION)){
			colHandlers = new LinkedList<ExceptionHandler<?>>();
			String id = attributes.getValue(ATTRIBUTE_ID);
			String klass = attributes.getValue(ATTRIBUTE_CLASS);
			// Registering the empty list now lets endElement fill it in place; a repeated id
			// replaces the earlier list and drops its handlers.
			conf.addHandler( (id==null?klass:id) , colHandlers);
		} else if(qName.equals(ELEMENT_HANDLER)){
			handlerClassname = attributes.getValue(ATTRIBUTE_CLASS);
			handlerContext = attributes.getValue(ATTRIBUTE_CONTEXT);
			// A fresh map for each handler, so parameters never carry over from one handler to the
			// next.
			parametros = new HashMap<String,String>();
		} else if(qName.equals(ELEMENT_PARAM)){
			String name = attributes.getValue(ATTRIBUTE_NAME);
			String value = attributes.getValue(ATTRIBUTE_VALUE);
			parametros.put(name,value);
		}else{
			if(!qName.equals(ELEMENT_EXCEPTIONS) && !qName.equals(ELEMENT_EXCEPTION))
				log.warning("Ignoring unknow element: "+qName);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(qName.equals(ELEMENT_HANDLER)) {
			log.info("Criando handler["+handlerClassname+"] com parametros["+parametros+"]");
						
			ExceptionHandler<?> handler;
			try {
				
				// The handler class is built with the parameters map passed as its only
				// constructor argument, as LoggerExceptionHandler's constructor expects.
				handler = (ExceptionHandler<?>) Reflection.instantiateFromClassName(handlerClassname, new Object[]{parametros});
				colHandlers.add(handler);
	
				//Setar o valor do contexto de execução
				handler.setExecutionContext(handlerContext);
				
			} catch (Exception e) {

				// A class that cannot be created or cast is only logged and left out of the list;
				// parsing goes on.
				log.severe("A classe "+handlerClassname+" não pode ser instanciada");
				log.severe(e.getMessage());
			}

			
			// Clearing these fields keeps a later handler from reusing this one's class, context
			// or parameters.
			handlerClassname = null;
			handlerContext = null;
			parametros = null;
		} 
	}
	
	/**
	 * Registers the fixed file name and the file suffix as sources before process() parses them;
	 * conf stays null when no exceptions element was read.
	 */
	public static HandlerFactoryConf load(){
		HandlerFactoryConfLoader l = new HandlerFactoryConfLoader();
		l.addConfig(HANDLER_CONFIG_FILE);
		l.addConfig(HANDLER_CONFIG_SUFIX);
		l.process();
		//Caso nao haja configuracao, usar o tratamento DEFAULT
		if(l.conf == null){
			l.conf = createHandlerConf();
		}
		return l.conf;
	}

	/**
	 * Se der um erro recuperando as informações do arquivo XML de configuração, 
	 * vai ser criado um objeto DEFAULT 
	 *
	 * @return HandlerFactoryConf com o tratamento default
	 */
	public static HandlerFactoryConf createHandlerConf(){
		ExceptionHandler<?> handler = null;
		HandlerFactoryConf handlerConf = null;
		Map<String,String> oParam = null;
		Collection<ExceptionHandler<?>> oColExceptionHandler = null;
		String handlerClass = null;
		try{
			
			log.info("[Criando tratamento de exceção default.....]");
			
			oColExceptionHandler = new LinkedList<ExceptionHandler<?>>();
			oParam = new HashMap<String,String>();
			//Escolher um handler default 
			//Para default só foi pensado no LoggerExceptionHandler
			handlerClass = "br.gov.drarirel.commons.exceptions.handler.LoggerExceptionHandler";
			handler = (ExceptionHandler<?>) Reflection.instantiateFromClassName(handlerClass, new Object[]{oParam});
			oColExceptionHandler.add(handler);
			
			handlerConf = new HandlerFactoryConf();
			
			// Keyed by java.lang.Exception, so the manager's superclass walk matches any Exception
			// subclass; the method returns null if the logger handler cannot be created.
			handlerConf.addHandler("java.lang.Exception", oColExceptionHandler);
		}catch (Exception e) {
			log.severe("A classe "+handlerClass+" não pode ser instanciada");
			log.severe(e.getMessage());
		}	
		return handlerConf;
	}

	@Override
	protected void reset() {
	}	
	
	/**
	 * Loads the configuration and discards it, so only its log output is seen.
	 */
	public static void main(String[] args){
		HandlerFactoryConfLoader.load();
		
	}	
	
	public HandlerFactoryConf getConf() {
		return conf;
	}
}
