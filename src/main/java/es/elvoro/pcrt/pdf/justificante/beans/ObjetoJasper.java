package es.elvoro.pcrt.pdf.justificante.beans;

/**
 * Common type for the beans passed to the report. getObjeto returns the instance itself in the
 * implementations shown.
 */
public interface ObjetoJasper {
	
	/** 
	 * Devuelve el objeto ya sea de  tipo List u otro
	 */		
	public Object getObjeto();
	
	
	
}
