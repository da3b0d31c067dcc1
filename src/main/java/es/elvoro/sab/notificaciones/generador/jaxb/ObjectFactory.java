/*
 * Registers, through @XmlRegistry, one factory method for each bound element class in this
 * package, and each method returns a fresh instance with nothing set. JAXB can use the registry to
 * find these classes when a context is built on the package. Callers can also use it to assemble a
 * carta tree before marshalling, filling in the required children, such as Carta's datos or
 * Firma's firmaDigitalizada, themselves.
 */
package es.elvoro.sab.notificaciones.generador.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB needs this public no-argument constructor to create the registry.
	 */
	public ObjectFactory() {
	}

	public IdAnexo createIdAnexo() {
		return new IdAnexo();
	}

	public Derecha createDerecha() {
		return new Derecha();
	}

	public Cabecera createCabecera() {
		return new Cabecera();
	}

	public Cuerpo createCuerpo() {
		return new Cuerpo();
	}

	public Datos createDatos() {
		return new Datos();
	}

	/**
	 * The anexo list stays null until getAnexo first creates it.
	 */
	public Anexos createAnexos() {
		return new Anexos();
	}

	public CargoFirmante createCargoFirmante() {
		return new CargoFirmante();
	}

	public Izquierda createIzquierda() {
		return new Izquierda();
	}

	public NuevaLinea createNuevaLinea() {
		return new NuevaLinea();
	}

	public Carta createCarta() {
		return new Carta();
	}

	public Cadena createCadena() {
		return new Cadena();
	}

	public RestoPag createRestoPag() {
		return new RestoPag();
	}

	public Centro createCentro() {
		return new Centro();
	}

	public Nombre createNombre() {
		return new Nombre();
	}

	public Anexo createAnexo() {
		return new Anexo();
	}

	public PrimeraPag createPrimeraPag() {
		return new PrimeraPag();
	}

	public Imagen createImagen() {
		return new Imagen();
	}

	public Informes createInformes() {
		return new Informes();
	}

	public Firma createFirma() {
		return new Firma();
	}

	public Informe createInforme() {
		return new Informe();
	}

	public Pie createPie() {
		return new Pie();
	}

	public DatosNotificacion createDatosNotificacion() {
		return new DatosNotificacion();
	}

	public TextoCarta createTextoCarta() {
		return new TextoCarta();
	}

	public FirmaDigitalizada createFirmaDigitalizada() {
		return new FirmaDigitalizada();
	}

	public Parrafo createParrafo() {
		return new Parrafo();
	}

	public NombreFirmante createNombreFirmante() {
		return new NombreFirmante();
	}

	public Oficio createOficio() {
		return new Oficio();
	}

	public Variable createVariable() {
		return new Variable();
	}

}
