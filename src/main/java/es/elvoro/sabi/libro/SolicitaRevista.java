/*
 * Writes the magazine part of an aid application. insert first resolves the magazine id, taken
 * from a newly inserted magazine or from the selected one, which may also be updated. It then
 * inserts the application's languages, the solicitarevistas row that points to that magazine, and
 * one distribucion_ccaa row per regional distribution entry. Every step uses the caller's
 * connection and the constructor's application id, and nothing here commits or rolls back. An
 * exception at any step stops the later ones, so a failed main insert writes no distribution rows.
 */
package es.elvoro.sabi.libro;

import es.elvoro.sab.XML.DatosAyudaRevistasXML;
import es.elvoro.sab.XML.DistCcaaXML;
import es.elvoro.sab.XML.LenguaXML;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class SolicitaRevista {
    DatosAyudaRevistasXML datosAyudaRevistaXML;
    /**
     * Application id written into ID_SOLICITA of the main row, every language row and every
     * distribution row.
     */
    int idsolicita = -1;

    public SolicitaRevista(DatosAyudaRevistasXML datosAyudaRevistaXML,int idsolicita ) {
        this.datosAyudaRevistaXML = datosAyudaRevistaXML;
        this.idsolicita = idsolicita;
    }
    public void insert(Connection conexion) throws SQLException{
        PreparedStatement pstmt = null;
        try {
            // A new magazine takes precedence: when getNewRevista is set, the id comes from
            // Revista.insert and the selected and modify data are not read.
            Integer id_revista = null;
            if(datosAyudaRevistaXML.getNewRevista()!= null )
                id_revista = Revista.insert(conexion, datosAyudaRevistaXML.getNewRevista());
            else{
                id_revista = datosAyudaRevistaXML.getSelectedRevista().getID_REVISTA();
                // The existing magazine is updated only when modify data is present; either way
                // the id bound below is the selected magazine's id.
                if(datosAyudaRevistaXML.getModifyRevista()!= null )
                    Revista.update(conexion,datosAyudaRevistaXML.getModifyRevista(),
                    datosAyudaRevistaXML.getSelectedRevista() );
            }
            // Languages go in before the main row, and a later failure does not undo them here,
            // since this class never rolls back.
            LenguaXML[] lenguas = this.datosAyudaRevistaXML.getLenguas();
            if( lenguas != null ){
                for(int i=0;i<lenguas.length;i++ )
                    Lengua.insert(conexion,idsolicita,lenguas[i].getIdlengua());
            }
            StringBuffer sql = new StringBuffer();
            sql.append("insert into solicitarevistas (ID_SOLICITA,ID_REVISTA,ID_PERIODICIDAD");
            sql.append(",NUM_ANUALES,NUM_CCA,MATERIA_ESPECIFICA,PRECIO_SUSCRIPCION,PRECIO_EJEMPLAR,");
            sql.append("INSTITUCION_PUBLICA,EJEM_ANYO_ANTERIOR,DIST_CA_PROPIA,DIST_CA_OTRA,");
            sql.append("DIST_INTERNACIONAL,DIST_LIBRERIAS,DIST_GRATUITA,DIST_SUSCRIPCION,");
            sql.append("DIST_QUIOSCOS,DIST_SUPERFICIES,DIST_OTROS,PUBLICIDAD,NUM_PAGINAS,TIRADA)");
            // Twenty-two placeholders bound by position; the indices below must follow the column
            // order of this list.
            sql.append(" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            pstmt = conexion.prepareStatement(sql.toString());
            pstmt.setInt(1,this.idsolicita);
            //enviamos los datos de la revista
            pstmt.setInt(2, id_revista);

            // Each optional value is a wrapper object: null is bound as SQL NULL with a type code,
            // and anything else is unboxed and bound as is, so zero is stored as 0, not NULL.
            if( this.datosAyudaRevistaXML.getID_PERIODICIDAD()== null)
                pstmt.setNull(3, Types.INTEGER);
            else
                pstmt.setInt(3,this.datosAyudaRevistaXML.getID_PERIODICIDAD() );
            if( this.datosAyudaRevistaXML.getNUM_ANUALES()== null)
                pstmt.setNull(4, Types.INTEGER);
            else
                pstmt.setInt(4,this.datosAyudaRevistaXML.getNUM_ANUALES() );
            if( this.datosAyudaRevistaXML.getNUM_CCA()== null)
                pstmt.setNull(5, Types.INTEGER);
            else
                pstmt.setInt(5,this.datosAyudaRevistaXML.getNUM_CCA() );
            if( this.datosAyudaRevistaXML.getMATERIA_ESPECIFICA()== null)
                pstmt.setNull(6, Types.VARCHAR);
            else
                pstmt.setString(6,this.datosAyudaRevistaXML.getMATERIA_ESPECIFICA() );
            //prec susc
            if( this.datosAyudaRevistaXML.getPRECIO_SUSCRIPCION()== null)
                pstmt.setNull(7, Types.FLOAT);
            else
                pstmt.setDouble(7,this.datosAyudaRevistaXML.getPRECIO_SUSCRIPCION() );
            //prec ej
            if( this.datosAyudaRevistaXML.getPRECIO_EJEMPLAR()== null)
                pstmt.setNull(8, Types.FLOAT);
            else
                pstmt.setDouble(8,this.datosAyudaRevistaXML.getPRECIO_EJEMPLAR() );
            //instituciones
            if( this.datosAyudaRevistaXML.getINSTITUCION_PUBLICA()== null)
                pstmt.setNull(9, Types.INTEGER);
            else
                pstmt.setInt(9,this.datosAyudaRevistaXML.getINSTITUCION_PUBLICA() );
            if( this.datosAyudaRevistaXML.getEJEM_ANYO_ANTERIOR()== null)
                pstmt.setNull(10, Types.INTEGER);
            else
                pstmt.setInt(10,this.datosAyudaRevistaXML.getEJEM_ANYO_ANTERIOR() );
            //ccaa
            if( this.datosAyudaRevistaXML.getDIST_CA_PROPIA()== null)
                pstmt.setNull(11, Types.FLOAT);
            else
                pstmt.setDouble(11,this.datosAyudaRevistaXML.getDIST_CA_PROPIA() );
            // The price and distribution columns bind a FLOAT-typed NULL when absent and a full
            // double when present, with no float narrowing as in the book flows.
            if( this.datosAyudaRevistaXML.getDIST_CA_OTRA()== null)
                pstmt.setNull(12, Types.FLOAT);
            else
                pstmt.setDouble(12,this.datosAyudaRevistaXML.getDIST_CA_OTRA() );
            if( this.datosAyudaRevistaXML.getDIST_INTERNACIONAL()== null)
                pstmt.setNull(13, Types.FLOAT);
            else
                pstmt.setDouble(13,this.datosAyudaRevistaXML.getDIST_INTERNACIONAL() );
            if( this.datosAyudaRevistaXML.getDIST_LIBRERIAS()== null)
                pstmt.setNull(14, Types.FLOAT);
            else
                pstmt.setDouble(14,this.datosAyudaRevistaXML.getDIST_LIBRERIAS() );
            if( this.datosAyudaRevistaXML.getDIST_GRATUITA()== null)
                pstmt.setNull(15, Types.FLOAT);
            else
                pstmt.setDouble(15,this.datosAyudaRevistaXML.getDIST_GRATUITA() );
            if( this.datosAyudaRevistaXML.getDIST_SUSCRIPCION()== null)
                pstmt.setNull(16, Types.FLOAT);
            else
                pstmt.setDouble(16,this.datosAyudaRevistaXML.getDIST_SUSCRIPCION() );
            if( this.datosAyudaRevistaXML.getDIST_QUIOSCOS()== null)
                pstmt.setNull(17, Types.FLOAT);
            else
                pstmt.setDouble(17,this.datosAyudaRevistaXML.getDIST_QUIOSCOS() );
            if( this.datosAyudaRevistaXML.getDIST_SUPERFICIES()== null)
                pstmt.setNull(18, Types.FLOAT);
            else
                pstmt.setDouble(18,this.datosAyudaRevistaXML.getDIST_SUPERFICIES() );
            if( this.datosAyudaRevistaXML.getDIST_OTROS()== null)
                pstmt.setNull(19, Types.FLOAT);
            else
                pstmt.setDouble(19,this.datosAyudaRevistaXML.getDIST_OTROS() );
            if( this.datosAyudaRevistaXML.getPUBLICIDAD()== null)
                pstmt.setNull(20, Types.INTEGER);
            else
                pstmt.setDouble(20,this.datosAyudaRevistaXML.getPUBLICIDAD() );
            if( this.datosAyudaRevistaXML.getNUM_PAGINAS()== null)
                pstmt.setNull(21, Types.INTEGER);
            else
                pstmt.setInt(21,this.datosAyudaRevistaXML.getNUM_PAGINAS() );
            if( this.datosAyudaRevistaXML.getTIRADA()== null)
                pstmt.setNull(22, Types.INTEGER);
            else
                pstmt.setInt(22,this.datosAyudaRevistaXML.getTIRADA() );

            // Executed once; the distribution rows are written only after this call returns
            // normally.
            pstmt.execute();
        }
        finally{
            if (pstmt != null) {
                pstmt.close();
            }
        }
        // Called after the finally block, so it runs only when the magazine, language and main
        // inserts all succeeded; it prepares its own statements.
        insertDistribucion_CCAA(conexion);
    }
    /**
     * Inserts one distribucion_ccaa row per entry of getDistComunidades, holding the application
     * id, the region id and its percentage. A null array returns without writing, and an empty one
     * writes nothing. Values are stored as given, with no check on their sum, so entries of 60 and
     * 50 are both inserted. Being public, it can also be called apart from insert.
     */
    public void insertDistribucion_CCAA( Connection conexion) throws SQLException  {
        DistCcaaXML[] comunidades = this.datosAyudaRevistaXML.getDistComunidades();
        if( comunidades==null)
            return ;
        PreparedStatement pstmt = null;
        for(int i=0;i< comunidades.length;i++) {
            try {
                DistCcaaXML distCcaaXML = comunidades[i];
                StringBuffer sql = new StringBuffer();
                sql.append("insert into distribucion_ccaa (ID_SOLICITA,idccaa,porcentaje)");
                sql.append(" values (?,?,?)");
                // A fresh statement is prepared for each entry and closed in the finally below
                // before the next one, so at most one is open at a time; a failure on entry i
                // leaves entries 0 to i-1 already inserted.
                pstmt = conexion.prepareStatement(sql.toString());
                pstmt.setInt(1,this.idsolicita);
                pstmt.setInt(2,distCcaaXML.getCcaaId() );
                // The percentage is bound with setDouble, so a value like 37.5 keeps its fraction.
                pstmt.setDouble(3,distCcaaXML.getCcaaValue() );
                pstmt.execute();
            }
            finally{
                if (pstmt != null) {
                    pstmt.close();
                }
            }
        }
    }
}
