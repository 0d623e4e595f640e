/*
 * Builds a MIME message with a sender, one TO address, any number of CC addresses and a UTF-8
 * subject and body, then sends it through Transport.
 */
package br.gov.drarirel.commons.mail;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia emails por SMTP. O servidor e dado pelas propriedades de sistema do JavaMail
 * mail.smtp.host e mail.smtp.port.
 */
public class Mail {

	public static void sendEmail(String from, String to, String subject, String body) throws MessagingException {
		// An empty CC array makes the loop add no CC recipients.
		sendEmail(from, to, new String[0], subject, body);
	}

	public static void sendEmail(String from, String to, String[] cc, String subject, String body) throws MessagingException {
		// The session is built from System.getProperties() on every send, so SMTP host and port
		// values set at run time take effect on the next call.
		MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
		message.setFrom(new InternetAddress(from));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		for (String email : cc) {
			message.addRecipient(Message.RecipientType.CC, new InternetAddress(email));
		}
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		Transport.send(message);
	}
}
