package es.elvoro.util;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Wraps a Calendar that is built or parsed with day-first, 1-based months and Spanish month names,
 * and formats it as date, time or both.
 */
public final class ControlFecha
{
	
	// Calendar donde se guarda la información de la fecha
	private Calendar calendar=null;
	// Formatos disponibles
	public static int FORMATOCORTOFECHA=1;
	public static int FORMATOLARGOFECHA=2;
	public static int FORMATOCORTOHORA=3;
	public static int FORMATOLARGOHORA=4;
	
	/**
	 * Keeps the given Calendar itself, so later changes to it show through this object; a null
	 * calendar fails only on first use.
	 */
	public ControlFecha(final Calendar cal) {calendar=cal;}
	public ControlFecha(final int dia,final int mes,final int year) {calendar=toCalendar(dia,mes,year);}
	public ControlFecha(final Date date) {calendar=toCalendar(date);}
	public ControlFecha(final java.sql.Date date) {calendar=toCalendar(date);}
	/**
	 * Crea un calendar con la fecha especificada
	 * <b>NOTA: Solo acepta fechas escritas con el formato <i>dia/mes/año</i> o 
	 * con el formato largo <i>dia de mes de año</i>, donde  dia, mes y año son valores numericos y mes es un valor textual, esto es "diciembre".</b>
	 * @param fecha fecha en algunos de los siguientes formatos:
	 * <ul>
	 *     <li><i>dia/mes/año</i></li>
	 *     <li><i>dia de mes de año</i></li>
	 * </ul>
	 * donde dia, mes y año son valores numericos y mes es un valor textual, esto es "diciembre".
	 * @throws RuntimeException Si el formato de la fecha no es ninguno de los reconocidos
	 */
	public ControlFecha(String fecha)
	{
		final int DIA=0;
		final int MES=1;
		final int YEAR=2;
		
		// "d/m/y" gives exactly three tokens; text without '/' gives one token and is retried as
		// the long "d de mes de y" form.
		StringTokenizer token=new StringTokenizer(fecha,"/");
		int n=token.countTokens();
		if(n==3)
		{
			int[] valores=new int[3];
			// A non-numeric part throws NumberFormatException straight out, without the "Formato
			// de fecha no reconocido" message of the long form.
			for(int i=0;i<n;i++) valores[i]=Integer.parseInt(token.nextToken());
			calendar=toCalendar(valores[DIA],valores[MES],valores[YEAR]);
		}else
		{
			String[] valores=new String[5];
			if(n==1)
			{
				token=new StringTokenizer(fecha," ");
				n=token.countTokens();
				// Only five space-separated words are accepted, so extra spaces inside a word are
				// fine but "1 de enero de 2004 10:00" is rejected.
				if(n==5)
				{
					// En el formato largo el mes y el año ocupan las posiciones 2 y 4
					final int MES0=2;
					final int YEAR0=4;
					for(int i=0;i<n;i++) valores[i]=token.nextToken();
					try
					{
						// The connecting words in positions 1 and 3 are never checked, so "1 x
						// enero y 2004" parses too.
						calendar=toCalendar(Integer.parseInt(valores[DIA]),getNumMes(valores[MES0]),Integer.parseInt(valores[YEAR0]));
					}catch(Throwable t)
					{
						// Runtime exceptions, including the NullPointerException from an unknown
						// month name, pass through unwrapped; only checked ones are wrapped.
						if(t instanceof RuntimeException) throw (RuntimeException)t;
						else throw new RuntimeException("Formato de fecha no reconocido",t);
					}
				}
				else throw new RuntimeException("Formato de fecha no reconocido");
			}
			else throw new RuntimeException("Formato de fecha no reconocido");
		}
	}
	/**
	 * Convierte los argumentos especificados al Calendar.
	 * En el caso que alguno de los argumentos no sea válido el Calendar producido
	 * las fechas potencialmente erróneas serán desplazadas al día correcto más
	 * cercano.
	 * P.e. si mes=2, año=2004, día=31 que no es una fecha válida la fecha obtenida
	 * será 2 de marzo de 2004.
	 */
	static public Calendar toCalendar(final int dia,final int mes,final int anno)
	{
		// Starts from the current instant, so the result keeps the current hour, minute, second
		// and millisecond; only the date fields are replaced.
		final GregorianCalendar res=new GregorianCalendar();
		// Calendar months are 0-based, hence mes-1; the calendar is lenient, so mes=13 rolls into
		// January of the following year.
		res.set(anno,mes-1,dia);
		return res;
	}
	/**
	 * Convierte los argumentos especificados al Calendar. No comprueba
	 * que las fechas sean válidas.
	 * En el caso que alguno de los argumentos no sea válido el Calendar producido
	 * las fechas potencialmente erróneas serán desplazadas al día correcto más
	 * cercano.
	 * P.e. si mes=2, año=2004, día=31 que no es una fecha válida la fecha obtenida
	 * será 2 de marzo de 2004.
	 * @throws NullPointerException
	 * @throws NumberFormatException
	 */
	static public Calendar toCalendar(final String dia,final String mes,final String anno)
	throws NullPointerException,NumberFormatException
	{
		final int d=Integer.parseInt(dia);
		final int m=Integer.parseInt(mes);
		final int a=Integer.parseInt(anno);
		return (new ControlFecha(d,m,a)).toCalendar();

	}
	static public Calendar toCalendar(final Date date)
	{
		final Calendar res=new GregorianCalendar();
		// Uses the millisecond instant only, in the default time zone.
		res.setTimeInMillis(date.getTime());
		return res;
	}
	static public Calendar toCalendar(final Timestamp timeStamp)
	{
		final Calendar res=new GregorianCalendar();
		res.setTimeInMillis(timeStamp.getTime());
		return res;
	}
	public Calendar toCalendar()
	{
		return calendar;
	}
	static public java.sql.Date toSQLDate(final Calendar fecha)
	{
		return new java.sql.Date(fecha.getTimeInMillis());
	}
	public java.sql.Date toSQLDate()
	{
		return new java.sql.Date(calendar.getTimeInMillis());
	}
	static public int getDia(final Calendar fecha) throws NullPointerException{
		return (new ControlFecha(fecha)).getDia();
	}
	public int getDia(){
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	static public int getMes(Calendar fecha){
		return (new ControlFecha(fecha)).getMes();
	}
	public int getMes(){
		// Converts the 0-based Calendar month to 1 to 12, the range used by getStringMes and
		// getNumMes.
		return calendar.get(Calendar.MONTH)+1;
	}
	static public String getStringMes(Calendar fecha){
		return (new ControlFecha(fecha)).getStringMes();
	}
	public String getStringMes(){
		String res=null;
		switch(getMes())
		{
		case Calendar.JANUARY+1:res="enero";break;
		case Calendar.FEBRUARY+1:res="febrero";break;
		case Calendar.MARCH+1:res="marzo";break;
		case Calendar.APRIL+1:res="abril";break;
		case Calendar.MAY+1:res="mayo";break;
		case Calendar.JUNE+1:res="junio";break;
		case Calendar.JULY+1:res="julio";break;
		case Calendar.AUGUST+1:res="agosto";break;
		case Calendar.SEPTEMBER+1:res="septiembre";break;
		case Calendar.OCTOBER+1:res="octubre";break;
		case Calendar.NOVEMBER+1:res="noviembre";break;
		case Calendar.DECEMBER+1:res="diciembre";break;
		// Cannot happen for a GregorianCalendar, whose months are 0 to 11.
		default:throw new NullPointerException("El mes no existe");
		}
		return res;
	}
	/**
	 * Case-insensitive inverse of getStringMes; unknown names throw NullPointerException, which
	 * the String constructor lets pass through.
	 */
	static private int getNumMes(String mes)
	{
		if("enero".equalsIgnoreCase(mes)) return Calendar.JANUARY+1;
		if("febrero".equalsIgnoreCase(mes)) return Calendar.FEBRUARY+1;
		if("marzo".equalsIgnoreCase(mes)) return Calendar.MARCH+1;
		if("abril".equalsIgnoreCase(mes)) return Calendar.APRIL+1;
		if("mayo".equalsIgnoreCase(mes)) return Calendar.MAY+1;
		if("junio".equalsIgnoreCase(mes)) return Calendar.JUNE+1;
		if("julio".equalsIgnoreCase(mes)) return Calendar.JULY+1;
		if("agosto".equalsIgnoreCase(mes)) return Calendar.AUGUST+1;
		if("septiembre".equalsIgnoreCase(mes)) return Calendar.SEPTEMBER+1;
		if("octubre".equalsIgnoreCase(mes)) return Calendar.OCTOBER+1;
		if("noviembre".equalsIgnoreCase(mes)) return Calendar.NOVEMBER+1;
		if("diciembre".equalsIgnoreCase(mes)) return Calendar.DECEMBER+1;
		throw new NullPointerException("El mes no existe");
	}
	static public int getAnno(Calendar fecha) throws NullPointerException{
		return (new ControlFecha(fecha)).getAnno();
	}
	public int getAnno(){
		return calendar.get(Calendar.YEAR);
	}
	private String toShortString() throws NullPointerException{
		int dia=getDia();
		int mes=getMes();
		int anno=getAnno();
		// No zero padding: 5 March 2004 gives "5/3/2004", which the String constructor can parse
		// back.
		return ""+dia+'/'+mes+'/'+anno;
	}
	private String toLargeString() throws NullPointerException{
		int dia=getDia();
		String mes=getStringMes();
		int anno=getAnno();
		// Gives "5 de marzo de 2004", five words, matching the long form the String constructor
		// accepts.
		return ""+dia+" de "+mes+""+" de "+anno;
	}
	private String toShortTime()
	{
		int hora=calendar.get(Calendar.HOUR_OF_DAY); // 0..23
		int minuto=calendar.get(Calendar.MINUTE);
		int segundo=calendar.get(Calendar.SECOND);
		// Builds a fixed HH:mm:ss by appending digit by digit, e.g. 9:05:07 gives "09:05:07"; each
		// index equals the current length, so insert acts as append.
		StringBuffer sb=new StringBuffer(8);
		sb.insert(0,hora/10);
		sb.insert(1,hora%10);
		sb.insert(2,':');
		sb.insert(3,minuto/10);
		sb.insert(4,minuto%10);
		sb.insert(5,':');
		sb.insert(6,segundo/10);
		sb.insert(7,segundo%10);
		
		return sb.toString();
	}
	
	private String toLargeTime()
	{
		return toLargeString()+" "+toShortTime();
	}
	
	static public String toString(final Calendar fecha,final int formato) throws NullPointerException{
		return (new ControlFecha(fecha)).toString(formato);
	}
	public String toString(final int formato)
	{
		String res=null;
		switch(formato)
		{
		// Literals must match FORMATOCORTOFECHA..FORMATOLARGOHORA.
		case 1:res=toShortString();break;
		case 2:res=toLargeString();break;
		case 3:res=toShortTime();break;
		case 4:res=toLargeTime();break;
		// Unknown format codes are reported as NullPointerException, not IllegalArgumentException.
		default:throw new NullPointerException("No existe el formato de fecha especificado");
		}
		return res;
	}
	static public final Calendar getFechaSistema() 
	{
		Calendar res=new GregorianCalendar();
		res.setTimeInMillis(System.currentTimeMillis());
		return res;
	}
	static public ControlFecha getInstance(Calendar fecha)
	{
		// Only this factory maps null to null; the constructor accepts null and fails later.
		if(fecha==null) return null;
		return new ControlFecha(fecha);
	}
	static public ControlFecha getInstance()
	{
		return new ControlFecha(getFechaSistema());
	}
	static public ControlFecha getInstance(String fecha)
	{
		return new ControlFecha(fecha);
	}
}
