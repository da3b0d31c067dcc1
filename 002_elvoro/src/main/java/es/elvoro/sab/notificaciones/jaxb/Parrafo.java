package es.elvoro.sab.notificaciones.jaxb;

import es.elvoro.sab.notificaciones.jaxb.exception.ParrafoMalformedException;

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
 * Clase Java CERO para anonymous complex type.
 * 
 * 
 * <pre>
 * &lt;complexType&gt;
 * 	&lt;complexContent&gt;
 * 		&lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 * 			&lt;sequence&gt;
 * 				&lt;choice maxOccurs=&quot;unbounded&quot;&gt;
 * 					&lt;element ref=&quot;{}nuevaLinea&quot;/&gt;
 * 					&lt;element ref=&quot;{}variable&quot;/&gt;
 * 					&lt;element ref=&quot;{}cadena&quot;/&gt;
 * 				&lt;/choice&gt;
 * 			&lt;/sequence&gt;
 * 		&lt;/restriction&gt;
 * 	&lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "cadenaOrNuevaLineaOrVariable" })
@XmlRootElement(name = "parrafo")
public class Parrafo {

	// Each XML element name maps to one Java type. The list keeps the elements in document order,
	// and that order is the order of the text.
	@XmlElements({ @XmlElement(name = "nuevaLinea", type = NuevaLinea.class),
			@XmlElement(name = "variable", type = Variable.class),
			@XmlElement(name = "cadena", type = Cadena.class) })
	protected List<Object> cadenaOrNuevaLineaOrVariable;

	/**
	 * Gets the value of the cadenaOrNuevaLineaOrVariable property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the cadenaOrNuevaLineaOrVariable property.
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
	 * {@link NuevaLinea } {@link Variable } {@link Cadena }
	 * 
	 * 
	 */
	public List<Object> getCadenaOrNuevaLineaOrVariable() {
		// With field access, JAXB leaves this field null when no child elements are present. It is
		// created here on first access.
		if (cadenaOrNuevaLineaOrVariable == null) {
			cadenaOrNuevaLineaOrVariable = new ArrayList<Object>();
		}
		return this.cadenaOrNuevaLineaOrVariable;
	}
	
	// Rebuilds the paragraph as plain text, in list order: a Cadena adds its text, a NuevaLinea
	// adds "\n" and a Variable adds its content wrapped in "##". For example, [Cadena "Hola ",
	// Variable "nombre", NuevaLinea] gives "Hola ##nombre##\n". setContent reads this same form
	// back.
	public String getContent() throws ParrafoMalformedException{
		// Returns null, not "", when the list was never filled or holds no elements.
		if (cadenaOrNuevaLineaOrVariable == null || cadenaOrNuevaLineaOrVariable.isEmpty()){
			return null;
		}
		
		StringBuffer cadena = new StringBuffer();
		Object objeto;
		for (int i = 0; i<cadenaOrNuevaLineaOrVariable.size(); i++){
			objeto=cadenaOrNuevaLineaOrVariable.get(i);
			
			if (objeto instanceof Cadena){
				Cadena objCadena = (Cadena)objeto; 
				cadena.append(objCadena.getContent());
			}else if (objeto instanceof NuevaLinea){
				cadena.append("\n");
			}else if (objeto instanceof Variable){
				Variable objVar = (Variable)objeto;
				cadena.append("##").append(objVar.getContent()).append("##");
			}else{
				throw new ParrafoMalformedException("La contrucción del párrafo no es correcta");
			}
		}
		return cadena.toString();
	}
	
	// Replaces the whole content with a new list, so a list handed out earlier by the getter is no
	// longer attached. A null buffer clears the list back to null.
	public void setContent(StringBuffer cadena){
		if (cadena!=null){
			cadenaOrNuevaLineaOrVariable = new ArrayList<Object>();
			// String.split drops trailing empty strings, so a final "\n" does not produce a final
			// NuevaLinea. An empty buffer still yields one empty Cadena.
			String[] lineas = cadena.toString().split("\n");
			String aux[];
			String lineaDef;
			
			for (int i = 0; i<lineas.length; i++){
				String lineaActual=lineas[i];
				if (lineaActual.contains("##")){
					// "Hola ##nombre## fin" splits into ["Hola ", "nombre", " fin"], so the parts
					// alternate between Cadena and Variable. Two adjacent markers ("##a####b##")
					// leave an empty Cadena between the variables, which keeps the alternation.
					aux = lineaActual.split("##");
					int index = 0;
					
					// A leading "##" makes aux[0] an empty string. That part is skipped, and
					// aux[1] becomes the first Variable.
					if (lineaActual.indexOf("##")==0 && aux.length > 1){
						index = 1;
						Variable var = new Variable();
						var.setContent(aux[index]);
						cadenaOrNuevaLineaOrVariable.add(var);
						index++;
					}
					
					// Tras el primer elemento se alternan cadenas y variables
					int par = 0;
					while (index < aux.length){
						if (par%2==0){
							lineaDef = aux[index].replaceAll("\r", "");
							Cadena cad = new Cadena();
							cad.setContent(lineaDef);
							cadenaOrNuevaLineaOrVariable.add(cad);
						}else{
							lineaDef = aux[index].replaceAll("\r", "");
							Variable var = new Variable();
							var.setContent(lineaDef);
							cadenaOrNuevaLineaOrVariable.add(var);
						}
						par++;
						index++;
					}
				}else{
					lineaDef = lineaActual.replaceAll("\r", "");
					Cadena cad = new Cadena();
					cad.setContent(lineaDef);
					cadenaOrNuevaLineaOrVariable.add(cad);
				}
				// A NuevaLinea is added only between lines, never after the last one. This matches
				// how getContent joins them back with "\n".
				if ((i+1)<lineas.length){
					NuevaLinea nl = new NuevaLinea();
					cadenaOrNuevaLineaOrVariable.add(nl);
				}
			}
		}else{
			this.cadenaOrNuevaLineaOrVariable = null;
		}
	}

}
