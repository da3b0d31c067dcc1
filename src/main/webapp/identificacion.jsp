<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<html>
<head><title>Identificaci&oacute;n</title></head>
<body>
<h1>Identificaci&oacute;n del solicitante</h1>
<p>Elija el certificado con el que presentar&aacute; la solicitud.</p>
<applet code="es.elvoro.registro.requisitos.AppletValidacionConSeleccionCertificado" width="600" height="360">
  <param name="continuarpage" value="webSegura/sabi/resultado.jsp">
<%@ include file="/WEB-INF/parametrosApplet.jspf" %>
</applet>
<form name="formContinuar" action="webSegura/sabi/resultado.jsp" method="post">
  <input type="hidden" name="solicitanteCert" value="">
</form>
</body>
</html>
