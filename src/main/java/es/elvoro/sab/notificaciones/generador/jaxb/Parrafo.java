package es.elvoro.sab.notificaciones.generador.jaxb;

import es.elvoro.sab.notificaciones.generador.jaxb.exception.ParrafoMalformedException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * </p>
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}nuevaLinea"/>
 *         &lt;element ref="{}variable"/>
 *         &lt;element ref="{}cadena"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * <pre>
 * &lt;parrafo xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:noNamespaceSchemaLocation="carta.xsd">
 * 	  &lt;cadena>
 *        Cadena de texto
 *    &lt;/cadena>
 *    &lt;nuevaLinea/>
 *    &lt;cadena>
 *        Otra línea de texto
 *    &lt;/cadena>
 *    &lt;variable id="variable_comprobante"/>
 *    &lt;cadena>
 *        : se refiere a varias personas de esa clase de asunto
 *    &lt;/cadena>
 * &lt;/parrafo>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cadenaOrNuevaLineaOrVariable" })
@XmlRootElement(name = "parrafo")
public class Parrafo {

	// The list keeps nuevaLinea, variable and cadena in document order; JAXB picks the element
	// name from each object's runtime class.
	@XmlElements({
			@XmlElement(name = "nuevaLinea", type = NuevaLinea.class),
			@XmlElement(name = "variable", type = Variable.class),
			@XmlElement(name = "cadena", type = Cadena.class) })
	protected List<Object> cadenaOrNuevaLineaOrVariable;

	/**
	 * Gets the value of the cadenaOrNuevaLineaOrVariable property.
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the cadenaOrNuevaLineaOrVariable property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getCadenaOrNuevaLineaOrVariable().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Variable } {@link NuevaLinea } {@link Cadena }
	 *
	 *
	 */
	public List<Object> getCadenaOrNuevaLineaOrVariable() {
		// The list is created on first access, so this getter never returns null. getContent reads
		// the field directly and does its own null check.
		if (cadenaOrNuevaLineaOrVariable == null) {
			cadenaOrNuevaLineaOrVariable = new ArrayList<Object>();
		}
		return this.cadenaOrNuevaLineaOrVariable;
	}
	/**
	 * Metodo que devuelve los datos del parrafo en formato String
	 *
	 * @return String parrafo
	 */
	public String getContent() throws ParrafoMalformedException {
		// A null or empty list yields null, not an empty string.
		if(cadenaOrNuevaLineaOrVariable == null || cadenaOrNuevaLineaOrVariable.isEmpty()){
			return null;
		}else{
			StringBuffer cadena = new StringBuffer();
			for(int i=0 ; i<cadenaOrNuevaLineaOrVariable.size() ; i++){
				Object objeto = cadenaOrNuevaLineaOrVariable.get(i);
				if(objeto instanceof Cadena){
					Cadena objCadena = (Cadena)objeto;
					cadena.append(objCadena.getContent());
				}else{
					if(objeto instanceof NuevaLinea){
						cadena.append("\n");
					}else{
						if(objeto instanceof Variable){
							Variable objVar = (Variable)objeto;
							// Each variable is wrapped in "##" markers. setContent splits on the
							// same marker, so the two methods share this format.
							cadena.append("##").append(objVar.getContent()).append("##");
						}else{
							// The list is live and typed as Object, so any other object added
							// through the getter ends up here.
							throw new ParrafoMalformedException("La contrucción del párrafo no es correcta");
						}
					}
				}
			}
			return cadena.toString();
		}
	}
	/**
	 * Metodo que asigna un StringBuffer parrafo. Si el StringBuffer es nulo el parrafo estara vacio.
	 *
	 * @param cadena
	 */
	public void setContent(StringBuffer cadena) {
		if(cadena != null){
			this.cadenaOrNuevaLineaOrVariable = new ArrayList<Object>();
			// String.split drops trailing empty strings, so "a\n" gives one line and no trailing
			// NuevaLinea.
			String[] lineas = cadena.toString().split("\n");
			for(int i=0 ; i<lineas.length ; i++){
				String lineaActual = lineas[i];
				if(lineaActual.contains("##")){
					String []aux = lineaActual.split("##");
					int index = 0;
					// A leading "##" makes split return an empty first element, so the first
					// variable sits at aux[1]. For example, "##v##t" splits to ["", "v", "t"],
					// which gives Variable v and then Cadena t.
					if(lineaActual.indexOf("##") == 0 && aux.length > 1){
						index = 1;
						Variable var = new Variable();
						var.setContent(aux[index]);
						this.cadenaOrNuevaLineaOrVariable.add(var);
						index ++;
					}
					// After the optional leading variable, pieces alternate Cadena, Variable,
					// Cadena. For example, "a##v##b" splits to ["a", "v", "b"].
					int par = 0;
					for(; index < aux.length ; index++){
						if(par%2 == 0){
							// Removing "\r" makes CRLF input give the same pieces as LF input.
							String lineaDef = aux[index].replaceAll("\r", "");
							Cadena cad = new Cadena();
							cad.setContent(lineaDef);
							this.cadenaOrNuevaLineaOrVariable.add(cad);
						}else{
							String lineaDef = aux[index].replaceAll("\r", "");
							Variable var = new Variable();
							var.setContent(lineaDef);
							this.cadenaOrNuevaLineaOrVariable.add(var);
						}
						par ++;
					}
				}else{
					String lineaDef = lineaActual.replaceAll("\r", "");
					Cadena cad = new Cadena();
					cad.setContent(lineaDef);
					this.cadenaOrNuevaLineaOrVariable.add(cad);
				}
				// NuevaLinea goes only between lines, never after the last one.
				if(i+1<lineas.length){
					NuevaLinea nl = new NuevaLinea();
					this.cadenaOrNuevaLineaOrVariable.add(nl);
				}
			}
		}else{
			// Leaving the field null makes getContent return null.
			this.cadenaOrNuevaLineaOrVariable = null;
		}
	}
}
