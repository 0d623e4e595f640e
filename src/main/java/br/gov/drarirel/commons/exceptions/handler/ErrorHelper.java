package br.gov.drarirel.commons.exceptions.handler;

import br.gov.drarirel.commons.exceptions.AppException;
import br.gov.drarirel.commons.exceptions.RtException;
import br.gov.drarirel.commons.text.MessageFormat;
import br.gov.drarirel.commons.util.MessageHelper;

/**
 * Resolves message keys for exceptions: first from the exception message, then from the class name
 * of the exception or its nearest superclass that has a message.
 */
public class ErrorHelper {

	private static String getMessage(String id) {
		return MessageHelper.getMessage(id);
	}
	/**
	 * Busca a mensagem associada  a uma chave e formata-a
	 * 
	 * @param messageKey
	 * @param params
	 * @return
	 */
	public static String getMessage(String messageKey, Object... params) {
		String message = getMessage(messageKey);
		return MessageFormat.format(message, params);

	}
	/**
	 * Dada uma exececao recupera a chave associada ao tipo de erro,
	 * ou gera essa chave a partir do nome da classe de erro. 
	 * 
	 * @param throwable
	 * @return
	 */
	public static String getId(Throwable throwable) {

		String message = null;
		String messageKey = "erro.mensagem.naoDisponivel";

		// An AppException message is a key. It is kept only when it resolves to a message;
		// otherwise the class-based key is used.
		if (throwable instanceof AppException) {
			messageKey = throwable.getMessage();
			message = getMessage(messageKey);
		} else if (throwable instanceof RtException) {
			// a mensagem da RtException e usada diretamente como chave
			messageKey = throwable.getMessage();
			// For an RtException the class-based fallback runs only when its message is null.
			message = messageKey;
		}
		// Any other Throwable always gets a key derived from its class.
		if (message == null) {
			messageKey = getIdApartirDaClasse(throwable.getClass());
		}
		return messageKey;
	}
	/**
	 * Obtem o id de uma exceção a partir de sua classe, na classe da exceção
	 * ou alguma superclasse. É usado quando não é possível obter o id a partir
	 * da mensagem da exceção.
	 * 
	 * @param atual Classe da exceção original.
	 * @return Chave associada ao tipo de exceção
	 */
	private static String getIdApartirDaClasse(Class<?> atual) {
		String id;
		// Reached after walking past Object, whose superclass is null, so no class in the chain
		// had a message.
		if (atual == null) {
			id = "erro.mensagem.naoDisponivel";
		} else {
			id = atual.getName();
			// conferir se esta mensagem existe no arquivo de configuração
			// caso nao exista, busca na superclasse
			String mensagem = getMessage(id);
			if (mensagem == null) {
				id = getIdApartirDaClasse(atual.getSuperclass());
			}
		}
		return id;
	}

	@Deprecated
	/**
	 * @deprecated
	 * Usar a classe MessageHelper
	 */
	public static String getEnumDescription(Enum<?> e) {
		return MessageHelper.getEnumDescription(e);
	}

}
