/*
 * Holds one procedure's data as plain fields with getters and setters. It also uses its date
 * fields to answer whether the current moment lies inside its filing period or inside its active
 * period. Both checks share the start date but use different end dates, and each call reads the
 * clock afresh.
 */
package es.elvoro.registro.POJO;

import java.util.Calendar;

public class Procedimientos
{
	private int id_procedimiento;
	private int organismo_id;
	private String descripcion;
	private String url;
	private int tipo_id;
	private int area_id;
	private Calendar fecha_inicio_plazo;
	private Calendar fecha_fin_plazo;
	
	/**
	 * New procedures are visible until a caller sets otherwise.
	 */
	private boolean visible = true;
	private String url_modifica;
	/**
	 * Starts at -1 until a caller assigns an order.
	 */
	private int orden = -1;
	private String urlInforma;
	private String plazos;
	private String silencio;
	/**
	 * End of the period checked by estaActivo; estaEnPlazo ignores it.
	 */
	private Calendar fecha_fin_activo;
	private String soporte;

	
	public Calendar getFecha_fin_plazo()
	{
		return fecha_fin_plazo;
	}
	public void setFecha_fin_plazo(Calendar fecha_fin_plazo)
	{
		this.fecha_fin_plazo = fecha_fin_plazo;
	}
	public Calendar getFecha_inicio_plazo()
	{
		return fecha_inicio_plazo;
	}
	public void setFecha_inicio_plazo(Calendar fecha_inicio_plazo)
	{
		this.fecha_inicio_plazo = fecha_inicio_plazo;
	}
	public int getArea_id()
	{
		return area_id;
	}
	public void setArea_id(int area_id)
	{
		this.area_id = area_id;
	}
	public int getTipo_id()
	{
		return tipo_id;
	}
	public void setTipo_id(int tipo_id)
	{
		this.tipo_id = tipo_id;
	}
	public String getDescripcion()
	{
		return descripcion;
	}
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	public int getId_procedimiento()
	{
		return id_procedimiento;
	}
	public void setId_procedimiento(int id_procedimiento)
	{
		this.id_procedimiento = id_procedimiento;
	}
	public int getOrganismo_id()
	{
		return organismo_id;
	}
	public void setOrganismo_id(int organismo_id)
	{
		this.organismo_id = organismo_id;
	}
	public String getUrl()
	{
		return url;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	/**
	 * Returns true only when both period dates are set and now lies strictly between them. With a
	 * start at 10:00 and an end at 18:00, a call at exactly 10:00 or 18:00 gives false, while a
	 * call at 12:00 gives true. A missing date on either side gives false.
	 */
	public boolean estaEnPlazo()
	{
		boolean enPlazo = false;
		Calendar fechaActual = Calendar.getInstance();
		if(fecha_inicio_plazo != null && fecha_fin_plazo != null && fechaActual.after(fecha_inicio_plazo) && fechaActual.before(fecha_fin_plazo))
		{
			enPlazo = true;
		}
		return enPlazo;
	}
	/**
	 * Same strict check as estaEnPlazo, but it ends at fecha_fin_activo instead of
	 * fecha_fin_plazo. A procedure can therefore stay active after its filing period closes when
	 * that date is later.
	 */
	public boolean estaActivo()
	{
		boolean enPlazo = false;
		Calendar fechaActual = Calendar.getInstance();
		if(fecha_inicio_plazo != null && fecha_fin_activo != null && fechaActual.after(fecha_inicio_plazo) && fechaActual.before(fecha_fin_activo))
		{
			enPlazo = true;
		}
		return enPlazo;
	}
		
	public boolean isVisible()
	{
		return visible;
	}
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	public String getUrl_modifica()
	{
		return url_modifica;
	}
	public void setUrl_modifica(String url_modifica)
	{
		this.url_modifica = url_modifica;
	}
	public int getOrden()
	{
		return orden;
	}
	public void setOrden(int orden)
	{
		this.orden = orden;
	}
	public String getUrlInforma()
	{
		return urlInforma;
	}
	public void setUrlInforma(String urlInforma)
	{
		this.urlInforma = urlInforma;
	}
	public String getPlazos()
	{
		return plazos;
	}
	public void setPlazos(String plazos)
	{
		this.plazos = plazos;
	}
	public String getSilencio()
	{
		return silencio;
	}
	public void setSilencio(String silencio)
	{
		this.silencio = silencio;
	}
	public Calendar getFecha_fin_activo()
	{
		return fecha_fin_activo;
	}
	public void setFecha_fin_activo(Calendar fecha_fin_activo)
	{
		this.fecha_fin_activo = fecha_fin_activo;
	}
	public String getSoporte()
	{
		return soporte;
	}
	public void setSoporte(String soporte)
	{
		this.soporte = soporte;
	}

	
}
