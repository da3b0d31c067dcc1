<%@ page contentType="text/html; charset=UTF-8" import="java.net.URL,java.net.URLEncoder,java.util.Map,es.elvoro.util.certificados.CertificadoGenerico,es.elvoro.util.servlet.FicheroFormulario" %><%
    // The browser and address of who signs, for the registry entry (MCURegistroElectonico reads them)
    session.setAttribute("user-agent", request.getHeader("user-agent"));
    session.setAttribute("ipusuario", request.getRemoteAddr());
    CertificadoGenerico cert = (CertificadoGenerico) session.getAttribute("cert");
    Map<String, FicheroFormulario> ficheros = (Map<String, FicheroFormulario>) session.getAttribute("ficherosFormulario");
%><!DOCTYPE html>
<html>
<head><title>Firma de la solicitud</title></head>
<body>
<h1>Firma de la solicitud</h1>
<p>La solicitud est&aacute; preparada para su firma y registro.</p>
<% if (ficheros != null && !ficheros.isEmpty()) { %>
<p>Ficheros anexos:</p>
<ul>
<% for (FicheroFormulario f : ficheros.values()) { %>
  <li><%= f.getNombre() %>: <%= f.getOriginalFileNameEnLocal() %> (<%= f.getTamano() %> bytes)</li>
<% } %>
</ul>
<% } %>
<applet code="es.elvoro.client.applet.FirmaApplet" width="600" height="400">
  <param name="JSESSIONID" value="<%= session.getId() %>">
  <param name="user-agent" value="<%= request.getHeader("user-agent") %>">
  <param name="errorpage" value="<%= new URL(new URL(request.getRequestURL().toString()), request.getContextPath() + "/errorInf.jsp") %>">
  <%-- the session's certificate, for the applet to find its key in the browser: issuer (URL-encoded) and serial number (hex) --%>
  <param name="issuerDN" value="<%= URLEncoder.encode(cert.getX509().getIssuerDN().toString(), "UTF-8") %>">
  <param name="serialNumber" value="<%= cert.getNumeroSerie().toString(16) %>">
<%@ include file="/WEB-INF/parametrosApplet.jspf" %>
</applet>
</body>
</html>
