/*
 * Holds one nullable idRequiereDato. Unlike RequiereAnexoVO, it has no no-argument constructor, so
 * the id, which may be null, must be given when the object is created.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

public class RequiereDatoVO extends BaseVO {

    private Long idRequiereDato = null;

    public RequiereDatoVO(Long idRequiereDato){
        this.idRequiereDato = idRequiereDato;
    }

    /**
     * @return the idRequiereDato
     */
    public Long getIdRequiereDato() {
        return idRequiereDato;
    }

    /**
     * @param idRequiereDato the idRequiereDato to set
     */
    public void setIdRequiereDato(Long idRequiereDato) {
        this.idRequiereDato = idRequiereDato;
    }
}
