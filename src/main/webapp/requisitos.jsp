<%@ page contentType="text/html; charset=UTF-8" import="es.elvoro.util.registro.dao.Aplicacion" %><%
    // The procedure the applicant's flow starts for, and its application, for the registry entry (MCURegistroElectonico reads them)
    if (request.getParameter("idprocedimiento") != null) {
        Integer idprocedimiento = Integer.valueOf(request.getParameter("idprocedimiento"));
        session.setAttribute("idprocedimiento", idprocedimiento);
        session.setAttribute("subAplicacion", Aplicacion.getInstance(idprocedimiento));
    }
%><!DOCTYPE html>
<html>
<head><title>Requisitos</title></head>
<body>
<h1>Requisitos para presentar la solicitud</h1>
<p>Necesita un certificado electr&oacute;nico de una autoridad de certificaci&oacute;n que admita el registro.</p>
<applet code="es.elvoro.registro.requisitos.AppletValidacion" width="600" height="360">
  <param name="JSESSIONID" value="<%= session.getId() %>">
  <param name="continuarpage" value="identificacion.jsp">
<%@ include file="/WEB-INF/parametrosApplet.jspf" %>
</applet>
</body>
</html>
