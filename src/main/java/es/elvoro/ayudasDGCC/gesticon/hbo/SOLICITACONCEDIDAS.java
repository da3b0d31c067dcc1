package es.elvoro.ayudasDGCC.gesticon.hbo;

import es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseSOLICITACONCEDIDAS;

public class SOLICITACONCEDIDAS extends BaseSOLICITACONCEDIDAS {

	public SOLICITACONCEDIDAS() {
		super();
	}
	/**
	 * @param idSolicita
	 */
	public SOLICITACONCEDIDAS(long idSolicita) {
		super(idSolicita);
	}

	/**
	 * @param idSolicita
	 * @param destino
	 * @param rfe
	 * @param incremento
	 * @param importeinicial
	 */
	public SOLICITACONCEDIDAS(long idSolicita, DESTINO destino,
			int rfe, double incremento, double importeinicial) {
		// rfe is passed as an int; incremento and importeinicial are passed as doubles.
		super(idSolicita, destino, rfe, incremento, importeinicial);
	}
	
	

}
