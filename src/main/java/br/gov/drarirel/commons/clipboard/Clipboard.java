package br.gov.drarirel.commons.clipboard;

import java.util.HashMap;
import java.util.Map;

/**
 * Area de transferencia entre camadas que rodam na mesma thread (ex.: a DAL e o servlet de erro
 * de uma requisicao). Cada thread tem a sua.
 */
public class Clipboard {

	private static ThreadLocal<Map<String, Object>> area = ThreadLocal.withInitial(HashMap::new);

	public static Object get(String key) {
		return area.get().get(key);
	}

	public static void put(String key, Object value) {
		area.get().put(key, value);
	}
}
