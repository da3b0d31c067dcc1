/*
 * Holds one nullable idRequiereAnexo and is serializable. The no-argument constructor leaves the
 * id null so it can be filled later through the setter.
 */
package es.elvoro.ayudasDGCC.gesticon.vo;

public class RequiereAnexoVO extends BaseVO {

    private Long idRequiereAnexo = null;

    public RequiereAnexoVO(Long idRequiereAnexo){
        this.idRequiereAnexo = idRequiereAnexo;
    }

    public RequiereAnexoVO(){
        
    }

    /**
     * @return the idRequiereAnexo
     */
    public Long getIdRequiereAnexo() {
        return idRequiereAnexo;
    }

    /**
     * @param idRequiereAnexo the idRequiereAnexo to set
     */
    public void setIdRequiereAnexo(Long idRequiereAnexo) {
        this.idRequiereAnexo = idRequiereAnexo;
    }
}
