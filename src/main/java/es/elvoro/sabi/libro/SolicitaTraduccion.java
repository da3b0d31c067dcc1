/*
 * Writes the translation part of an aid application: one solicitatraduccion row keyed by the
 * constructor's application id, then collaborator and subject rows, then one call for the original
 * language and one for the target language. The flow follows the book-edition insert, with
 * translation columns in place of volume and date-of-ISBN data and a fixed pair of language
 * writes. All work runs on the caller's connection without commit or rollback. The statement is
 * closed in finally whether the child writes succeed or fail.
 */
package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.ColaboradorLibroXML;
import es.elvoro.sab.XML.DatosAyudaTraduccionXML;
import es.elvoro.sab.XML.MateriaXML;
import es.elvoro.util.ControlFecha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;

public class SolicitaTraduccion {
    DatosAyudaTraduccionXML datosAyudaTraduccionXML;
    int idsolicita = -1;

    public SolicitaTraduccion(DatosAyudaTraduccionXML datosAyudaTraduccionXML, int idsolicita ) {
        this.datosAyudaTraduccionXML = datosAyudaTraduccionXML;
        this.idsolicita = idsolicita;
    }
    public void insert(Connection conexion) throws SQLException{
        PreparedStatement pstmt = null;
        try {
            // Local formatter for the single publication date, which must be
            // day/month/four-digit-year text.
            SimpleDateFormat formateadorFecha = new SimpleDateFormat("dd/MM/yyyy");

            StringBuffer sql = new StringBuffer();
            sql.append("insert into solicitatraduccion (ID_SOLICITA,TITULOTRADUCCION,NUMPALABRAS,NUMEDICION,FECHAPUBLICACION,");
            sql.append("TIRADA,PVP,DOMINIOPUBLICO,FACTURACIONANTERIOR,NUMTITULOSANTERIOR,NUMTITULOSDOSANTERIOR,TRADANTERIORES,");
            sql.append("NUMPAGINAS,IDTIPOSOPORTE,IDTIPOENCUADERNACION,FORMATO,PVPVOLUMEN,");
            // Twenty columns and twenty positional placeholders; this column order differs from
            // the edition table, so the indices here do not line up with SolicitaEdicion.
            sql.append("MARCAEDITORIAL,IDPAISNACIONALIDAD,ANYOCONSTITUCION) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            pstmt = conexion.prepareStatement(sql.toString());
            pstmt.setInt(1,this.idsolicita);
            // Title and word count have no null branch: the title is passed as it comes and the
            // word count is bound with setInt.
            pstmt.setString(2,datosAyudaTraduccionXML.getTitulotraducido());
            pstmt.setInt(3,datosAyudaTraduccionXML.getNumpalabras());
            if( datosAyudaTraduccionXML.getNumedi() == null || datosAyudaTraduccionXML.getNumedi().equals("") )
                pstmt.setNull(4,Types.INTEGER);
            else
                pstmt.setInt(4,datosAyudaTraduccionXML.getNumedi());
            // A null date becomes NULL; text that fails to parse is caught below and is also
            // stored as NULL instead of stopping the insert.
            if( datosAyudaTraduccionXML.getFechapub() == null )
                pstmt.setNull(5,Types.DATE);
            else{
                try{
                    java.util.Date date = formateadorFecha.parse(datosAyudaTraduccionXML.getFechapub());
                    pstmt.setDate(5, ControlFecha.toSQLDate(ControlFecha.toCalendar(date)) );
                }catch(Exception ex){
                    pstmt.setNull(5,Types.DATE);
                }
            }
            pstmt.setInt(6,datosAyudaTraduccionXML.getTirada());

            // The price is narrowed to float before binding, so 12.30 lands as about
            // 12.3000001907.
            pstmt.setDouble(7,datosAyudaTraduccionXML.getPvp().floatValue());
            // Stores 1 only for the exact string "si", and 0 for anything else.
            pstmt.setInt(8,(datosAyudaTraduccionXML.getDompub().equals("si"))? 1 : 0 );
            pstmt.setFloat(9,datosAyudaTraduccionXML.getFacant());
            pstmt.setInt(10,datosAyudaTraduccionXML.getNumtitant());
            pstmt.setInt(11,datosAyudaTraduccionXML.getNumtitdos());

            if( datosAyudaTraduccionXML.getTraduccionesanteriores() == null || datosAyudaTraduccionXML.getTraduccionesanteriores().equals("") )
                pstmt.setNull(12,Types.VARCHAR);
            else
                pstmt.setString(12,datosAyudaTraduccionXML.getTraduccionesanteriores());
            if( datosAyudaTraduccionXML.getNumpag() == null || datosAyudaTraduccionXML.getNumpag().equals("") )
                pstmt.setNull(13,Types.INTEGER);
            else
                pstmt.setInt(13,datosAyudaTraduccionXML.getNumpag());

            // -1 means no support type was selected and becomes NULL; the binding id below follows
            // the same rule.
            if( datosAyudaTraduccionXML.getIdsoporte()== -1 )
                pstmt.setNull(14,Types.INTEGER);
            else
                pstmt.setInt(14,datosAyudaTraduccionXML.getIdsoporte());
            if( datosAyudaTraduccionXML.getIdencuadernacion()== -1 )
                pstmt.setNull(15,Types.INTEGER);
            else
                pstmt.setInt(15,datosAyudaTraduccionXML.getIdencuadernacion());

            if( datosAyudaTraduccionXML.getFormato() == null || datosAyudaTraduccionXML.getFormato().equals("") )
                pstmt.setNull(16,Types.VARCHAR);
            else
                pstmt.setString(16,datosAyudaTraduccionXML.getFormato());

            // PVPVOLUMEN has no null branch, unlike the optional text columns around it.
            pstmt.setDouble(17,datosAyudaTraduccionXML.getPvpvol().floatValue());
            if( datosAyudaTraduccionXML.getMarca() == null || datosAyudaTraduccionXML.getMarca().equals("") )
                pstmt.setNull(18,Types.VARCHAR);
            else
                pstmt.setString(18,datosAyudaTraduccionXML.getMarca());
            if( datosAyudaTraduccionXML.getIdpais() == null || datosAyudaTraduccionXML.getIdpais().equals("") )
                pstmt.setNull(19,Types.VARCHAR);
            else
                pstmt.setString(19,datosAyudaTraduccionXML.getIdpais());
            if( datosAyudaTraduccionXML.getAnyocons() == null || datosAyudaTraduccionXML.getAnyocons().equals("") )
                pstmt.setNull(20,Types.INTEGER);
            else{
                // The year arrives as text; a value such as "abc" throws NumberFormatException,
                // and nothing after it in this method runs.
                pstmt.setInt(20, Integer.parseInt( datosAyudaTraduccionXML.getAnyocons()) );
            }

            // Main row first; the collaborator, subject and language inserts follow only if it
            // succeeds.
            pstmt.execute();
            //guardamos los colaboradores
            ColaboradorLibroXML[] colaboradores = datosAyudaTraduccionXML.getColaboradores();
            if( colaboradores != null ){
                ColaboradorLibro colaborador = null;
                for(int i=0;i<colaboradores.length;i++){
                    colaborador = new ColaboradorLibro();
                    colaborador.setColaboradorLibroXML( colaboradores[i]);
                    // A nuevo flag of 1 routes the collaborator to insertNew, and any other value
                    // routes it to insert.
                    if(colaborador.colaboradorXML.getNuevo() == 1 )
                        colaborador.insertNew(conexion,idsolicita);
                    else
                        colaborador.insert(conexion,idsolicita);
                }
            }
            //COMPROBAMOS QUE HAY MATERIAS
            MateriaXML[] materias = datosAyudaTraduccionXML.getMaterias();
            // Subjects are inserted one per array entry through Materia and a null array skips
            // them, but the two language calls after this block run regardless, with whatever ids
            // the form holds.
            if( materias != null ){
                Materia materia = null;
                for(int i=0;i<materias.length;i++ ){
                    materia = new Materia( materias[i] );
                    materia.insert(conexion , idsolicita);
                }
            }
            //insertamos las lenguas original
            Lengua.insert(conexion,idsolicita , this.datosAyudaTraduccionXML.getIdlenguaoriginal() );
            //insertamos las lenguas traducida
            Lengua.insertLenguaTraducida( conexion,idsolicita ,this.datosAyudaTraduccionXML.getIdlenguatraduccion());
        }
        finally{
            if (pstmt != null) {
                pstmt.close();
            }
        }
    }
}
