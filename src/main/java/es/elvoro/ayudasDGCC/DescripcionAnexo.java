/*
 * Loads the name and description of one annex description by id, failing when no such row exists,
 * and treats two instances as equal when they carry the same valid id.
 */
package es.elvoro.ayudasDGCC;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class DescripcionAnexo {
    private int id_Descripcion=-1;

    private String nombre=null;

    private String descripcion=null;

    /**
     * id_Descripcion is set only after a row is found; otherwise SQLException is thrown.
     */
    public DescripcionAnexo(int idDA) throws SQLException, NamingException{
        Connection conexion=null;
        PreparedStatement p=null;
        ResultSet rs=null;
        String tDescripcionAnexo="DescripcionAnexo";
        String sql="SELECT nombreAnexo, descripcion FROM "+
                tDescripcionAnexo+" WHERE id_Descripcion=?";
        try{
            conexion=Conexiones.conectar();
            p=conexion.prepareStatement(sql);
            p.setInt(1, idDA);
            rs=p.executeQuery();
            if(rs.next()){
                nombre=rs.getString("nombreAnexo");
                descripcion=rs.getString("descripcion");
                id_Descripcion=idDA;
            }
            else{
                throw new SQLException("No existe la Descripcion del Anexo indicado");
            }
        }finally{
            Conexiones.desconectar(conexion,p,rs);
        }
    }

    /**
     * Equal only to another DescripcionAnexo with the same id when this id is not -1, e.g. ids 5
     * and 5 are equal, while any other class gives false.
     */
    @Override
    public boolean equals(Object obj){
        boolean res=false;
        if(obj instanceof DescripcionAnexo){
            res=(this.getId()!=-1) && (((DescripcionAnexo)obj).getId()==this.getId());
        }
        else{
            res=false;
        }
        return res;
    }

    public String getNombre(){
        return nombre;
    }

    public String getDescripcion(){
        return descripcion;
    }

    public int getId(){
        return id_Descripcion;
    }

}
