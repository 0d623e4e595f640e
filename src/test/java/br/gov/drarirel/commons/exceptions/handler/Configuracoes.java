package br.gov.drarirel.commons.exceptions.handler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

/**
 * Ajuda dos testes: escreve arquivos de configuracao numa pasta e os carrega com
 * HandlerFactoryConfLoader, tendo essa pasta como o unico classpath de recursos.
 */
class Configuracoes {

	/**
	 * @param nomesEExceptions pares nome do arquivo, elementos exception
	 */
	static HandlerFactoryConf carrega(File pasta, String... nomesEExceptions) throws IOException {
		for (int i = 0; i < nomesEExceptions.length; i += 2) {
			File arquivo = new File(pasta, nomesEExceptions[i]);
			arquivo.getParentFile().mkdirs();
			Files.write(arquivo.toPath(), ("<exceptions>" + nomesEExceptions[i + 1] + "</exceptions>").getBytes(StandardCharsets.UTF_8));
		}
		ClassLoader anterior = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(soAPasta(pasta));
		try {
			return HandlerFactoryConfLoader.load();
		} finally {
			Thread.currentThread().setContextClassLoader(anterior);
		}
	}

	/**
	 * Class loader que carrega as classes do classpath, mas so ve os recursos da pasta
	 */
	static ClassLoader soAPasta(File pasta) throws IOException {
		return new URLClassLoader(new URL[] { pasta.toURI().toURL() }, Configuracoes.class.getClassLoader()) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				return findResources(name);
			}
		};
	}

	static String handler(String classe, String contexto, String nome) {
		return "<handler class='" + classe + "'" + (contexto == null ? "" : " context='" + contexto + "'") + ">"
				+ (nome == null ? "" : "<param name='nome' value='" + nome + "'/>") + "</handler>";
	}
}
