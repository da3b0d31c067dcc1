/*
 * Wraps one java.util.Calendar and converts between it and day/month/year integers,
 * java.util.Date, java.sql.Date, timestamps and Spanish text. Constructors and the static
 * toCalendar overloads build the calendar, and the instance getters read the day, the 1-based
 * month and the year from it. The private formatters combine those getters, and toString(int)
 * picks one of them by format code. Each static helper wraps its argument in a new instance and
 * calls the matching instance method.
 */
package es.elvoro.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public final class ControlFecha {

	/**
	 * Left null when a null Calendar is passed in, so every instance getter and formatter then
	 * throws NullPointerException.
	 */
	private java.util.Calendar calendar = null;
  
  /**
   * The format codes 1 to 4 are the values toString(int) switches on: d/m/yyyy, the long Spanish
   * date, HH:mm:ss, and the long date followed by the time.
   */
  public static int FORMATOCORTOFECHA = 1;
  
  public static int FORMATOLARGOFECHA = 2;
  
  public static int FORMATOCORTOHORA = 3;
  
  public static int FORMATOLARGOHORA = 4;

  
  /**
   * Keeps the given object rather than a copy, so later changes to cal show through this instance.
   */
  public ControlFecha(java.util.Calendar cal) {
		
    if ( cal == null ) {
      this.calendar=null;
    }
    else
    {
      this.calendar=cal;
    }
  }
  public ControlFecha(int dia, int mes, int anio) {
    this.calendar = toCalendar(dia, mes, anio);
  }
  
  public ControlFecha(java.util.Date fecha) {
    this.calendar = toCalendar(fecha);
  }
   public ControlFecha(java.sql.Date fecha) {
    this.calendar = toCalendar(fecha);
  }
  /**
   * Accepts either d/m/yyyy with numeric parts, or five space-separated words with the day first,
   * the month name third and the year fifth, such as 25 de diciembre de 2023. Any other token
   * count throws RuntimeException, and a non-numeric part in the slash form throws
   * NumberFormatException.
   */
  public ControlFecha(String fecha) {
    int DIA=0, MES=1, ANNO=2;
    StringTokenizer token = new StringTokenizer(fecha, "/");
    int n = token.countTokens();
    
    if ( n == 3 )
    {
      int [] valores = new int[n];

      for(int i=0; i<n; i++)
      {
         valores[i] = Integer.parseInt(token.nextToken());
      }

      this.calendar = toCalendar(
                        valores[DIA],
                        valores[MES],
                        valores[ANNO]);
    }
    else if ( n == 1 )
    {
        String [] valores = new String[5];

        token = new StringTokenizer(fecha," ");
        n = token.countTokens();
        if (n!=5)
        {
          throw(new RuntimeException("Formato de fecha no reconocido"));
        }

        // Moves to word positions: the day stays at 0, the month name is at 2 and the year at 4.
        // The connecting words at 1 and 3 are never checked.
        MES=2;
        ANNO=4;
        for(int i=0; i<n; i++)
        {
           valores[i] = token.nextToken();
        }

        try
        {
          this.calendar = toCalendar(Integer.parseInt(valores[DIA]),
                                     getNumMes(valores[MES]),
                                     Integer.parseInt(valores[ANNO]));
        }
        catch(Throwable t)
        {
          // RuntimeExceptions pass through unchanged, including NumberFormatException and the
          // NullPointerException that getNumMes throws for an unknown month name. Any other
          // Throwable is wrapped with the format message.
          if (t instanceof RuntimeException)
          {
            throw ((RuntimeException) t);
          }
          else
          {
            throw(new RuntimeException("Formato de fecha no reconocido", t));
          }
        }
    }
    else
    {
      throw(new RuntimeException("Formato de fecha no reconocido"));
    }
  } 

  
  /**
   * Starts from the current instant, so the result keeps the present time of day, because set
   * replaces only the year, month and day. mes drops by 1 because Calendar months start at 0. The
   * calendar is lenient by default, so (31, 2, 2023) rolls over to 3 March 2023.
   */
  public static Calendar toCalendar(int dia, int mes, int anio) {
    Calendar res = null;
    
    GregorianCalendar gc = new GregorianCalendar();
    gc.set(anio, mes-1, dia); 
    res = gc;
    
    return(res);
  }
  /**
   * A null or non-numeric part throws before any calendar is built; valid parts go through the int
   * constructor, so the month is 1-based.
   */
  public static Calendar toCalendar(String dia, String mes, String anio)
    throws NullPointerException, NumberFormatException  {
			
    int d = Integer.parseInt(dia);
    int m = Integer.parseInt(mes);
    int a = Integer.parseInt(anio);

    return(new ControlFecha(d, m, a).toCalendar());
  }

  
  /**
   * Copies the millisecond instant into a new calendar in the default time zone; java.sql.Date
   * arguments also land here, since it is a subclass.
   */
  public static Calendar toCalendar(java.util.Date fecha) {
    GregorianCalendar res = new GregorianCalendar();
    res.setTimeInMillis(fecha.getTime());
    return res;
  }
  
  public static Calendar toCalendar(java.sql.Timestamp timeStamp) {
    
    GregorianCalendar res = new GregorianCalendar();
    res.setTimeInMillis(timeStamp.getTime());
    return(Calendar) res;
  }
  
  public Calendar toCalendar() {
    return(this.calendar);
  }
  
  
  public static java.sql.Date toSQLDate(java.util.Calendar fecha) {
    return new java.sql.Date(fecha.getTimeInMillis());
  }
  
  public java.sql.Date toSQLDate() {
    return new java.sql.Date(this.calendar.getTimeInMillis());
  }
  
  
  public static int getDia(java.util.Calendar fecha) throws NullPointerException {
    return new ControlFecha(fecha).getDia();
  }

  public int getDia() {
    return this.calendar.get(java.util.Calendar.DAY_OF_MONTH);
  }
  
  public static int getMes(java.util.Calendar fecha){
    return new ControlFecha(fecha).getMes();
  }

  public int getMes() {
    int mes=calendar.get(java.util.Calendar.MONTH)+1;
    return mes;
  }
  
  public static String getStringMes(java.util.Calendar fecha) {
    return new ControlFecha(fecha).getStringMes();
  }
  /**
   * Maps the 1-based month to its lower-case Spanish name; a value outside 1 to 12 throws
   * NullPointerException.
   */
  public String getStringMes() {
    int opc = getMes();
    String res=null;
    switch(opc) {
      case 1:res="enero";break;
      case 2:res="febrero";break;
      case 3:res="marzo";break;
      case 4:res="abril";break;
      case 5:res="mayo";break;
      case 6:res="junio";break;
      case 7:res="julio";break;
      case 8:res="agosto";break;
      case 9:res="septiembre";break;
      case 10:res="octubre";break;
      case 11:res="noviembre";break;
      case 12:res="diciembre";break;
      default:throw new NullPointerException("El mes no existe");
    }
    return res;
  }
	
  
  /**
   * Inverse of getStringMes, matched ignoring case, so Diciembre and DICIEMBRE both give 12.
   * Unknown names and null throw NullPointerException.
   */
  private static int getNumMes(String nombre) {
    if ("enero".equalsIgnoreCase(nombre)){
      return 1;
    }
    else
    if ("febrero".equalsIgnoreCase(nombre)){
      return 2;
    }
    else
    if ("marzo".equalsIgnoreCase(nombre)){
      return 3;
    }
    else
    if ("abril".equalsIgnoreCase(nombre)){
      return 4;
    }
    else
    if ("mayo".equalsIgnoreCase(nombre)){
      return 5;
    }
    else
    if ("junio".equalsIgnoreCase(nombre)){
      return 6;
    }
    else
    if ("julio".equalsIgnoreCase(nombre)){
      return 7;
    }
    else
    if ("agosto".equalsIgnoreCase(nombre)){
      return 8;
    }
    else
    if ("septiembre".equalsIgnoreCase(nombre)){
      return 9;
    }
    else
    if ("octubre".equalsIgnoreCase(nombre)){
      return 10;
    }
    else
    if ("noviembre".equalsIgnoreCase(nombre)){
      return 11;
    }
    else
    if ("diciembre".equalsIgnoreCase(nombre)){
      return 12;
    }
    else
    {
      throw new NullPointerException("El mes no existe");
    }
  }

  public static int getAnno(java.util.Calendar fecha) throws NullPointerException {
    return new ControlFecha(fecha).getAnno();
  }

  public int getAnno() {
   return calendar.get(java.util.Calendar.YEAR);
  }
  
  /**
   * Numbers are not zero-padded: 5 March 2024 gives 5/3/2024.
   */
  private String toShortString() throws NullPointerException {
    int dia = getDia();
    int mes = getMes();
    int anno = getAnno();
    return new StringBuilder().append(dia).append('/').append(mes)
            .append('/').append(anno).toString();
  }
  
  private String toLargeString() throws NullPointerException {
    int dia = getDia();
    String mes = getStringMes();
    int anno = getAnno();
    return dia + " de " + mes + " de " + anno ;
  }
	
  /**
   * Builds 24-hour HH:mm:ss by writing the tens digit and then the units digit of each field, so
   * 9:05:07 becomes 09:05:07. Each insert lands at the current end, so it acts as an append.
   */
  private String toShortTime() {
    int hora = calendar.get(Calendar.HOUR_OF_DAY);
    int minuto = calendar.get(Calendar.MINUTE);
    int segundo = calendar.get(Calendar.SECOND);
    StringBuffer sb = new StringBuffer(8);
    sb.insert(0, hora/10);
    sb.insert(1, hora%10);
    sb.insert(2, ':');
    sb.insert(3, minuto/10);
    sb.insert(4, minuto%10);
    sb.insert(5, ':');
    sb.insert(6, segundo/10);
    sb.insert(7, segundo%10);
    return sb.toString();
  }
  
  private String toLargeTime() {
    return toLargeString() + " " + toShortTime();
  }
  
	public static String toString(java.util.Calendar fecha, int formato) 
      throws NullPointerException {

    return new ControlFecha(fecha).toString(formato);
  }

  /**
   * Codes outside 1 to 4 throw NullPointerException.
   */
  public String toString(int formato) {
    
    String res=null;
    switch(formato) {
      case 1:
        res = toShortString();
        break;
      case 2:
        res = toLargeString();
        break;
      case 3:
        res = toShortTime();
        break;
      case 4:
        res = toLargeTime();
        break;
      default: throw new NullPointerException("No existe el formato de fecha especificado");
    }
    
    return res;
  }
  
  public static final Calendar getFechaSistema() {
    GregorianCalendar gc=new GregorianCalendar();
    gc.setTimeInMillis(System.currentTimeMillis());
    return(Calendar) gc;
  }
  
  /**
   * Unlike the constructor, this returns null for a null calendar instead of an instance that
   * fails on first use.
   */
  public static ControlFecha getInstance(java.util.Calendar fecha) {
    if (fecha==null)
      return null;
    else
      return new ControlFecha(fecha);
  
  }

  public static ControlFecha getInstance() {
    return new ControlFecha(ControlFecha.getFechaSistema());
  }


  public static ControlFecha getInstance(String fecha) {
    return new ControlFecha(fecha);
  }


}
