/*
 * Deprecated JSF helper that loads /mensagens.properties from the classpath once, at class
 * initialization. It uses those texts to look up messages, to turn an exception into a message key
 * and to queue error FacesMessages on the current FacesContext. If the resource is absent the map
 * stays null, so every lookup requires the resource to be present.
 */
package br.gov.drarirel.commons.exceptions.handler.ui.web.jsf;

import br.gov.drarirel.commons.exceptions.AppException;
import br.gov.drarirel.commons.exceptions.RtException;
import br.gov.drarirel.commons.text.MessageFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * 
 * @deprecated
 *
 */
@Deprecated
public class ErrorHelper {

	private static Properties mensagens;
	
	static{
		InputStream stream = ErrorHelper.class.getResourceAsStream("/mensagens.properties");
		if ( stream != null ) {
			mensagens = new Properties();
			try (stream) {
				// A read error is swallowed, leaving whatever entries were already loaded;
				// try-with-resources closes the stream either way.
				mensagens.load(stream);
			} catch (IOException e) {
			}
		}
	}
	
	public static String getMessage(String id) {
		return mensagens.getProperty(id);
	}
	
	public static String getMessage(String messageKey, Object... params){
		String message = getMessage(messageKey);
		return MessageFormat.format(message, params);
	}
	
	/**
	 * An AppException's message is used as the key only if the properties define it. An
	 * RtException's non-null message is returned as is. Everything else falls back to the class
	 * hierarchy.
	 */
	public static String getId(Throwable throwable) {
	    String message = null;
	    String messageKey = "erro.mensagem.naoDisponivel";
	    if ( throwable instanceof AppException ) {
	      messageKey = throwable.getMessage();
	      message = messageKey == null ? null : mensagens.getProperty(messageKey);
	    } else if ( throwable instanceof RtException ) {
	      messageKey = throwable.getMessage();
	      message = messageKey;
	    }
	    
	    if (message == null) {
	      messageKey = getIdApartirDaClasse(throwable.getClass());
	    }
	    return messageKey;
	  }
	
  /**
   * Walks up the superclasses until a class name is a key in the properties. Example: an
   * IllegalStateException with no entry, when java.lang.RuntimeException has one, yields
   * java.lang.RuntimeException. Past Object it returns erro.mensagem.naoDisponivel.
   */
  private static String getIdApartirDaClasse(Class<?> atual) {
    String id;
    if ( atual == null ) {
      id = "erro.mensagem.naoDisponivel";
    } else {
      id = atual.getName();
      String mensagem = mensagens.getProperty(id);
      if ( mensagem == null ) {
        id = getIdApartirDaClasse(atual.getSuperclass());
      }
    }
    return id;
  }
	
	public static void addErrorMessage(String messageKey){
	    addErrorMessage(null, messageKey);
	}
	
	private static void addFacesMessage(String fieldId, String summary,	String detail) {
		
		FacesMessage facesMessage = new FacesMessage(
				FacesMessage.SEVERITY_ERROR, summary, detail);
	    FacesContext.getCurrentInstance().addMessage(fieldId, facesMessage);
		
	}
	
	/**
	 * A null fieldId makes a global message with the text as summary. A field message uses the
	 * erro.ui.input text as summary and the message as detail.
	 */
	private static void addFacesMessage(String fieldId, String message) {
		String summary = "";
		String detail = "";
		if (fieldId == null) {
			summary = message;
		} else {
			summary = getMessage("erro.ui.input");
			detail = message;
		}

		addFacesMessage(fieldId, summary, detail);
	}

	public static void addErrorMessage(String messageKey, Object[] params){
	    addErrorMessage(null, messageKey, params);
	}

	public static void addErrorMessage(String fieldId, String messageKey) {
		String message = getMessage(messageKey);
		addFacesMessage(fieldId, message);
	}
	
	public static void addErrorMessage(String fieldId, String messageKey, Object... params) {
		String formatedMessage = getMessage(messageKey, params);
		addFacesMessage(fieldId, formatedMessage);
	}
	
}
