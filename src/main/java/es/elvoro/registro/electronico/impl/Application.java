/*
 * Holds an application's id, name and notification URL; the id starts at 0.
 */
package es.elvoro.registro.electronico.impl;

public class Application
{

	int applicationId=0;
	String nombre;
	String urlNotification;
	
}
