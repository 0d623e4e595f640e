package br.gov.drarirel.commons.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Textos das chaves de /mensagens.properties, na raiz do classpath
 */
public class MessageHelper {

	private static Properties mensagens = new Properties();

	static {
		try (InputStream stream = MessageHelper.class.getResourceAsStream("/mensagens.properties")) {
			if (stream != null) {
				mensagens.load(stream);
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * @return o texto da chave, ou null se a chave for nula ou desconhecida
	 */
	public static String getMessage(String key) {
		return key == null ? null : mensagens.getProperty(key);
	}

	/**
	 * @return o texto da chave formada pelo nome da classe da enum, um ponto e o nome da constante
	 */
	public static String getEnumDescription(Enum<?> e) {
		return getMessage(e.getDeclaringClass().getName() + "." + e.name());
	}
}
