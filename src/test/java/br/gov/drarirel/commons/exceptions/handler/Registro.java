package br.gov.drarirel.commons.exceptions.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handler dos testes: anota "nome:mensagem" de cada excecao tratada e devolve o parametro nome.
 */
public class Registro extends GenericExceptionHandler {

	static final List<String> chamadas = new ArrayList<String>();

	private final String nome;

	public Registro(Map<String, String> parametros) {
		nome = parametros.get("nome");
	}

	public Object handle(Throwable t, Map<String, Object> contexto) {
		chamadas.add(nome + ":" + t.getMessage());
		return nome;
	}
}
