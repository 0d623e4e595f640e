/*
 * Holds the handler table: each id, which is an exception message or a class name, maps to an
 * ordered collection of handlers that getHandlers returns as is, or null for an unknown id.
 */
package br.gov.drarirel.commons.exceptions.handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class HandlerFactoryConf {

	private Map<String,Collection<ExceptionHandler<?>>> handlers = 
		new HashMap<String,Collection<ExceptionHandler<?>>>();

	public Collection<ExceptionHandler<?>> getHandlers(String id) {
		return handlers.get(id);
	}
	
	/**
	 * Replaces any collection already stored under the id; only non-null entries are logged, but
	 * null entries stay in the collection.
	 */
	public void addHandler(String id, Collection<ExceptionHandler<?>> col) {
		for(ExceptionHandler<?> e:col) {
			if(e!=null) {
				System.out.println("Handler["+e.getClass()+"] added to ["+id+"]");
			}
		}
		handlers.put(id,col);
	}
	
	/**
	 * Appends to the id's list, creating a LinkedList on first use, so repeated calls keep
	 * insertion order.
	 */
	public void addHandler(String id, ExceptionHandler<?> handler) {
		Collection<ExceptionHandler<?>> lHandlers = handlers.get(id);
		if(lHandlers == null) {
			lHandlers = new LinkedList<ExceptionHandler<?>>();
			handlers.put(id,lHandlers);
		}
		lHandlers.add(handler);
	}
	
}
