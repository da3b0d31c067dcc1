/*
 * Concrete Hibernate entity for an application type; all of its state and mapping come from
 * BaseTIPOAPLICACION.
 */
package es.elvoro.ayudasDGCC.gesticon.hbo;

public class TIPOAPLICACION extends es.elvoro.ayudasDGCC.gesticon.hbo.base.BaseTIPOAPLICACION {
	
}
