/*
 * Holds an aid subtype: key, quienpuede text, a whole-number importe, links to AYUDA and
 * TIPOSUBTIPOAYUDA, and an untyped set of related solicitudes. Identity comes only from idSubtipo,
 * through equals and a hashCode derived from it. The solicitudes set is created lazily by
 * addToSolicitudes, so it stays null until the first add or an explicit setSolicitudes call.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo.base;

import es.elvoro.ayudasDGCC.gesticon.hbo.AYUDA;
import es.elvoro.ayudasDGCC.gesticon.hbo.TIPOSUBTIPOAYUDA;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseSUBTIPOAYUDA   implements Serializable {

    private int hashCode = Integer.MIN_VALUE;

    private long idSubtipo;
    private String quienpuede;
    /**
     * Held as long, so fractional amounts cannot be stored here.
     */
    private long importe;
    private AYUDA ayuda;
    private TIPOSUBTIPOAYUDA tipoSubtipoAyuda;
    /**
     * Raw Set: elements are not type-checked and any Object can be added.
     */
    private Set solicitudes;
    
    public BaseSUBTIPOAYUDA() {
    }

    public BaseSUBTIPOAYUDA(long idSubtipo)   {
        setIdSubtipo(idSubtipo);
    }

    public BaseSUBTIPOAYUDA(long idSubtipo, AYUDA ayuda, TIPOSUBTIPOAYUDA tipoSubtipoAyuda) {
        setIdSubtipo(idSubtipo);
        setAyuda(ayuda);
        setTipoSubtipoAyuda(tipoSubtipoAyuda);
    }
    
    /**
     * Return the unique identifier of this class
     */
    public long getIdSubtipo () {
        return idSubtipo;
    }

    /**
     * Set the unique identifier of this class
     * @param idSubtipo the new ID
     */
    public void setIdSubtipo (long idSubtipo) {
        this.idSubtipo = idSubtipo;
        this.hashCode = Integer.MIN_VALUE;
    }

    public String getQuienpuede () {
        return quienpuede;
    }

    public void setQuienpuede (String quienpuede) {
        this.quienpuede = quienpuede;
    }



    public long getImporte () {
        return importe;
    }

    public void setImporte (long importe) {
        this.importe = importe;
    }



    public AYUDA getAyuda () {
        return ayuda;
    }

    public void setAyuda (AYUDA ayuda) {
        this.ayuda = ayuda;
    }



    public TIPOSUBTIPOAYUDA getTipoSubtipoAyuda () {
        return tipoSubtipoAyuda;
    }

    public void setTipoSubtipoAyuda (TIPOSUBTIPOAYUDA tipoSubtipoAyuda) {
        this.tipoSubtipoAyuda = tipoSubtipoAyuda;
    }



    public Set getSolicitudes () {
        return solicitudes;
    }

    /**
     * Stores the reference passed in, so changes made through the caller's set show up here and
     * vice versa; passing null empties the field until the next add recreates it.
     */
    public void setSolicitudes (Set solicitudes) {
        this.solicitudes = solicitudes;
    }

    public void addToSolicitudes (Object obj) {
        // Creates a HashSet on first use; an element equal, by its own equals, to one already
        // present is not added again.
        if (null == this.solicitudes) this.solicitudes = new HashSet();
        this.solicitudes.add(obj);
    }


    /**
     * Matches any BaseSUBTIPOAYUDA with the same idSubtipo; importe, links and solicitudes are not
     * compared.
     */
    public boolean equals (Object obj) {
        if (null == obj) return false;
        if (!(obj instanceof BaseSUBTIPOAYUDA)) return false;
        else {
            BaseSUBTIPOAYUDA mObj = (BaseSUBTIPOAYUDA) obj;
            if (this.getIdSubtipo() != mObj.getIdSubtipo()) {
                return false;
            }
            return true;
        }
    }

    public int hashCode () {
        // Narrowing keeps the low 32 bits: idSubtipo 3 gives 3, while id 2147483648 (2^31) comes
        // out as Integer.MIN_VALUE, so large ids can hash negative.
        if (Integer.MIN_VALUE == this.hashCode) return (int)this.getIdSubtipo();
        return this.hashCode;
    }


}
