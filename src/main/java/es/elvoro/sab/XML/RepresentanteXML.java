/*
 * Serializable bean for a representative's details. It holds the responsible person's name,
 * surnames and NIF, the entity's name, acronym, CIF, website and type, a postal address with
 * phone, fax and email, and two flags. Entity type, province and country each come as a code plus
 * a display name. Each half of a pair has its own setter, with nothing tying the two together.
 */
package es.elvoro.sab.XML;

import java.io.Serializable;

public class RepresentanteXML implements Serializable {

    /**
     * Fixed serialVersionUID. Java deserialization accepts stored instances only while this number
     * matches, and changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3550306157431575760L;
    /**
     * The accessors keep this exact spelling, getNombreReponsable and setNombreReponsable, so
     * callers must use it as written.
     */
    private String nombreReponsable;
    private String nifResponsable;
    private String apellidosResponsable;
    private String nombreEntidad;
    private String siglasEntidad;
    /**
     * CIFEntidad and URLWeb begin with two capitals. The JavaBeans rules therefore keep their
     * property names as CIFEntidad and URLWeb rather than lower-casing the first letter.
     */
    private String CIFEntidad;
    private String URLWeb;
    /**
     * idTipoEntidad and tipoEntidad are set separately, so a new type id does not refresh the type
     * name. The same holds for provincia with nombreProvincia and idpais with nombrePais.
     */
    private int idTipoEntidad;
    private String tipoEntidad;
    private String nombrevia;
    private String localidad;
    private String telefono;
    /**
     * Primitive booleans default to false. Their accessors use the "is" prefix, giving bean
     * properties named esinternet and espersona.
     */
    private boolean esinternet;
    private boolean espersona;
    private String documento;
    /**
     * The country id is a String, while the province id below is an int that reads as 0 until set.
     */
    private String idpais;
    private int provincia;
    private String codPostal;
    private String fax;
    private String email;
    private String nombreProvincia;
    private String nombrePais;

    public String getCIFEntidad() {
        return CIFEntidad;
    }

    public void setCIFEntidad(String CIFEntidad) {
        this.CIFEntidad = CIFEntidad;
    }

    public String getNifResponsable() {
        return nifResponsable;
    }

    public void setNifResponsable(String nifResponsable) {
        this.nifResponsable = nifResponsable;
    }

    public String getNombreEntidad() {
        return nombreEntidad;
    }

    public void setNombreEntidad(String nombreEntidad) {
        this.nombreEntidad = nombreEntidad;
    }

    public String getNombreReponsable() {
        return nombreReponsable;
    }

    public void setNombreReponsable(String nombreReponsable) {
        this.nombreReponsable = nombreReponsable;
    }

    public String getSiglasEntidad() {
        return siglasEntidad;
    }

    public void setSiglasEntidad(String siglasEntidad) {
        this.siglasEntidad = siglasEntidad;
    }

    public String getURLWeb() {
        return URLWeb;
    }

    public void setURLWeb(String URLWeb) {
        this.URLWeb = URLWeb;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public boolean isEsinternet() {
        return esinternet;
    }

    public void setEsinternet(boolean esinternet) {
        this.esinternet = esinternet;
    }

    public boolean isEspersona() {
        return espersona;
    }

    public void setEspersona(boolean espersona) {
        this.espersona = espersona;
    }

    public String getIdpais() {
        return idpais;
    }

    public void setIdpais(String idpais) {
        this.idpais = idpais;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getNombrevia() {
        return nombrevia;
    }

    public void setNombrevia(String nombrevia) {
        this.nombrevia = nombrevia;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public int getProvincia() {
        return provincia;
    }

    public void setProvincia(int provincia) {
        this.provincia = provincia;
    }

    public String getCodPostal() {
        return codPostal;
    }

    public void setCodPostal(String codPostal) {
        this.codPostal = codPostal;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIdTipoEntidad() {
        return idTipoEntidad;
    }

    public void setIdTipoEntidad(int idTipoEntidad) {
        this.idTipoEntidad = idTipoEntidad;
    }

    public String getApellidosResponsable() {
        return apellidosResponsable;
    }

    public void setApellidosResponsable(String apellidosResponsable) {
        this.apellidosResponsable = apellidosResponsable;
    }

    public String getNombreProvincia() {
        return nombreProvincia;
    }

    public void setNombreProvincia(String nombreProvincia) {
        this.nombreProvincia = nombreProvincia;
    }

    public String getNombrePais() {
        return nombrePais;
    }

    public void setNombrePais(String nombrePais) {
        this.nombrePais = nombrePais;
    }

    public String getTipoEntidad() {
        return tipoEntidad;
    }

    public void setTipoEntidad(String tipoEntidad) {
        this.tipoEntidad = tipoEntidad;
    }
}
