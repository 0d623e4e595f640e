/*
 * Tests how HandlerFactoryConfLoader builds a HandlerFactoryConf from the handler files on the
 * classpath, from files in a temporary folder that is the only resource root, with no files at
 * all, and from malformed XML, which the manager must survive.
 */
package br.gov.drarirel.commons.exceptions.handler;

import static br.gov.drarirel.commons.exceptions.handler.Configuracoes.handler;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HandlerFactoryConfLoaderTest {

	private static final String REGISTRO = Registro.class.getName();

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void carregaHandlerConfigDoClasspath() {
		HandlerFactoryConf conf = HandlerFactoryConfLoader.load();
		assertTrue(conf.getHandlers("java.lang.Exception").iterator().next() instanceof LoggerExceptionHandler);
		assertTrue(conf.getHandlers("erro.saldo").iterator().next() instanceof SystemOutHandler);
	}

	@Test
	public void juntaOsArquivosComParametrosEContextoEDeixaDeForaClasseQueNaoCria() throws Exception {
		// One file is named handlerConfig.xml at the root and the other ends in .handler.xml
		// inside a subfolder; both are merged into one configuration.
		HandlerFactoryConf conf = Configuracoes.carrega(pasta.getRoot(),
				"handlerConfig.xml", "<exception class='java.lang.Exception'>" + handler(REGISTRO, "jsf", "a")
						+ handler("nao.Existe", null, null) + "</exception>",
				"sub/outro.handler.xml", "<exception id='k'>" + handler(REGISTRO, null, "b") + "</exception>");

		Collection<ExceptionHandler<?>> handlers = conf.getHandlers("java.lang.Exception");
		// Only one handler remains: the one whose class nao.Existe cannot be loaded is left out,
		// and the load does not fail.
		assertEquals(1, handlers.size());
		ExceptionHandler<?> a = handlers.iterator().next();
		assertEquals("a", a.handle(new Exception(), new HashMap<String, Object>()));
		// The context match ignores case, since "jsf" was configured and "JSF" is accepted.
		assertTrue(a.isRunnable("JSF"));
		assertFalse(a.isRunnable("servlet"));
		assertEquals("b", conf.getHandlers("k").iterator().next().handle(new Exception(), null));
	}

	@Test
	public void semConfiguracaoUsaOLoggerEmException() throws Exception {
		// With no files, the configuration still holds a single LoggerExceptionHandler under
		// java.lang.Exception.
		HandlerFactoryConf conf = Configuracoes.carrega(pasta.getRoot());
		Collection<ExceptionHandler<?>> handlers = conf.getHandlers("java.lang.Exception");
		assertEquals(1, handlers.size());
		assertTrue(handlers.iterator().next() instanceof LoggerExceptionHandler);
	}

	@Test
	public void xmlInvalidoFazOManagerUsarOPadrao() throws Exception {
		// The truncated XML makes the SAX parse fail while the configuration is loaded.
		Files.write(new File(pasta.getRoot(), "handlerConfig.xml").toPath(), "<exceptions><exception".getBytes());
		ClassLoader anterior = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(Configuracoes.soAPasta(pasta.getRoot()));
		try {
			// A null configuration makes getInstance load again, with the context loader seeing
			// only the broken file; it is expected to fall back to the default logger rather than
			// throw, so erro.saldo has no handlers.
			ExceptionHandlerManager.setHandlerConf(null);
			ExceptionHandlerManager.getInstance();
		} finally {
			Thread.currentThread().setContextClassLoader(anterior);
		}
		HandlerFactoryConf conf = ExceptionHandlerManager.getHandlerConf();
		assertTrue(conf.getHandlers("java.lang.Exception").iterator().next() instanceof LoggerExceptionHandler);
		assertNull(conf.getHandlers("erro.saldo"));
	}
}
