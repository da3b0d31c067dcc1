/*
 * Formats amounts Spanish style: dots between thousands, a comma before two decimals, and a minus
 * only when the amount does not round to zero.
 */
package es.elvoro.ayudasDGCC;

/**
 * Parámetros globales a todos los objetos.
 */
public class ParametrosGlobales {

  public static String formateaCantidad(double cantidad) {
    String res = "";
    long pe = 0;
    long pd = 0;
    pe = (long) Math.abs(cantidad);
    // Rounding can reach 100 cents, e.g. 1.999, so the carry goes to the whole part.
    pd = Math.round((Math.abs(cantidad) - pe) * 100);
    if (pd >= 100) {
      pe = pe + 1;
      pd = pd - 100;
    }
    String pdCad = ((pd > 9) ? "" : "0") + pd;
    while (pe % 1000 > 0 || pe / 1000 > 0) {
      String ant = "" + res;
      int iParcial = (int) (pe % 1000);
      String parcial = "";
      if (iParcial == 0) {
        parcial = "000";
      } else if (iParcial < 10) {
        parcial = "00" + iParcial;
      } else if (iParcial < 100) {
        parcial = "0" + iParcial;
      } else {
        parcial = "" + iParcial;
      }
      res = parcial + (ant.equals("") ? "" : '.' + ant);
      pe = pe / 1000;
    }
    res = res + ',' + pdCad;
    // 1234567.891 gives groups 001.234.567,89, and this loop strips the leading zeros to
    // 1.234.567,89. For 0 the group loop never runs, and ,00 becomes 0,00 below.
    while (res.charAt(0) == '0') {
      res = res.substring(1);
    }
    if (res.charAt(0) == ',') {
      res = "0" + res;
    }
    return (cantidad < 0 && !res.equals("0,00") ? "-" : "") + res;
  }

}
