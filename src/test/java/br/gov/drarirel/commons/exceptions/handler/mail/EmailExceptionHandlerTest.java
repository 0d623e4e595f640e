/*
 * Runs EmailExceptionHandler against a GreenMail SMTP server on a free port and checks the
 * subject, sender, TO and CC recipients and the stack-trace body, and that invalid addresses lead
 * to no message being sent.
 */
package br.gov.drarirel.commons.exceptions.handler.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.gov.drarirel.commons.exceptions.handler.ExceptionHandlerManager;
import br.gov.drarirel.commons.exceptions.handler.HandlerFactoryConf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EmailExceptionHandlerTest {

	private GreenMail smtp;

	@Before
	public void iniciaSmtp() {
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		// Mail builds its session from the system properties on each send, so these values point
		// it at this test's server.
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@After
	public void paraSmtp() {
		smtp.stop();
	}

	private void trata(String to, String cc) {
		Map<String, String> parametros = new HashMap<String, String>();
		parametros.put("from", "sistema@exemplo.com");
		parametros.put("to", to);
		parametros.put("cc", cc);
		HandlerFactoryConf conf = new HandlerFactoryConf();
		// The handler is registered directly, without XML, under java.lang.Exception;
		// IllegalStateException reaches it through its superclass.
		conf.addHandler("java.lang.Exception", new EmailExceptionHandler(parametros));
		ExceptionHandlerManager.setHandlerConf(conf);
		ExceptionHandlerManager.getInstance().handleException(new IllegalStateException("falha"), new HashMap<String, Object>());
	}

	@Test
	public void mandaOStackTraceParaToECc() throws Exception {
		// The cc parameter is a comma-separated list that becomes two CC addresses.
		trata("suporte@exemplo.com", "a@exemplo.com,b@exemplo.com");

		MimeMessage[] recebidas = smtp.getReceivedMessages();
		// Three copies are received: one for the TO address and one for each of the two CC
		// addresses.
		assertEquals(3, recebidas.length);
		MimeMessage m = recebidas[0];
		assertEquals("[SNT-TECIDOS] Código de Erro :: falha", m.getSubject());
		assertEquals("sistema@exemplo.com", m.getFrom()[0].toString());
		assertEquals("suporte@exemplo.com", m.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("[a@exemplo.com, b@exemplo.com]", Arrays.toString(m.getRecipients(Message.RecipientType.CC)));
		String corpo = (String) m.getContent();
		assertTrue(corpo, corpo.startsWith("java.lang.IllegalStateException: falha"));
		assertTrue(corpo, corpo.contains("at " + getClass().getName()));
	}

	@Test
	public void enderecoInvalidoNaoMandaNada() {
		// One invalid TO address, then one invalid address among the CC addresses; neither call
		// may deliver anything, even to the valid addresses.
		trata("invalido", null);
		trata("suporte@exemplo.com", "a@exemplo.com,invalido");
		assertEquals(0, smtp.getReceivedMessages().length);
	}
}
