package es.elvoro.sab.notificaciones.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Clase VO que representa un funcionario.</p>
 *
 */
public class Funcionario implements Serializable {

    /**
     * Constantes
     */
    private static final long serialVersionUID = -3448520189474047211L;

    /**
     * Atributos.
     */
    private String login = null;
    private String password = null;
    private String nombreCompleto = null;
    private String email = null;
    private Centrodirectivo centroDirectivo = null;
    /**
     * Stays null until setCentrosDirectivos is called. setCentroDirectivo(long) iterates it and
     * throws NullPointerException before that.
     */
    private ArrayList<Centrodirectivo> centrosDirectivos = null;

    /**
     * Constructor por defecto.
     */
    public Funcionario() {


    }

    /**
     * Constructor.
     * @param login del funcionario.
     * @param password del funcionario
     */
    public Funcionario(String login, String password) {

        // Name, email and centres stay null after this constructor.
        this.login = login;
        this.password = password;
    }


    /**
     * Método que retornará los códigos y descripciones de los centros del funcionario.
     * @return ArrayList<Centrodirectivo> con los códigos y descripciones de los centros directivos.
     */
    public ArrayList<Centrodirectivo> getCentrosDirectivos() {

        return centrosDirectivos;
    }

    /**
     * Método para dar valor a los códigos y descripciones de los centros directivos
     * @param centrosDirectivos códigos y descripciones de los centros directivos
     */
    public void setCentrosDirectivos(ArrayList<Centrodirectivo> centrosDirectivos) {

        this.centrosDirectivos = centrosDirectivos;
    }

    public String getEmail() {

        return email;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    /**
     * Método que devuelve el login.
     * @return Login de usuario
     */
    public String getLogin() {

        return login;
    }

    /**
     * Método para asignar un valor al login.
     * @param login de usuario
     */
    public void setLogin(String login) {

        this.login = login;
    }

    /**
     * Método que recupera el nombre.
     * @return nombre y apellidos de usuario
     */
    public String getNombreCompleto() {

        return nombreCompleto;
    }

    /**
     * Método para dar valor al nombre y apellidos.
     * @param nombreCompleto del usuario
     */
    public void setNombreCompleto(String nombreCompleto) {

        this.nombreCompleto = nombreCompleto;
    }

    /**
     * Método que retorna el password del usuario
     * @return password del usuario
     */
    public String getPassword() {

        return password;
    }

    /**
     * Método para asignar el valor del password.
     * @param password del usuario
     */
    public void setPassword(String password) {

        this.password = password;
    }

    /**
     * Método que retorna el objeto CentroDirectivo del funcionario.
     * @return objeto de CentroDirectivo.
     */
    public Centrodirectivo getCentroDirectivo() {
        return centroDirectivo;
    }

    /**
     * Método que asigna el objeto CentroDirectivo del funcionario.
     * @param centroDirectivo de tipo CentroDirecctivo al que pertenece el funcionario.
     */
    public void setCentroDirectivo(Centrodirectivo centroDirectivo) {
        this.centroDirectivo = centroDirectivo;
    }

    /**
     * Método que asigna como CentroDirectivo del funcionario el de su lista con el identificador dado.
     * @param idCentro identificador del centro directivo al que pertenece el funcionario.
     */
    public void setCentroDirectivo(long idCentro) {
        // Picks the first centre in the list whose id equals idCentro. With an empty list or no
        // match, the current centre is left unchanged and no error is raised.
        Iterator<Centrodirectivo> itCentros = this.centrosDirectivos.iterator();
        boolean fin = false;
        Centrodirectivo centro = null;
        // The flag stops the walk at the first match, so a later entry with the same id is never
        // chosen.
        while (itCentros.hasNext() && !fin) {
            centro = itCentros.next();
            if (idCentro == centro.getIdCentro()) {
                this.setCentroDirectivo(centro);
                fin = true;
            }
        }
    }


}
