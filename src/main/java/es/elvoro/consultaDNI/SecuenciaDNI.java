package es.elvoro.consultaDNI;

import es.elvoro.exception.FaltaPropiedadException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Each call opens its own connection and draws one value from the Oracle sequence SCONSULTADNI.
 */
public class SecuenciaDNI {

	

	/**
	 * Método que obtiene el siguiente valor de la secuencia SCONSULTADNI, que se
	 * usa para generar el id_peticion que necesitaremos para realizar la consulta.
	 * @throws SQLException, NamingException
 */
	public int getIDUltimaPeticionDNI()
	throws SQLException, NamingException
	{
		// Stays -1 until a value is read from the sequence.
		int nextVal = -1;
		String sql = "select SCONSULTADNI.nextval from dual";
		Connection conexion = null;
		PreparedStatement p= null;
		ResultSet rs = null;

		try {
			//Realizamos la conexión a la BBDD
			conexion = Conexiones.conectar();
			p = conexion.prepareStatement(sql);
			
			rs = p.executeQuery();
			if (rs.next()){
				nextVal = rs.getInt(1);
			}else{
				//Si no se obtiene ningún valor, se manda un error.
				throw new SQLException("No se puede insertar obtener el valor de la secuencia SCONSULTADNI");
			}

		} catch (FaltaPropiedadException e) {
			throw new SQLException("No se puede obtener el valor de la secuencia SCONSULTADNI", e);
		} finally{
			// Runs on every path. It tolerates nulls and turns auto-commit back on before closing.
			Conexiones.desconectar(conexion,p, rs);
		}
		return nextVal;
	}
}
