package br.gov.drarirel.commons.exceptions.handler.ui.web.servlet;

import br.gov.drarirel.commons.clipboard.Clipboard;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExceptionHandlerServlet extends HttpServlet
{

	private static final long serialVersionUID = 2114816999940881364L;
	
	public final static String REQUEST = "request";
	public final static String RESPONSE = "response";
	public final static String EXCEPTION_ERROR = "javax.servlet.error.exception";
	public final static String EXCEPTION_PAGE = "/app/sec/inicio.jspx";
	public final static String EXCEPTION_DAL_CLIPBOARD = "exception-dal";
	public final static String EXCEPTION_CLIPBOARD = "exception";

	@Override
	public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		// Lookup order: the DAL clipboard first, then the general clipboard, then the container's
		// error attribute. The first non-null value wins.
		//procura primeiro na area de transferencia que é preenchida a partir das DAL
		Throwable oThrowable = (Throwable) Clipboard.get(EXCEPTION_DAL_CLIPBOARD);
		if (oThrowable == null) 
		{	
			//recupera também da área de transferencia, para as exceçoes provenientes de outras camadas
			oThrowable = (Throwable) Clipboard.get(EXCEPTION_CLIPBOARD);
			//procura no request
			if (oThrowable == null) 
			{
				oThrowable  = (Throwable) req.getAttribute(EXCEPTION_ERROR);
			}
		}

		//limpando objeto de ambos os clipboards
		Clipboard.put(EXCEPTION_DAL_CLIPBOARD,null);
		// Both keys are cleared whichever one was used, so a later call does not find this
		// exception again.
		Clipboard.put(EXCEPTION_CLIPBOARD,null);
		
		//coloca o objeto na sessão, para ser utilizado posteriormente
		req.getSession().setAttribute("excecao", oThrowable);
		//redirecionando para a página de excecao
		res.sendRedirect(req.getContextPath() + EXCEPTION_PAGE);
	}

}
