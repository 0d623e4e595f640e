/*
 * Tests ExceptionHandlerManager dispatch with handler files written by Configuracoes or read from
 * the classpath: lookup by message key before the nearest class or superclass, filtering by
 * context, the value returned by the last handler run, the built-in logger and stdout handlers,
 * the redirectors that resend a wrapped cause, and registration through the ErrorHandler
 * annotation.
 */
package br.gov.drarirel.commons.exceptions.handler;

import static br.gov.drarirel.commons.exceptions.handler.Configuracoes.handler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.gov.drarirel.commons.exceptions.handler.annotation.ErrorHandler;
import br.gov.drarirel.commons.exceptions.handler.annotation.ExceptionHandlerAnnotationHandler;
import br.gov.drarirel.commons.exceptions.handler.dal.hibernate.RedirectGenericJdbcException;
import br.gov.drarirel.commons.exceptions.handler.dal.jboss.RedirectNestedSQLException;
import br.gov.drarirel.commons.exceptions.handler.ejb.EjbExceptionRedirectHandler;
import br.gov.drarirel.commons.exceptions.handler.ui.web.servlet.RedirectCauseExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBException;

import org.hibernate.exception.GenericJDBCException;
import org.jboss.util.NestedSQLException;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExceptionHandlerManagerTest {

	private static final String REGISTRO = Registro.class.getName();

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private ExceptionHandlerManager manager;

	@Before
	public void limpa() {
		// chamadas is static and shared by every test, so it is emptied first to keep the order
		// checks limited to the current test's calls.
		Registro.chamadas.clear();
		manager = ExceptionHandlerManager.getInstance();
	}

	private static Map<String, Object> contexto(String nome) {
		Map<String, Object> contexto = new HashMap<String, Object>();
		contexto.put(ExceptionHandler.CONTEXT_NAME, nome);
		return contexto;
	}

	private static String exception(String classe, String handlers) {
		return "<exception class='" + classe + "'>" + handlers + "</exception>";
	}

	@Test
	public void achaPelaMensagemSenaoPelaClasseOuSuperclasseMaisProxima() throws Exception {
		// One handler is keyed by message id and two by class, so a single configuration shows
		// which key takes precedence.
		ExceptionHandlerManager.setHandlerConf(Configuracoes.carrega(pasta.getRoot(), "t.handler.xml",
				"<exception id='erro.x'>" + handler(REGISTRO, null, "mensagem") + "</exception>"
						+ exception("java.lang.RuntimeException", handler(REGISTRO, null, "runtime"))
						+ exception("java.lang.Exception", handler(REGISTRO, null, "exception"))));

		// The message "erro.x" wins over the class, and the nearest superclass wins over a farther
		// one: IllegalStateException goes to RuntimeException, while IOException goes to
		// Exception.
		assertEquals("mensagem", manager.handleException(new IllegalStateException("erro.x"), contexto(null)));
		assertEquals("runtime", manager.handleException(new IllegalStateException("y"), contexto(null)));
		assertEquals("exception", manager.handleException(new IOException("z"), contexto(null)));
	}

	@Test
	public void rodaOsHandlersDoContextoOuSemContextoEDevolveOUltimo() throws Exception {
		ExceptionHandlerManager.setHandlerConf(Configuracoes.carrega(pasta.getRoot(), "t.handler.xml",
				exception("java.lang.Exception", handler(REGISTRO, "servlet", "a") + handler(REGISTRO, null, "b")
						+ handler(REGISTRO, "jsf", "c"))));

		// Handlers a (servlet), b (no context) and c (jsf): "jsf" runs b then c and returns c,
		// "servlet" runs a then b and returns b, and a null context runs all three in file order
		// and returns c.
		assertEquals("c", manager.handleException(new Exception("1"), contexto("jsf")));
		assertEquals("b", manager.handleException(new Exception("2"), contexto("servlet")));
		assertEquals("c", manager.handleException(new Exception("3"), contexto(null)));
		assertEquals(Arrays.asList("b:1", "c:1", "a:2", "b:2", "a:3", "b:3", "c:3"), Registro.chamadas);
	}

	@Test
	public void loggerImprimeOStackTraceESystemOutOsParametros() {
		// Uses the real handlerConfig.xml from the test classpath; stdout and stderr are swapped
		// for buffers and restored in finally, so a failure cannot leave them redirected.
		ExceptionHandlerManager.setHandlerConf(HandlerFactoryConfLoader.load());
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream saida = new ByteArrayOutputStream(), erro = new ByteArrayOutputStream();
		System.setOut(new PrintStream(saida, true));
		System.setErr(new PrintStream(erro, true));
		try {
			manager.handleException(new Exception("erro.saldo"), contexto(null));
			manager.handleException(new IOException("disco cheio"), contexto(null));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// The key erro.saldo reaches SystemOutHandler, which prints its parameters; IOException
		// reaches LoggerExceptionHandler through java.lang.Exception and prints the stack trace,
		// which includes a frame from this test.
		assertEquals("sistema = exemplo", saida.toString().trim());
		assertTrue(erro.toString().startsWith("java.io.IOException: disco cheio"));
		assertTrue(erro.toString().contains("\tat " + getClass().getName()));
	}

	@Test
	public void osRedirecionadoresDespachamAExcecaoInterna() throws Exception {
		// Each wrapper class maps to its redirector, and only java.lang.Exception maps to
		// Registro, so "interna" can only come from a cause sent back to the manager.
		ExceptionHandlerManager.setHandlerConf(Configuracoes.carrega(pasta.getRoot(), "t.handler.xml",
				exception("java.lang.ExceptionInInitializerError", handler(RedirectExceptionInInitializerError.class.getName(), null, null))
						+ exception("java.lang.RuntimeException", handler(RedirectCauseExceptionHandler.class.getName(), null, null))
						+ exception("javax.ejb.EJBException", handler(EjbExceptionRedirectHandler.class.getName(), null, null))
						+ exception("org.hibernate.exception.GenericJDBCException", handler(RedirectGenericJdbcException.class.getName(), null, null))
						+ exception("org.jboss.util.NestedSQLException", handler(RedirectNestedSQLException.class.getName(), null, null))
						+ exception("java.lang.Exception", handler(REGISTRO, null, "interna"))));

		Throwable[] embrulhadas = { new ExceptionInInitializerError(new Exception("i1")),
				new RuntimeException("w", new Exception("i2")), new EJBException(new Exception("i3")),
				new GenericJDBCException("g", new SQLException("i4")), new NestedSQLException(new Exception("i5")) };
		for (Throwable e : embrulhadas) {
			// The wrapper's class name is the failure message, which shows which redirector
			// failed.
			assertEquals(e.getClass().getName(), "interna", manager.handleException(e, contexto(null)));
		}
		// Only the inner messages i1 to i5 are recorded, so no wrapper itself reached Registro.
		assertEquals(Arrays.asList("interna:i1", "interna:i2", "interna:i3", "interna:i4", "interna:i5"), Registro.chamadas);
	}

	public static class Alvo extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * id and context are empty strings; the handler is expected to be registered under the class
	 * name of Alvo.
	 */
	@ErrorHandler(id = "", exception = Alvo.class, context = "")
	public static class Anotado extends Registro {
		public Anotado() {
			// Registro reads its name from the "nome" entry, so a fixed map stands in for the XML
			// param.
			super(Collections.singletonMap("nome", "anotado"));
		}
	}

	@Test
	public void anotacaoRegistraOHandlerSobAClasseDaExcecao() {
		// Clears the configuration before the annotation handler registers Anotado, so no earlier
		// test's handlers can answer for Alvo.
		ExceptionHandlerManager.setHandlerConf(null);
		new ExceptionHandlerAnnotationHandler().handle(Anotado.class, ErrorHandler.class);

		assertEquals("anotado", ExceptionHandlerManager.getInstance().handleException(new Alvo(), contexto(null)));
	}
}
