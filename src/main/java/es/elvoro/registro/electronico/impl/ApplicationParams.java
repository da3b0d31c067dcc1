/*
 * Holds one named parameter value for the application with the given id.
 */
package es.elvoro.registro.electronico.impl;

public class ApplicationParams
{
	int applicationId=0;
	String paramName;
	String paramValue;
}
