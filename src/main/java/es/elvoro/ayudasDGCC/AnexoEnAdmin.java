/*
 * Records an annex handed in to another administration. insert writes a row into Anexos in the
 * EstadosAnexos.ADMON state, then a row into ANEXOSENADMINISTRACION with the delivery date and the
 * receiving body, both on the caller's connection.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.ControlFecha;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;

import javax.naming.NamingException;

/**
 * Un anexo que ha sido enviado a otra administración.
 */
public class AnexoEnAdmin {

    private Integer idSolicita;
    private Integer idRequiereAnexo;
    private Calendar fechaEntrega;
    private String organismo;
    private static String INSERT_ANEXOS_ADM = "INSERT INTO ANEXOSENADMINISTRACION "
            + "(id_solicita, id_requiereanexo, fechaEntrega, organismo) values(?, ?, ?, ?)";
    private static String INSERT_ANEXOS = "INSERT INTO Anexos (id_solicita, id_requiereanexo,"
            +" idestadoanexo, idexpediente) values(?, ?, ?, ?)";

    public AnexoEnAdmin(Integer idSolicita, Integer idRequiereAnexo, Calendar fechaEntrega, String organismo) {
        this.idSolicita = idSolicita;
        this.idRequiereAnexo = idRequiereAnexo;
        this.fechaEntrega = fechaEntrega;
        this.organismo = organismo;
    }

    public Calendar getFechaEntrega() {
        return fechaEntrega;
    }

    public void setFechaEntrega(Calendar fechaEntrega) {
        this.fechaEntrega = fechaEntrega;
    }

    public Integer getIdRequiereAnexo() {
        return idRequiereAnexo;
    }

    public void setIdRequiereAnexo(Integer idRequiereAnexo) {
        this.idRequiereAnexo = idRequiereAnexo;
    }

    public Integer getIdSolicita() {
        return idSolicita;
    }

    public void setIdSolicita(Integer idSolicita) {
        this.idSolicita = idSolicita;
    }

    public String getOrganismo() {
        return organismo;
    }

    public void setOrganismo(String organismo) {
        this.organismo = organismo;
    }
    
    /**
     * Nothing is committed here, so if the second INSERT fails the first remains unless the caller
     * rolls back. setInt unboxes the Integer ids, so idSolicita, idRequiereAnexo and idExpediente
     * must be non-null. Each statement is released in its own finally before the next is prepared.
     */
    public void insert(Connection c, Integer idExpediente) throws SQLException, NamingException {
    	
        CallableStatement p = null;
        try {
            p = c.prepareCall(INSERT_ANEXOS);
            p.setInt(1, this.idSolicita);
            p.setInt(2, this.idRequiereAnexo);
            p.setInt(3, EstadosAnexos.ADMON);
            p.setInt(4, idExpediente);
            p.executeUpdate();
        } finally {
        	Conexiones.desconectar(p);
        }
            
        try {
            p = c.prepareCall(INSERT_ANEXOS_ADM);
            p.setInt(1, this.getIdSolicita());
            p.setInt(2, this.getIdRequiereAnexo());
            p.setDate(3, ControlFecha.toSQLDate(this.getFechaEntrega()));
            p.setString(4, this.getOrganismo());
            p.executeUpdate();
        } finally {
        	Conexiones.desconectar(p);
        }
    }
}
