package br.gov.drarirel.commons.exceptions.handler.ui.web.servlet;

/**
 * Uma linha da pagina de erro: tipo 1 mensagem, 2 causa, 3 solucao; id e a chave em
 * mensagens.properties e parameters os parametros da excecao.
 */
public class CauseErrorVO
{
	private int type;
	private String id;
	private Object[] parameters;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public Object[] getParameters()
	{
		return parameters;
	}

	public void setParameters(Object[] parameters)
	{
		this.parameters = parameters;
	}
}
