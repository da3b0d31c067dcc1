<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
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
