/*
 * Static JSF facade that delegates message lookup and exception-key resolution to the handler
 * package's ErrorHelper, and enum descriptions to MessageHelper. It queues error-severity
 * FacesMessages on the current FacesContext, which must exist whenever an addErrorMessage overload
 * runs.
 */
package br.gov.drarirel.commons.exceptions.handler.ui.web.jsf;

import br.gov.drarirel.commons.util.MessageHelper;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class JsfErrorHelper {

  public static String getMessage(String messageKey, Object... params) {
    return br.gov.drarirel.commons.exceptions.handler.ErrorHelper.getMessage(messageKey, params);
  }

  public static String getId(Throwable throwable) {
    return br.gov.drarirel.commons.exceptions.handler.ErrorHelper.getId(throwable);
  }

  public static void addErrorMessage(String messageKey) {
    addErrorMessage(null, messageKey);
  }

  private static void addFacesMessage(String fieldId, String summary, String detail) {

    FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, detail);
    FacesContext.getCurrentInstance().addMessage(fieldId, facesMessage);

  }

  private static void addFacesMessage(String fieldId, String message) {
    // Unlike the deprecated helper, the unused part stays null rather than an empty string.
    String summary = null;
    String detail = null;
    if (fieldId == null) {
      summary = message;
    } else {
      // With a field id the summary is the erro.ui.input text and the detail is the message
      // itself.
      summary = getMessage("erro.ui.input");
      detail = message;
    }

    addFacesMessage(fieldId, summary, detail);
  }

  public static void addErrorMessage(String messageKey, Object[] params) {
    addErrorMessage(null, messageKey, params);
  }

  public static void addErrorMessage(String fieldId, String messageKey) {
    // Calls the varargs getMessage with an empty parameter array; this class has no plain lookup
    // without parameters.
    String message = getMessage(messageKey);
    addFacesMessage(fieldId, message);
  }

  public static void addErrorMessage(String fieldId, String messageKey, Object... params) {
    String formatedMessage = getMessage(messageKey, params);
    addFacesMessage(fieldId, formatedMessage);
  }

  /**
   * Retorna a descrição de uma enum.
   * 
   * @param e
   *          a enum
   * @return String a descrição da enum
   */
  public static String getEnumDescription(Enum<?> e) {
    return MessageHelper.getEnumDescription(e);
  }
}
