/*
 * Sends four exceptions through the manager, using the handlerConfig.xml and mensagens.properties
 * in test resources and one shared context map: one by message key, one by superclass, one wrapped
 * in EJBException whose cause is dispatched again, and one in the servlet context, whose result is
 * a list of CauseErrorVO that is printed with its formatted texts.
 */
package br.gov.drarirel.commons.exceptions.handler;

import br.gov.drarirel.commons.exceptions.AppException;
import br.gov.drarirel.commons.exceptions.handler.ui.web.servlet.CauseErrorVO;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

/**
 * Exemplo: le handlerConfig.xml e mensagens.properties do classpath (src/test/resources) e
 * despacha algumas excecoes. Rodar com: mvn -q test-compile exec:java
 */
public class Exemplo {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		ExceptionHandlerManager manager = ExceptionHandlerManager.getInstance();
		Map<String, Object> contexto = new HashMap<String, Object>();

		System.out.println("--- pela mensagem 'erro.saldo': SystemOutHandler mostra seus parametros");
		manager.handleException(new Exception("erro.saldo"), contexto);

		System.out.println("--- IOException, pela superclasse java.lang.Exception: LoggerExceptionHandler");
		manager.handleException(new IOException("disco cheio"), contexto);

		System.out.println("--- EJBException: a causa volta ao manager e chega ao SystemOutHandler");
		manager.handleException(new EJBException(new Exception("erro.saldo")), contexto);

		System.out.println("--- no contexto servlet: mensagem (1), causas (2) e solucoes (3)");
		// The map is shared, so only this last call runs in the servlet context.
		contexto.put(ExceptionHandler.CONTEXT_NAME, ExceptionHandler.CONTEXT_SERVLET);
		Object lista = manager.handleException(new AppException("erro.saldo", "123", "o pagamento"), contexto);
		// The cast depends on the servlet-context handler returning CauseErrorVO items; their type
		// is 1 for message, 2 for cause and 3 for solution.
		for (CauseErrorVO vo : (Collection<CauseErrorVO>) lista) {
			System.out.println(vo.getType() + " " + vo.getId() + ": " + ErrorHelper.getMessage(vo.getId(), vo.getParameters()));
		}
	}
}
