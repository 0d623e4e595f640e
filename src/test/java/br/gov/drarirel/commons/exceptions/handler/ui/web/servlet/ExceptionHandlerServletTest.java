/*
 * Tests the error servlet, which picks the exception from the thread's Clipboard or the request,
 * stores it in the session and redirects, and the servlet-context handler, which turns an
 * exception into CauseErrorVO rows of message, causes and solutions taken from
 * mensagens.properties.
 */
package br.gov.drarirel.commons.exceptions.handler.ui.web.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import br.gov.drarirel.commons.clipboard.Clipboard;
import br.gov.drarirel.commons.exceptions.AppException;
import br.gov.drarirel.commons.exceptions.handler.ExceptionHandler;
import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.HandlerFactoryConfLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class ExceptionHandlerServletTest {

	/**
	 * Mocks the request, response and session, seeds both Clipboard keys, runs the servlet, checks
	 * that the keys were cleared and the redirect went to the context path plus the start page,
	 * and returns what was stored under "excecao".
	 */
	private static Throwable guardadaNaSessao(Throwable dal, Throwable geral, Throwable doRequest) throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		HttpServletResponse res = mock(HttpServletResponse.class);
		HttpSession sessao = mock(HttpSession.class);
		when(req.getSession()).thenReturn(sessao);
		when(req.getContextPath()).thenReturn("/loja");
		when(req.getAttribute("javax.servlet.error.exception")).thenReturn(doRequest);
		// Clipboard is per thread and the servlet runs on the test thread, so it sees these
		// values.
		Clipboard.put("exception-dal", dal);
		Clipboard.put("exception", geral);

		new ExceptionHandlerServlet().service(req, res);

		// Both keys must be cleared, or a later request handled on the same thread would pick up a
		// stale exception.
		assertNull(Clipboard.get("exception-dal"));
		assertNull(Clipboard.get("exception"));
		verify(res).sendRedirect("/loja/app/sec/inicio.jspx");
		ArgumentCaptor<Throwable> excecao = ArgumentCaptor.forClass(Throwable.class);
		verify(sessao).setAttribute(eq("excecao"), excecao.capture());
		return excecao.getValue();
	}

	@Test
	public void servletGuardaAExcecaoDoClipboardDalSenaoDoClipboardSenaoDoRequest() throws Exception {
		Exception dal = new Exception("dal"), geral = new Exception("geral"), doRequest = new Exception("request");
		// Priority is the DAL key, then the general key, then the request attribute; a null key
		// falls through to the next source.
		assertEquals(dal, guardadaNaSessao(dal, geral, doRequest));
		assertEquals(geral, guardadaNaSessao(null, geral, doRequest));
		assertEquals(doRequest, guardadaNaSessao(null, null, doRequest));
	}

	private static List<String> lista(Throwable e) {
		Map<String, Object> contexto = new HashMap<String, Object>();
		// Only the servlet context makes the manager return CauseErrorVO rows.
		contexto.put(ExceptionHandler.CONTEXT_NAME, ExceptionHandler.CONTEXT_SERVLET);
		List<String> linhas = new ArrayList<String>();
		@SuppressWarnings("unchecked")
		Collection<CauseErrorVO> vos = (Collection<CauseErrorVO>) ExceptionHandlerManager.getInstance().handleException(e, contexto);
		for (CauseErrorVO vo : vos) {
			linhas.add(vo.getType() + " " + vo.getId() + " " + Arrays.toString(vo.getParameters()));
		}
		return linhas;
	}

	@Test
	public void handlerDevolveMensagemCausasESolucoesDoMensagens() {
		ExceptionHandlerManager.setHandlerConf(HandlerFactoryConfLoader.load());

		// Row order is the message (1), then each cause (2) followed by its solutions (3):
		// erro.saldo.1 with its solutions .1.1 and .1.2, then erro.saldo.2, which has none; every
		// row carries the exception's parameters [123].
		assertEquals(List.of("1 erro.saldo [123]", "2 erro.saldo.1 [123]", "3 erro.saldo.1.1 [123]", "3 erro.saldo.1.2 [123]",
				"2 erro.saldo.2 [123]"), lista(new AppException("erro.saldo", "123")));
		// A plain Exception with the same key yields only the message row, with null parameters
		// because it carries none.
		assertEquals(List.of("1 erro.saldo null"), lista(new Exception("erro.saldo")));
	}
}
