package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Anexo de la solicitud (elemento Anexo).
 */
public class AnexoXML implements Serializable{
    
}
