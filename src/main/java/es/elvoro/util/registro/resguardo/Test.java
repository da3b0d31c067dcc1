/*
 * Parses a small nested XML string with XMLParserNuevoDOM4J and prints the resulting list to
 * standard output.
 */
package es.elvoro.util.registro.resguardo;

import java.util.List;

public class Test {
    public static void main(String[] args) {
        String xml = "<nodoA>\n\t<nodoB2>prueba2</nodoB2>\n\t<nodoB>\n\t\t<nodoC>prueba</nodoC>\n\t</nodoB>\n</nodoA>\n"        ;
        List listaResultado = new XMLParserNuevoDOM4J(xml).getListResultado();

        System.out.print(listaResultado);
    }
}
