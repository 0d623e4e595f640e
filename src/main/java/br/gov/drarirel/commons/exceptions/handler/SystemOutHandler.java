package br.gov.drarirel.commons.exceptions.handler;

import java.util.Map;

/**
 * Exemplo de implementação de um tratador de exceções.
 * O tratador mostra os parâmetros configurados na saida padrão do sistema
 */
public class SystemOutHandler implements ExceptionHandler<Throwable>{

	private Map<String, String> parametros;
	private String texto;
	
	/**
	 * O sistema irá mostrar todos os parâmetros configurados, quando for lançado um tratamento de exceção
	 * 
	 */
	public SystemOutHandler(Map<String,String> parametros){
		this.parametros = parametros;		
	}
	
	/**
	 * Metodo que escreve os parâmetros configurados na saida padrao do programa
	 */
	public Object handle(Throwable e, Map<String,Object> m) {

		
		//Recuperar todos os parâmetros e configurar uma área para isso
        if(texto==null){
        	StringBuffer bf = new StringBuffer();

            for(Map.Entry<String,String> param:parametros.entrySet()){
                bf.append(param.getKey()).append(" = ").append(param.getValue()).append("\n");
                texto = bf.toString();
            }        	
        }    	
        System.out.println(texto);
		return null;
	}

	/**
	 * Ignores the execution context; setExecutionContext does nothing.
	 */
	public boolean isRunnable(String context) {
		return true;
	}
	
	public void setExecutionContext(String context){	
	}
}
