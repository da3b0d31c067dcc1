/*
 * Formats an amount in the Spanish style, with '.' between groups of thousands and ',' before
 * exactly two decimals, rounding to cents and adding '-' only when the rounded amount is not zero.
 */
package es.elvoro.ayudasDGCC;

public class ParametrosGlobales {
    public static String formateaCantidad(double cantidad) {
        String res = "";
        long pe = 0;
        long pd = 0;
        pe = (long) Math.abs(cantidad);
        // Cents are rounded on their own; 2.999 gives pd 100, which the next line carries into the
        // integer part as "3,00".
        pd = Math.round((Math.abs(cantidad) - pe) * 100);
        if (pd == 100) { pe++; pd = 0; }
        String pdCad = (pd > 9 ? "" : "0") + pd;
        
        // Integer part in groups of three digits separated by '.'
        for (; ((pe % 1000) > 0 || (pe /1000) > 0); ) {
            String ant = res + "";
            int iParcial = (int)(pe % 1000); 
            String parcial = "";
            if (iParcial == 0)
                parcial = "000";
            else if (iParcial < 10)
                parcial = "00" + iParcial;
            else if (iParcial < 100)
                parcial = "0" + iParcial;
            else
                parcial = iParcial + "";

            res = parcial + (ant.equals("") ? "" : ('.' + ant));
            pe /= 1000;
        }
        

        res += ',' + pdCad;
        // Strips the zeros that padding puts before the first group: 12345.6 builds "012.345,60"
        // and ends as "12.345,60".
        while (res.charAt(0) == '0')
            res = res.substring(1);
        // An integer part of 0 makes the loop add nothing, so 0.05 builds ",05" and becomes
        // "0,05".
        if (res.charAt(0) == ',')
            res = "0" + res;
        return (cantidad < 0 && !res.equals("0,00") ? "-" : "") + res;
    }
}
