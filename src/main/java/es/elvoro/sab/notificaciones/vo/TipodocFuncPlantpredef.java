/*
 * Serializable bean that ties one Tipodocumento, one Funcionescartas and one
 * PlantillasPredefinidas together, keyed by a TipodocFuncPlantpredefId holding three int ids.
 * Tipodocumento keeps a set of these beans. Because equals and hashCode are not overridden here,
 * that set compares entries by object identity, not by key.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class TipodocFuncPlantpredef implements Serializable {

    /**
     * Clave primaria compuesta
     */
    private TipodocFuncPlantpredefId id;

    /**
     * Clase Tipodocumento
     */
    private Tipodocumento tipodocumento;

    /**
     * Clase Funcionescartas
     */
    private Funcionescartas funcionescartas;

    /**
     * Clase PlantillasPredefinidas
     */
    private PlantillasPredefinidas plantillaspredefinidas;

    /**
     * Constructor vacio
     */
    public TipodocFuncPlantpredef() {
    }

    /**
     * Constructor principal
     * 
     * @param id
     * @param tipodocumento
     * @param funcionescartas
     * @param plantillaspredefinidas
     */
    public TipodocFuncPlantpredef(TipodocFuncPlantpredefId id, Tipodocumento tipodocumento, Funcionescartas funcionescartas,
	    PlantillasPredefinidas plantillaspredefinidas) {
        // The constructor stores the key and the three related objects as given. It does not check
        // them against each other or against null.
        this.id = id;
        this.tipodocumento = tipodocumento;
        this.funcionescartas = funcionescartas;
        this.plantillaspredefinidas = plantillaspredefinidas;
    }

    public TipodocFuncPlantpredefId getId() {
        return this.id;
    }

    /**
     * Replacing the key leaves the three related objects untouched, and setting those objects does
     * not update the key.
     */
    public void setId(TipodocFuncPlantpredefId id) {
        this.id = id;
    }

    public Tipodocumento getTipodocumento() {
        return this.tipodocumento;
    }

    public void setTipodocumento(Tipodocumento tipodocumento) {
        this.tipodocumento = tipodocumento;
    }

    public Funcionescartas getFuncionescartas() {
        return this.funcionescartas;
    }

    public void setFuncionescartas(Funcionescartas funcionescartas) {
        this.funcionescartas = funcionescartas;
    }

    public PlantillasPredefinidas getPlantillaspredefinidas() {
        return this.plantillaspredefinidas;
    }

    public void setPlantillaspredefinidas(PlantillasPredefinidas plantillaspredefinidas) {
        this.plantillaspredefinidas = plantillaspredefinidas;
    }

}
