<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<html>
<head><title>Prueba de firma</title></head>
<body>
<h1>Prueba de firma</h1>
<p>La prueba de firma se ha realizado correctamente: su certificado y su navegador permiten firmar la solicitud.</p>
</body>
</html>
