/*
 * Links a letter function to a letter condition under a composite key. The
 * FuncionesCartaCondicionesId holds the two numeric ids, while the other two fields hold the
 * related Funcionescartas and CondicionesCartas objects.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class FuncionesCartaCondiciones implements Serializable {

    private static final long serialVersionUID = 1L;
    private FuncionesCartaCondicionesId id;
    private Funcionescartas funcionescartas;
    private CondicionesCartas condicionescartas;

    public FuncionesCartaCondiciones() {}


    /**
     * Stores the three references as given, with no check that the key's ids match the ids of the
     * two objects passed with it.
     */
    public FuncionesCartaCondiciones(FuncionesCartaCondicionesId id,
                                     Funcionescartas funcionescartas,
                                     CondicionesCartas condicionescartas) {
        this.id = id;
        this.funcionescartas = funcionescartas;
        this.condicionescartas = condicionescartas;
    }


    public FuncionesCartaCondicionesId getId() {
        return id;
    }


    public void setId(FuncionesCartaCondicionesId id) {
        this.id = id;
    }


    public Funcionescartas getFuncionescartas() {
        return funcionescartas;
    }


    public void setFuncionescartas(Funcionescartas funcionescartas) {
        this.funcionescartas = funcionescartas;
    }


    public CondicionesCartas getCondicionescartas() {
        return condicionescartas;
    }


    public void setCondicionescartas(CondicionesCartas condicionescartas) {
        this.condicionescartas = condicionescartas;
    }


}
