package br.gov.drarirel.commons.reflection;

import java.lang.reflect.Constructor;

public class Reflection {

	/**
	 * Carrega a classe pelo class loader de contexto e a instancia pelo construtor publico cujos
	 * parametros aceitam os argumentos dados.
	 */
	public static Object instantiateFromClassName(String className, Object[] args) throws ReflectiveOperationException {
		Class<?> klass = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		for (Constructor<?> c : klass.getConstructors()) {
			Class<?>[] tipos = c.getParameterTypes();
			boolean aceita = tipos.length == args.length;
			for (int i = 0; aceita && i < tipos.length; i++) {
				aceita = args[i] == null ? !tipos[i].isPrimitive() : tipos[i].isInstance(args[i]);
			}
			if (aceita) {
				return c.newInstance(args);
			}
		}
		throw new NoSuchMethodException(className + ": nenhum construtor publico aceita os argumentos");
	}
}
