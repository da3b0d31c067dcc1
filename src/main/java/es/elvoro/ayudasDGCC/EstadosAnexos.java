package es.elvoro.ayudasDGCC;

/** Clase con constantes para los estados de los anexos*/
public final class EstadosAnexos {
	/**
	 * These are plain int codes from 0 to 3. Compare against these constants instead of literal
	 * numbers.
	 */
	public static final int INCOMPLETO=0;
	public static final int COMPLETO=1;
	public static final int POR_REVISAR=2;
    public static final int ADMON=3;

}
