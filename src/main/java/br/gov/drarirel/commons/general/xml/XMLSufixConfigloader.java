package br.gov.drarirel.commons.general.xml;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler SAX que le, do classpath visto pelo class loader de contexto, todos os arquivos cujo
 * nome termina com um dos sufixos registrados em addConfig.
 */
public abstract class XMLSufixConfigloader extends DefaultHandler {

	private List<String> sufixos = new ArrayList<String>();

	/**
	 * Registra um final de nome de arquivo (ex.: "handlerConfig.xml", ".handler.xml")
	 */
	public void addConfig(String sufixo) {
		sufixos.add(sufixo);
	}

	/**
	 * Chamado antes de cada arquivo ser lido
	 */
	protected abstract void reset();

	/**
	 * Le, na ordem em que os sufixos foram registrados, cada arquivo do classpath que termina
	 * com um deles, tendo este objeto como handler.
	 */
	public void process() {
		try {
			List<File> raizes = new ArrayList<File>();
			Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources("");
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					raizes.add(new File(url.toURI()));
				}
			}
			Set<File> arquivos = new LinkedHashSet<File>();
			for (String sufixo : sufixos) {
				for (File raiz : raizes) {
					Set<File> encontrados = new TreeSet<File>();
					procura(raiz, sufixo, encontrados);
					arquivos.addAll(encontrados);
				}
			}
			SAXParserFactory factory = SAXParserFactory.newInstance();
			for (File arquivo : arquivos) {
				reset();
				factory.newSAXParser().parse(arquivo, this);
			}
		} catch (Exception e) {
			throw new IllegalStateException("Erro lendo configuracao " + sufixos, e);
		}
	}

	private void procura(File dir, String sufixo, Set<File> encontrados) {
		File[] filhos = dir.listFiles();
		if (filhos != null) {
			for (File f : filhos) {
				if (f.isDirectory()) {
					procura(f, sufixo, encontrados);
				} else if (f.getName().endsWith(sufixo)) {
					encontrados.add(f);
				}
			}
		}
	}
}
