package es.elvoro.util.security;

/**
 * Obtencion de passwords mediante callback: la del almacen y la de cada alias.
 */
public interface PasswordCallBack {

	public char[] getPassword();

	public char[] getPassword(String alias);
}
