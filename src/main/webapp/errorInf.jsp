<%@ page contentType="text/html; charset=UTF-8" %><%
    String errorglobal = "1".equals(request.getParameter("msgError")) ? (String) session.getAttribute("errorglobal") : null;
%><!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h1>Se ha producido un error</h1>
<p id="error"><%= errorglobal != null ? errorglobal : "No se ha podido completar la operaci&oacute;n. Int&eacute;ntelo de nuevo m&aacute;s tarde." %></p>
</body>
</html>
