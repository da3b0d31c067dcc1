/*
 * Composite key joining one Funcionescartas and one Informescartas. Equality compares their ids,
 * and the hash is built once from both objects' hashes and then cached.
 */
package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;

public class InformesfuncionesId implements Serializable {

    private int hashCode = Integer.MIN_VALUE;
    private static final long serialVersionUID = -2238973098808258982L;
    private Funcionescartas funcion;
    private Informescartas informe;


    public Funcionescartas getFuncion() {
        return this.funcion;
    }


    public void setFuncion(Funcionescartas funcion) {
        this.funcion = funcion;
    }


    public Informescartas getInforme() {
        return this.informe;
    }


    public void setInforme(Informescartas informe) {
        this.informe = informe;
    }

    /**
     * Reads the function and report of both keys without null checks. Each side must have both
     * parts set before comparing, or a NullPointerException follows.
     */
    public boolean equals(Object obj) {
        if (null == obj)
            return false;
        if (!(obj instanceof InformesfuncionesId))
            return false;
        else {
            InformesfuncionesId mObj = (InformesfuncionesId) obj;
            if (mObj.getFuncion().getIdfuncion() ==
                this.getFuncion().getIdfuncion() &&
                mObj.getInforme().getIdinforme() ==
                this.getInforme().getIdinforme())
                return true;
            else
                return false;
        }
    }


    public int hashCode() {

        // If either part is missing, returns the identity hash without caching it. Otherwise it
        // hashes text such as "3:7:" for function id 3 and report id 7 and keeps the result, so
        // both parts should be set before the key enters a hash-based collection.
        if (Integer.MIN_VALUE == this.hashCode) {
            StringBuffer sb = new StringBuffer();
            if (null == this.getFuncion())
                return super.hashCode();
            else
                sb.append(this.getFuncion().hashCode());
            sb.append(":");
            if (null == this.getInforme())
                return super.hashCode();
            else
                sb.append(this.getInforme().hashCode());
            sb.append(":");
            this.hashCode = sb.toString().hashCode();
        }
        return this.hashCode;
    }


}
