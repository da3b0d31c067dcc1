package es.elvoro.sab.XML;

import java.io.Serializable;

/**
 * Datos personales del solicitante en la solicitud.
 */
public class PersonaSolicitanteXML implements Serializable{
    
}
