package es.elvoro.sab.notificaciones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import es.elvoro.sab.notificaciones.hibernate.dao.CartasDAO;
import es.elvoro.sab.notificaciones.vo.DatosCartaVO;
import host.Aplicacion;

class CartasTest {

    @BeforeAll
    static void datos() throws Exception {
        Aplicacion.enLaAplicacion(() -> {
            java.sql.Connection c = es.elvoro.ayudasDGCC.Conexiones.conectar();
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:cartas-datos.sql'");
            c.close();
            return null;
        });
    }

    @Test
    void lista() throws Exception {
        List<DatosCartaVO> l = Aplicacion.enLaAplicacion(() -> new CartasDAO().getCartasByCentroDirectivo(8010));
        assertEquals(1, l.size());
    }
}
