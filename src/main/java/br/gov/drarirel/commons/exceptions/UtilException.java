package br.gov.drarirel.commons.exceptions;

import java.io.PrintWriter;

public class UtilException {

	/**
	 * Escreve o stack trace, com suas causas, na saida de erro
	 */
	public static void printStackTrace(Throwable t) {
		t.printStackTrace();
	}

	public static void printStackTrace(Throwable t, PrintWriter w) {
		t.printStackTrace(w);
		w.flush();
	}
}
