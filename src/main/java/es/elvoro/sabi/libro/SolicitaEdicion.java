/*
 * Writes the book-edition part of an aid application: one solicitaedicion row keyed by the
 * application id given to the constructor, then collaborator, subject and language rows under that
 * same id. The constructor only stores the form data and the id, and insert does all the database
 * work on the caller's connection without committing, rolling back or closing it. Empty or -1 form
 * values become SQL NULL, and so do dates that fail to parse. The first failing write ends the
 * method, and the statement is closed on the way out.
 */
package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.ColaboradorLibroXML;
import es.elvoro.sab.XML.DatosAyudaEdicionXML;
import es.elvoro.sab.XML.LenguaXML;
import es.elvoro.sab.XML.MateriaXML;
import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;

public class SolicitaEdicion {
    DatosAyudaEdicionXML datosAyudaEdicionXML;
    /**
     * Application id written into ID_SOLICITA and passed to every child insert; the -1 initializer
     * is always overwritten by the constructor.
     */
    int idsolicita = -1;

    public SolicitaEdicion(DatosAyudaEdicionXML datosAyudaEdicionXML,int idsolicita ) {
        this.datosAyudaEdicionXML = datosAyudaEdicionXML;
        this.idsolicita = idsolicita;
    }
    public void insert(Connection conexion) throws SQLException{
        PreparedStatement pstmt = null;
        try {
            // Created on each call, so no formatter instance is shared between threads; it expects
            // day/month/four-digit-year text and serves both date columns.
            SimpleDateFormat formateadorFecha = new SimpleDateFormat("dd/MM/yyyy");
            StringBuffer sql = new StringBuffer();
            sql.append("insert into solicitaedicion (ID_SOLICITA,IDTIPOSOPORTE,IDTIPOENCUADERNACION,");
            sql.append("ULTIMAEDICION,NUMVOLUMENES,FECHAPUBLICACION,FECHAISBN,DOMINIOPUBLICO,NUMPAGINAS,NUMEDICION,");
            sql.append("TIRADA,PVP,FACTURACIONANTERIOR,NUMTITULOSANTERIOR,NUMTITULOSDOSANTERIOR,MARCAEDITORIAL,FORMATO,");
            // The twenty placeholders bind by position, so the column list and the set indices
            // below must stay in the same order; adding a column means one more ? and renumbering.
            sql.append("IDPAISNACIONALIDAD,ANYOCONSTITUCION,PVPVOLUMEN) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            pstmt = conexion.prepareStatement(sql.toString());
            pstmt.setInt(1,this.idsolicita);
            // -1 is the form's value for no selection and is stored as NULL rather than as an id.
            if(datosAyudaEdicionXML.getIdsoporte() == -1)
                pstmt.setNull(2,Types.INTEGER);
            else
                pstmt.setInt(2,datosAyudaEdicionXML.getIdsoporte());
            if( datosAyudaEdicionXML.getIdencuadernacion() == -1 )
                pstmt.setNull(3,Types.INTEGER);
            else
                pstmt.setInt(3, datosAyudaEdicionXML.getIdencuadernacion());
            // Null and empty text are both stored as NULL, so this column never receives an empty
            // string.
            if( datosAyudaEdicionXML.getUltedi()== null || datosAyudaEdicionXML.getUltedi().equals("") )
                pstmt.setNull(4, Types.VARCHAR);
            else
                pstmt.setString(4, datosAyudaEdicionXML.getUltedi());
            int numvol = datosAyudaEdicionXML.getNumvol();
            if( numvol == -1 )
                pstmt.setNull(5,Types.INTEGER);
            else
                pstmt.setInt(5,numvol);
            // Only null is checked up front; text the formatter cannot parse is caught below and
            // also stored as NULL, so a malformed date never stops the insert.
            if( datosAyudaEdicionXML.getFechapub() == null )
                pstmt.setNull(6,Types.DATE);
            else{
                try{
                    java.util.Date date = formateadorFecha.parse(datosAyudaEdicionXML.getFechapub() );
                    pstmt.setDate(6, ControlFecha.toSQLDate(ControlFecha.toCalendar(date) ));
                }catch(Exception ex){
                    pstmt.setNull(6,Types.DATE);
                }
            }
            if( datosAyudaEdicionXML.getFechaISBN() == null )
                pstmt.setNull(7,Types.DATE);
            else{
                try{
                    java.util.Date date = formateadorFecha.parse(datosAyudaEdicionXML.getFechaISBN());
                    pstmt.setDate(7, ControlFecha.toSQLDate(ControlFecha.toCalendar(date) ));
                }catch(Exception ex){
                    pstmt.setNull(7,Types.DATE);
                }
            }

            // Only the exact lowercase string "si" stores 1; any other value, such as "Si" or
            // "no", stores 0.
            pstmt.setInt(8,(datosAyudaEdicionXML.getDompub().equals("si") )? 1 : 0 );

            if( datosAyudaEdicionXML.getNumpag() == null || datosAyudaEdicionXML.getNumpag().equals("")  )
                pstmt.setNull(9,Types.INTEGER);
            else
                pstmt.setInt(9,datosAyudaEdicionXML.getNumpag());
            if( datosAyudaEdicionXML.getNumedi() == null || datosAyudaEdicionXML.getNumedi().equals("") )
                pstmt.setNull(10,Types.INTEGER);
            else
                pstmt.setInt(10,datosAyudaEdicionXML.getNumedi() );
            // These five values are bound with no null branch, unlike the optional columns around
            // them.
            pstmt.setInt(11, datosAyudaEdicionXML.getTirada());
            // The price is narrowed to float before setDouble widens it again, so a Double of
            // 19.99 reaches the column as about 19.9899997711.
            pstmt.setDouble(12, datosAyudaEdicionXML.getPvp().floatValue());
            pstmt.setFloat(13, datosAyudaEdicionXML.getFacant());
            pstmt.setInt(14, datosAyudaEdicionXML.getNumtitant());
            pstmt.setInt(15, datosAyudaEdicionXML.getNumtitdos());

            if( datosAyudaEdicionXML.getMarca() == null || datosAyudaEdicionXML.getMarca().equals("") )
                pstmt.setNull(16,Types.VARCHAR);
            else
                pstmt.setString(16,datosAyudaEdicionXML.getMarca());
            if( datosAyudaEdicionXML.getFormato() == null || datosAyudaEdicionXML.getFormato().equals("") )
                pstmt.setNull(17,Types.VARCHAR);
            else
                pstmt.setString(17,datosAyudaEdicionXML.getFormato());
            if( datosAyudaEdicionXML.getIdpais() == null || datosAyudaEdicionXML.getIdpais().equals("")  )
                pstmt.setNull(18,Types.VARCHAR);
            else
                pstmt.setString(18,datosAyudaEdicionXML.getIdpais());
            if( datosAyudaEdicionXML.getAnyocons() == null || datosAyudaEdicionXML.getAnyocons().equals(""))
                pstmt.setNull(19,Types.INTEGER);
            else{
                // The year arrives as text; a non-numeric value makes parseInt throw
                // NumberFormatException, which skips execute and every child insert.
                pstmt.setInt(19,  Integer.parseInt( datosAyudaEdicionXML.getAnyocons()) );
            }
            pstmt.setDouble(20, datosAyudaEdicionXML.getPvpvol().floatValue());
            // The main row is written first, so the collaborator, subject and language inserts
            // below run only after it succeeds.
            pstmt.execute();
            // guardamos los colaboradores (SI TIENEN)
            ColaboradorLibroXML[] colaboradores = datosAyudaEdicionXML.getColaboradores();
            if( colaboradores != null ){
                ColaboradorLibro colaborador = null;
                for(int i=0;i<colaboradores.length;i++){
                    colaborador = new ColaboradorLibro();
                    colaborador.setColaboradorLibroXML( colaboradores[i]);
                    // The nuevo flag picks the path: 1 goes to insertNew, any other value to
                    // insert, both with the same application id.
                    if(colaborador.colaboradorXML.getNuevo() == 1 )
                        colaborador.insertNew(conexion,idsolicita);
                    else
                        colaborador.insert(conexion,idsolicita);
                }
            }
            //COMPROBAMOS QUE HAY MATERIAS
            MateriaXML[] materias = datosAyudaEdicionXML.getMaterias();
            if( materias != null ){
                Materia materia = null;
                for(int i=0;i<materias.length;i++ ){
                    materia = new Materia( materias[i] );
                    materia.insert(conexion , idsolicita);
                }
            }
            //LENGUAS
            LenguaXML[] lenguas = datosAyudaEdicionXML.getLenguas();
            // Each language is written by its id alone through the static Lengua.insert; a null
            // array skips the step and an empty one writes nothing.
            if( lenguas != null ){
                for(int i=0;i<lenguas.length;i++)
                    Lengua.insert(conexion,idsolicita,lenguas[i].getIdlengua());
            }
        }
        finally{
            // The statement stays open while the child inserts run and is closed here whether they
            // succeed or throw.
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }
}
