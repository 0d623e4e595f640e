/*
 * Tests ErrorHelper's key lookup, message formatting and enum descriptions against the test
 * mensagens.properties, and both JSF helpers, whose FacesMessages are captured from a mocked
 * FacesContext made current on the test thread.
 */
package br.gov.drarirel.commons.exceptions.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import br.gov.drarirel.commons.exceptions.AppException;
import br.gov.drarirel.commons.exceptions.RtException;
import br.gov.drarirel.commons.exceptions.handler.ui.web.jsf.JsfErrorHelper;

import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class ErrorHelperTest {

	enum Cor { AZUL }

	@Test
	@SuppressWarnings("deprecation")
	public void idVemDaChaveDaAppExceptionDaMensagemDaRtExceptionSenaoDaClasse() {
		assertEquals("erro.saldo", ErrorHelper.getId(new AppException("erro.saldo")));
		// For an AppException whose key is missing from mensagens.properties, the expected id is
		// the fallback key, not the message.
		assertEquals("erro.mensagem.naoDisponivel", ErrorHelper.getId(new AppException("erro.desconhecido")));
		// An RtException keeps its message as the id even when the key is unknown.
		assertEquals("qualquer.texto", ErrorHelper.getId(new RtException("qualquer.texto")));
		// With no message, and for any other exception type, the expected id is
		// java.lang.RuntimeException rather than the exception's own class name.
		assertEquals("java.lang.RuntimeException", ErrorHelper.getId(new RtException(null)));
		assertEquals("java.lang.RuntimeException", ErrorHelper.getId(new IllegalStateException("erro.saldo")));
		// AppException sem mensagem: chave pela classe, tambem no ErrorHelper jsf
		assertEquals("erro.mensagem.naoDisponivel", ErrorHelper.getId(new AppException(null)));
		assertEquals("erro.mensagem.naoDisponivel",
				br.gov.drarirel.commons.exceptions.handler.ui.web.jsf.ErrorHelper.getId(new AppException(null)));
	}

	@Test
	public void mensagemFormatadaEDescricaoDaEnum() {
		// The parameters fill the pattern in order, 10 first and "o saque" second; an unknown key
		// gives null.
		assertEquals("Saldo 10 insuficiente para o saque", ErrorHelper.getMessage("erro.saldo", 10, "o saque"));
		assertNull(ErrorHelper.getMessage("erro.desconhecido", 10));
		assertEquals("Azul", ErrorHelper.getEnumDescription(Cor.AZUL));
	}

	/** Torna um FacesContext o atual, pelo metodo protegido de FacesContext */
	abstract static class Atual extends FacesContext {
		/**
		 * FacesContext.setCurrentInstance is protected, so it can only be called from a subclass;
		 * this class is never instantiated.
		 */
		static FacesContext define(FacesContext contexto) {
			setCurrentInstance(contexto);
			return contexto;
		}
	}

	@After
	public void limpaFacesContext() {
		// Clears the current FacesContext so the mock from one test does not stay on this thread
		// for later tests.
		Atual.define(null);
	}

	private static List<FacesMessage> mensagens(FacesContext contexto, String campo, int vezes) {
		ArgumentCaptor<FacesMessage> captor = ArgumentCaptor.forClass(FacesMessage.class);
		// With campo null, any() matches every client id; times(vezes) fails unless exactly that
		// many calls matched, and getAllValues returns the captured messages in call order.
		verify(contexto, times(vezes)).addMessage(campo == null ? any() : eq(campo), captor.capture());
		return captor.getAllValues();
	}

	private static void confere(FacesMessage m, String resumo, String detalhe) {
		assertEquals(FacesMessage.SEVERITY_ERROR, m.getSeverity());
		assertEquals(resumo, m.getSummary());
		assertEquals(detalhe, m.getDetail());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void mensagensDeErroJsfSemECampo() {
		FacesContext contexto = Atual.define(mock(FacesContext.class));
		JsfErrorHelper.addErrorMessage("erro.saldo.2");
		br.gov.drarirel.commons.exceptions.handler.ui.web.jsf.ErrorHelper.addErrorMessage("erro.saldo.2");
		List<FacesMessage> semCampo = mensagens(contexto, null, 2);
		// sem detalhe, FacesMessage devolve o resumo
		confere(semCampo.get(0), "Limite excedido", "Limite excedido");
		confere(semCampo.get(1), "Limite excedido", "");

		JsfErrorHelper.addErrorMessage("form:valor", "erro.saldo", 5, "a compra");
		br.gov.drarirel.commons.exceptions.handler.ui.web.jsf.ErrorHelper.addErrorMessage("form:valor", "erro.saldo", 5, "a compra");
		// In the field variant, both helpers are expected to use the generic field text as the
		// summary and the formatted message as the detail.
		for (FacesMessage m : mensagens(contexto, "form:valor", 2)) {
			confere(m, "Erro no preenchimento do campo", "Saldo 5 insuficiente para a compra");
		}
	}
}
