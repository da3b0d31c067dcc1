/*
 * Builds a logged-in official from a user name and password, then loads the centros directivos the
 * user may work in and the data source name the session should use. The "Active_Directory"
 * property picks the path: "true" checks the credentials and reads the display name, e-mail and
 * group-based centros through the SOAP service, while "false" takes every centro from
 * CentroDirectivo.getCentros with an empty name and e-mail. Both paths keep only centros whose
 * evaluador flag matches the evaluacion argument, sorted with ComparadorCD, and the first becomes
 * the current centro. setCentroDirectivo later switches the session only to a centro already in
 * that list, and every constructor failure reaches the caller as a ServiceException.
 */
package es.elvoro.ayudasDGCC;

import es.elvoro.ayudasDGCC.axis.ServiceLocator;
import es.elvoro.ayudasDGCC.axis.ServiceSoap;
import es.elvoro.ayudasDGCC.util.ComparadorCD;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Vector;

import javax.xml.rpc.ServiceException;

public class Funcionario implements Cloneable {
    private String nombre   = null;
    private String nombreCompleto   = null;
    private String password = null;
    private String centro   = null;
    private String email    = null;
    public CentroDirectivo cDirectivo = null;
    private CentroDirectivo[] centrosDirectivos = null;
    private boolean permisoEditar = true;
    private String dataSourceConexion = null;
    public Funcionario(String nom, String pass, boolean evaluacion)
    throws ServiceException {

        boolean esValidoUsuario = true;
        boolean centroDirectivo   = true;

        try {
            nombre   = nom.trim();
            password = pass.trim();

            /** Esta variable de configuración indica si el acceso al Active Directory se realiza a través de WS o a través de un fichero properties **/
            String moduloActiveDirectory = "";
            // An IOException leaves the empty string. The next check then treats it like a missing
            // value and throws "No se ha encontrado propiedad."
            try{
              GestorPropiedadesDeModulo propiedades = GestorPropiedadesDeModulo.getInstance();
              moduloActiveDirectory = propiedades.leerPropiedad("Active_Directory");
            }
            catch (IOException e) {}


            if (moduloActiveDirectory != null && moduloActiveDirectory.equalsIgnoreCase("true")) {

              /* Obtenemos posibles errores mediante excepción la lanzar. */
              if (! isValidUser(this)) {
                // The flag is set before throwing because the catch (Exception) block below
                // catches this ServiceException too and rebuilds the message from the flags.
                // Without the flag, the user would see the generic error text.
                esValidoUsuario = false;
                throw new ServiceException("El usuario o la contraseña son "
                    + "incorrectos. Por favor compruebe que no tiene activado el "
                    + "bloqueo de mayúsculas e inténtelo de nuevo.");
              }

              // A null display name throws a ServiceException here. esValidoUsuario is still true,
              // so the caller gets the generic message with "El usuario '...' no existe" appended.
              nombreCompleto = getNombreCompleto(this);
              email = getUserEmailAddress(this);
              centrosDirectivos = loadCentros(this, evaluacion);
            }
            else if (moduloActiveDirectory == null || !moduloActiveDirectory.equalsIgnoreCase("false")) {
              // Si no se ha leído un valor válido de la propiedad lanzamos excepción
                throw new ServiceException("No se ha encontrado propiedad.");
            }
            else { /* En este caso las propiedades ya han sido cargadas desde el fichero conf_componentes.properties */

              nombreCompleto = "";
              email = "";
              centrosDirectivos = CentroDirectivo.getCentros();
              centrosDirectivos = filtrarCentros(centrosDirectivos, evaluacion);
              // This branch throws without clearing centroDirectivo, so the catch below reports
              // the generic error message with this text appended instead of this message alone.
              if (centrosDirectivos == null || centrosDirectivos.length <= 0) {
                  throw new ServiceException("No tiene asignado ningún centro directivo");
              }
              cDirectivo = centrosDirectivos[0];
            }

            if (centrosDirectivos == null || centrosDirectivos.length <= 0) {
                // Only this check clears the flag, so the catch block rethrows exactly this
                // message.
                centroDirectivo = false;
                throw new ServiceException(
                      "No tiene asignado ningún centro directivo");
            }

            /** Comprobación de si el usuario pertenece a la lista de usuarios con permiso de escritura **/
            UsuariosDeLectura usuLectura = new UsuariosDeLectura();
            // The returned boolean picks the data source name: true gives "Datasourcesabgestion",
            // false gives "Datasourcesabgestionlectura".
            permisoEditar = usuLectura.getInstance(nombre);
            if (permisoEditar) {
                dataSourceConexion = "Datasourcesabgestion";
            } else {
                dataSourceConexion = "Datasourcesabgestionlectura";
            }

            // The list was sorted by ComparadorCD, so the default centro is the first one in that
            // order. The checks above guarantee the array is not empty here.
            cDirectivo = centrosDirectivos[0];

        } catch (RemoteException re) {
              //No se ha podido acceder al servicio WEB
            re.printStackTrace();
            throw new ServiceException(
                  "Se ha producido un error. Inténtelo de nuevo en unos minutos."
                  + re.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();

            if (! esValidoUsuario) {
                throw new ServiceException("El usuario o la contraseña son "
                    + "incorrectos. Por favor compruebe que no tiene activado el "
                    + "bloqueo de mayúsculas e inténtelo de nuevo.");
            } else if (! centroDirectivo) {
                throw new ServiceException(
                    "No tiene asignado ningún centro directivo");
            } else {
                throw new ServiceException(
                "Se ha producido un error. Inténtelo de nuevo en unos minutos."
                + e.getLocalizedMessage());
            }
            
        }
    }

    /**
     * Object.clone gives a shallow copy, so the clone shares the centros array and the current
     * CentroDirectivo with the original. Because the class implements Cloneable, the catch branch
     * cannot run.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            return null;
        }
    }
    public String getNombre(){
        // Quitamos espacios a la izquierda y la derecha
        return nombre.trim();
    }
    public String getNombreCompleto(){
        // Quitamos espacios a la izquierda y la derecha
        return nombreCompleto.trim();
    }
    public String getEMail(){
        return email.trim();
    }
    public CentroDirectivo[] getCentrosDirectivos(){
        return centrosDirectivos;
    }
    /**
     * Este método comprueba si el nuevo centro directivo coincide con uno de los
     * centros a los que está asociado el usuario. Si es así, modifica el
     * centro directivo con el que el usuario está
     * trabajando por defecto en esta sesión. Si no, dispara una excepción.
     * @param nuevoCentro
     */
    public void setCentroDirectivo(CentroDirectivo nuevoCentro) {
        // Membership uses CentroDirectivo.equals over centrosDirectivos. The centro field is
        // assigned only here, not in the constructor.
        if (findCentroDirectivo(nuevoCentro)) {
            cDirectivo = nuevoCentro;
            centro = cDirectivo.getCentro();
        } else {
            throw new RuntimeException("Error de seguridad: Se ha intentado "
                + "fijar una sesión con un centro directivo al que el usuario"
                + " no está autorizado a usar");
        }
    }
    /**
     * Este método devuelve el centro directivo con el que el usuario esta
     * trabajando por defecto en esta sesión.
     */
    public CentroDirectivo getCD() {
        return cDirectivo;
    }

    private static boolean isUserInGroup(Funcionario perso, CentroDirectivo    centro)
    throws ServiceException, RemoteException {
        // Each of these helpers creates a new ServiceLocator and SOAP port for its single call.
        ServiceLocator sl = new ServiceLocator();
        ServiceSoap pt = sl.getServiceSoap();
        return pt.isUserInGroup(perso.getNombre(), centro.getCentro());
    }
    private static Object[] getUserGroups(Funcionario perso)
    throws ServiceException, RemoteException {
        ServiceLocator sl = new ServiceLocator();
        ServiceSoap pt = sl.getServiceSoap();
        return pt.getUserGroups(perso.getNombre());
    }
    private static boolean isValidUser(Funcionario perso)
    throws ServiceException, RemoteException {
        ServiceLocator sl = new ServiceLocator();
        ServiceSoap pt = sl.getServiceSoap();
        // The fields are read directly, so the trimmed name and password from the constructor are
        // sent.
        return pt.isValidUser(perso.nombre, perso.password);
    }
    private static String getUserEmailAddress(Funcionario perso)
    throws ServiceException, RemoteException {
        ServiceLocator sl = new ServiceLocator();
        ServiceSoap pt = sl.getServiceSoap();
        return pt.getUserEmailAddress(perso.nombre);
    }
    private static String getNombreCompleto(Funcionario perso)
    throws ServiceException, RemoteException {
        ServiceLocator sl = new ServiceLocator();
        ServiceSoap ldap = sl.getServiceSoap();
        String tmpNombCom = ldap.getUserDisplayName(perso.nombre);
        if (tmpNombCom != null) {
              return tmpNombCom;
        } else {
          throw new ServiceException("El usuario '"+perso.nombre+"' no existe");
        }
    }
    /**
     * Each group name from the web service is turned into a CentroDirectivo, and names with no
     * matching centro are skipped. For example, with evaluacion false and groups A (evaluador 1),
     * B (evaluador 0) and C (unknown), only B is kept. An evaluador value other than 0 or 1 is
     * never kept.
     */
    private static CentroDirectivo[] loadCentros(Funcionario perso, boolean evaluacion)
    throws ServiceException, RemoteException {
        Vector<CentroDirectivo> lista = new Vector<CentroDirectivo>(9,1);
        Object[] gruposWS = getUserGroups(perso);
        CentroDirectivo act = null;
        for (int i = 0; i < gruposWS.length; i++) {
            act = CentroDirectivo.getInstance((String)gruposWS[i]);
            if (act != null){
                if (evaluacion && act.getEvaluador() == 1) {
                    lista.add(act);
                }
                else if (!evaluacion && act.getEvaluador() == 0) {
                    lista.add(act);
                }
            }
        }
        lista.trimToSize();
        Collections.sort(lista,new ComparadorCD());
        CentroDirectivo[] res = new CentroDirectivo[lista.size()];
        lista.toArray(res);
        return res;
    }

    /**
     * Applies the same evaluador filter and ComparadorCD ordering as loadCentros, but to centros
     * that are already loaded instead of web service groups.
     */
    private CentroDirectivo[] filtrarCentros(CentroDirectivo[] centros, boolean evaluacion)
    {
        Vector<CentroDirectivo> lista = new Vector<CentroDirectivo>(9,1);
        CentroDirectivo act = null;
        for (int i = 0; i < centros.length; i++) {
            act = centros[i];
            if (act != null){
                if (evaluacion && act.getEvaluador() == 1) {
                    lista.add(act);
                }
                else if (!evaluacion && act.getEvaluador() == 0) {
                    lista.add(act);
                }
            }
        }
        lista.trimToSize();
        Collections.sort(lista,new ComparadorCD());
        CentroDirectivo[] res = new CentroDirectivo[lista.size()];
        lista.toArray(res);
        return res;
    }

    public boolean findCentroDirectivo(CentroDirectivo cd) {
        if (cd == null) return false;
        for (int i = 0; i < centrosDirectivos.length; i++) {
            if (centrosDirectivos[i].equals(cd)) return true;
        }
        return false;
    }

	public void setCentrosDirectivos(CentroDirectivo[] centrosDirectivos) {
		this.centrosDirectivos = centrosDirectivos;
	}

	public boolean isPermisoEditar() {
		return permisoEditar;
	}

	public void setPermisoEditar(boolean permisoEditar) {
		this.permisoEditar = permisoEditar;
	}

	public String getDataSourceConexion() {
		return dataSourceConexion;
	}

	public void setDataSourceConexion(String dataSourceConexion) {
		this.dataSourceConexion = dataSourceConexion;
	}

	/**
	 *
	 * @return devuelve la lista de centros directivos eliminando los correspondientes
	 * a los grupos de SABIO.
	 */
	public CentroDirectivo[] getCentrosDirectivosSinGruposSABIO(){
		// Two passes are used: the first counts the kept centros to size the array, and the second
		// copies them in their original order. For example, ids [3, 11, 5, 12] give a count of 2
		// and the result [3, 5].
		CentroDirectivo[] cds=getCentrosDirectivos();
		int cont=0;
		for (int i=0; i<cds.length; i++){
			if (cds[i].getId()!=11 && cds[i].getId()!=12){
				cont++;
			}
		}
		CentroDirectivo[] lista= new CentroDirectivo[cont];
		cont=0;
		for (int i=0; i<cds.length; i++){
			if (cds[i].getId()!=11 && cds[i].getId()!=12){
				lista[cont]=cds[i];
				cont++;
			}
		}
		return lista;
	}
}
