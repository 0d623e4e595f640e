package br.gov.drarirel.commons.exceptions.handler.ui.web.servlet;

import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;
import br.gov.drarirel.commons.exceptions.handler.ui.web.jsf.ErrorHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class ExceptionServletHandler extends GenericExceptionHandler
{

	/**
	 * Causes and solutions of the exception being handled; handle starts a new list and returns it.
	 */
	private Collection<CauseErrorVO> colCauseErrors;

	public ExceptionServletHandler(Map<String, String> oMap)
	{
		
	}

	public Object handle(Throwable e, Map<String, Object> contexto) 
	{
		colCauseErrors = null;
		processaExcecao(e);
		return colCauseErrors;
	}
	
	private void processaExcecao(Throwable e)
	{
		String idMessage = getIdMessage(e);
		
		Object[] parameters = getParametros(e);
		//adiciona a mensagem principal (tipo 1)
		writeMessage(1,idMessage,parameters);
		//adiciona as causas de erro, caso existam
		if (parameters != null)
			adicionaCausasErro(idMessage,parameters);	
	}
	
	
	
	private void adicionaCausasErro(String idMessage,Object[] parametros)
	{
		int count = 1;
		String message = null;
		// Cause ids are idMessage.1, idMessage.2 and so on, while mensagens.properties holds them,
		// and each cause also gets its solutions, e.g. E1.2.1.
		do
		{
			String idCausa = idMessage + "." + count;
			message = ErrorHelper.getMessage(idCausa);
			
			//adiciona causa (tipo 2)
			if (message != null) {
				writeMessage(2,idCausa,parametros);
				adicionaSolucao(idCausa,parametros);
			}
			count++;
		}while (message != null);
	}
	
	private void adicionaSolucao(String idCausa,Object[] parametros)
	{
		int count = 1;
		String message = null;
		
		do
		{
			String idMessage = idCausa + "." + count;
			message = ErrorHelper.getMessage(idMessage);
			
			//adiciona solucao (tipo 3)
			if (message != null)
				writeMessage(3,idMessage,parametros);
			count++;
		}while (message != null);
	}
	
	private void writeMessage(int type, String id, Object[] parametros)
	{
		if (colCauseErrors == null)
			colCauseErrors = new ArrayList<CauseErrorVO>();
		CauseErrorVO vo = new CauseErrorVO();
		vo.setType(type);
		vo.setId(id);
		vo.setParameters(parametros);
		colCauseErrors.add(vo);
	}
	
	

}
