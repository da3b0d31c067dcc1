package es.elvoro.ayudasDGCC.gesticon.vo;

import java.io.Serializable;

/**
 * Objeto base comun a todos los VO.
 *
 */
public abstract class BaseVO implements Serializable{

}
