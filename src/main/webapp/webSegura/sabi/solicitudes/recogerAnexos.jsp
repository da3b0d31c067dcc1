<%@ page contentType="text/html; charset=UTF-8" %><%
    Throwable error = (Throwable) request.getAttribute("ErrorFicheros");
%><!DOCTYPE html>
<html>
<head><title>Ficheros anexos</title></head>
<body>
<h1>Ficheros anexos</h1>
<p>Los ficheros anexados no se han podido aceptar.</p>
<p id="ErrorFicheros"><%= error != null ? error.getMessage() + (error.getCause() != null ? " " + error.getCause().getMessage() : "") : "" %></p>
<p>Vuelva a anexar los ficheros de la solicitud.</p>
</body>
</html>
