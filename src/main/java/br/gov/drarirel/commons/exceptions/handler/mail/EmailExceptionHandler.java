/*
 * Reports an exception by email. The constructor reads from, to and an optional comma-separated cc
 * list from its parameter map and validates each address into flags. handle renders the stack
 * trace as the body and writeEmail sends it only when those flags allow; a bad address is just
 * logged.
 */
package br.gov.drarirel.commons.exceptions.handler.mail;

import br.gov.drarirel.commons.exceptions.UtilException;
import br.gov.drarirel.commons.exceptions.handler.GenericExceptionHandler;
import br.gov.drarirel.commons.mail.Mail;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.logging.Logger;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public class EmailExceptionHandler extends GenericExceptionHandler {
  private String from;
  private String to;
  private String cc;
  private String[] emailsCC;
  /**
   * Set only when the matching address passes isValidEmail. All three stay false when the
   * parameter map is null, so nothing is ever sent.
   */
  private boolean isFromOk;
  private boolean isToOk;
  private boolean isCCOk;
  
  private static Logger log = Logger.getLogger(EmailExceptionHandler.class.getName());

  public EmailExceptionHandler(Map<String, String> parametros) {
    // Params: email from, email to, email cc
    if (parametros != null) {
      from = parametros.get("from");
      if(!isValidEmail(from)){
        log.severe("O campo de email FROM é inválido");
      }
      else{
        isFromOk = true;
      }
        
      to = parametros.get("to");
      if(!isValidEmail(to)){
        log.severe("O campo de email TO é inválido");
      }
      else{
        isToOk = true;
      }
      
      cc = parametros.get("cc");
      if (cc != null) {
        emailsCC = cc.split(",");
        if (emailsCC != null && emailsCC.length > 0) {
          boolean achou = false; 
          // Stops at the first invalid entry, so a single bad address leaves isCCOk false for the
          // whole list.
          for(int i =0 ; i < emailsCC.length && !achou; i++){
            if(!isValidEmail(emailsCC[i])){
              achou = true;
              log.severe("O campo de email CC é inválido");
            }
          }
          if(!achou){
            isCCOk = true;
          }
        }
        else {
          // Reached when splitting yields no elements, for example cc = ","; that value then fails
          // validation.
          if(!isValidEmail(cc)){
            log.severe("O campo de email CC é inválido");
          }
          else{
            isCCOk = true;
          }  
        }
      }
    }
  }

  /**
   * Always returns null; the email is a side effect.
   */
  public String handle(Throwable e, Map<String, Object> contexto) {
    processaExcecao(e);
    return null;
  }

  private void processaExcecao(Throwable e) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintWriter p = new PrintWriter(out, true);
    UtilException.printStackTrace(e, p);
    p.flush();
    String corpoEmail = new String(out.toByteArray());
    String subject = "[SNT-TECIDOS] Código de Erro :: " + e.getMessage();
    writeEmail(subject, corpoEmail);
  }

  private void writeEmail(String subject, String mensagem) {
    try {
      if(isFromOk && isToOk){
        // Without cc the mail goes only to the to address. With cc present but invalid, no mail is
        // sent at all.
        if (cc == null) {
          Mail.sendEmail(from, to, subject, mensagem);
        } else if(cc != null && isCCOk) {
          Mail.sendEmail(from, to,emailsCC, subject, mensagem);
        }
      }
    } catch (AddressException e) {
      log.severe(e.getMessage());
    } catch (MessagingException e) {
      log.severe(e.getMessage());
    }
  }
  
  public boolean isValidEmail(String email){
    boolean emailvalido = 
      ((email != null) && ( 
          (email.indexOf("@") > 0) && 
          (   ((email.indexOf("@") + 1) < email.lastIndexOf(".") ) && 
              (email.lastIndexOf(".") < email.length() - 1) ) 
      ));
    return emailvalido;
  }

}
