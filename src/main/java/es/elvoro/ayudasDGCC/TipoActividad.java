/*
 * Caches every row of the TipoActividad table in one static array when the class is first
 * initialised, and answers lookups by id from that array with no further database access.
 * getInstance, getListaActividades and getActividades all read that same shared array, so rows
 * added to the table afterwards are not seen.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.util.EnumerationArray;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.NamingException;

public class TipoActividad
{
	private String id= null;
	private String actividad;
	private String id_superior=null;
	private static TipoActividad[] actividades= null;
	
	// Carga todas las actividades una sola vez, al cargar la clase
	static
	{
		try
		{
			inicializar();
		}
		catch (Throwable t)
		{
			if(t instanceof RuntimeException)
				throw (RuntimeException) t;
			else throw new RuntimeException(t);
		}
	}

	public TipoActividad (String id) 
	throws SQLException, NamingException
	{}

	private TipoActividad(String id, String actividad, String idsuperior)
	{
		this.id=id;
		this.actividad=actividad;
		this.id_superior=idsuperior;
	}
	
	public static TipoActividad getInstance(String id)
		{
			// Null or blank ids give null without searching; any other id that matches no row
			// makes findByID throw NoSuchElementException.
			if (id==null || id.trim().equals(""))
				return null;
			else
				return findByID(id);
		}
	
	private static synchronized void inicializar()
	throws SQLException, NamingException
	{
			Connection conexion= null;
			PreparedStatement p=null;
			ResultSet rs=null;
			try
			{
				String tabla= " TipoActividad ";
				String select= "SELECT idActividad, actividad, idactividadsuperior FROM "+ tabla;
				ArrayList<TipoActividad> lista= new ArrayList<TipoActividad>();
				conexion= es.elvoro.ayudasDGCC.Conexiones.conectar();
		        p= conexion.prepareStatement(select);
		        rs= p.executeQuery();
				while (rs.next())
				{
					String idA= rs.getString(1);
					String actividad= rs.getString(2);
					lista.add(new TipoActividad(idA,actividad, rs.getString(3)));
			    }
				lista.trimToSize();
				actividades= new TipoActividad[lista.size()];
				lista.toArray(actividades);
			}
			finally
			{
				Conexiones.desconectar(conexion,p,rs);
			}
	}
		
	private static TipoActividad findByID(String id)
	throws NoSuchElementException
	{
		if(id!= null)
		{
			// Linear scan with exact, case-sensitive String.equals; with an empty table this loop
			// never runs and the exception below is thrown.
			for(int i=0;i<actividades.length; i++)
			{
				if (actividades[i].id.equals(id))
					return actividades[i];   
			}
		}
		throw new NoSuchElementException("No existe el codigo del tipo de actividad : " + id) ;
	}
	
	public String getId()
	{
		return id; 
	}
	
	public String getNombreActividad()
	{
		return actividad;
	}
	
	public static Enumeration<TipoActividad> getListaActividades()
	{
		return new EnumerationArray<TipoActividad>(actividades);
	}
	
	/**
	 * Returns the cached array itself, so a caller writing into it changes what every later lookup
	 * sees.
	 */
	public static TipoActividad[] getActividades()
	{
		return actividades;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (obj==null)
			return false;
		if (! (obj instanceof TipoActividad))
			return false;
		return id.equals(((TipoActividad) obj).id);
	}
	
	public String getId_superior()
	{
		return id_superior;
	}

}// Fin Clase
