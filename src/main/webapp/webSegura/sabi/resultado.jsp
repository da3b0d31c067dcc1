<%@ page contentType="text/html; charset=UTF-8" import="es.elvoro.registro.electronico.AsientoType" %><%
    AsientoType asiento = (AsientoType) session.getAttribute("asiento");
%><!DOCTYPE html>
<html>
<head><title>Solicitud registrada</title></head>
<body>
<h1>Solicitud registrada</h1>
<% if (asiento != null) { %>
<p>Su solicitud ha quedado registrada con el n&uacute;mero <strong id="numeroRegistro"><%= asiento.getNumeroRegistro() %></strong>
el <%= new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(asiento.getTime().getTime()) %>.</p>
<% } else { %>
<p>No hay ninguna solicitud registrada en esta sesi&oacute;n.</p>
<% } %>
</body>
</html>
