#!/bin/sh
# Makes a Mozilla NSS certificate database (the store of a browser profile, as the applets' FirefoxPlugin opens it
# through SunPKCS11) holding two test users' keys and certificates, with Debian's libnss3-tools (certutil, pk12util):
#   "Prueba 12345678Z": NIF 12345678Z, issued by the test CA (src/test/resources/ca/ca.p12, key password changeit;
#                       its certificate is src/main/webapp/ca/ca.cer, the one the registry's CA table holds);
#   "Ajeno 87654321X":  NIF 87654321X, issued by a CA made here and thrown away (no registry knows it).
# Usage: crear-nss.sh DIR [PASSWORD]   (DIR is made or emptied; PASSWORD of the database, default changeit)
# Then: -Dmozilla.profile=DIR (or MOZILLA_PROFILE=DIR) and the PIN dialog's answer PASSWORD.
set -eu
DIR=$1
CLAVE=${2:-changeit}
CA_P12=$(cd "$(dirname "$0")/.." && pwd)/resources/ca/ca.p12
TMP=$(mktemp -d)
trap 'rm -rf "$TMP"' EXIT

mkdir -p "$DIR"
rm -f "$DIR"/cert9.db "$DIR"/key4.db "$DIR"/pkcs11.txt
printf '%s\n' "$CLAVE" > "$TMP/clave"
printf 'changeit\n' > "$TMP/claveca"
head -c 256 /dev/urandom > "$TMP/ruido"
callado() { "$@" >"$TMP/salida" 2>&1 || { cat "$TMP/salida" >&2; exit 1; }; }

# The CAs' database (temporary): the test CA from its PKCS#12, and the other CA made here
mkdir "$TMP/ca"
certutil -N -d "sql:$TMP/ca" -f "$TMP/claveca"
callado pk12util -i "$CA_P12" -d "sql:$TMP/ca" -k "$TMP/claveca" -W changeit
callado certutil -S -d "sql:$TMP/ca" -f "$TMP/claveca" -z "$TMP/ruido" -n ajena -s "CN=AC Ajena, O=Otra, C=ES" -x -t "CT,," \
    -k rsa -g 2048 -m "$(date +%s)" -v 120 -2 --keyUsage certSigning,crlSigning <<'FIN'
y
0
y
FIN

# The user's database: each key is made here, its request signed by its CA, the certificate added beside the key
certutil -N -d "sql:$DIR" -f "$TMP/clave"
usuario() { # nickname, subject, CA nickname, serial
    callado certutil -R -d "sql:$DIR" -f "$TMP/clave" -z "$TMP/ruido" -k rsa -g 2048 -s "$2" -o "$TMP/peticion"
    certutil -C -d "sql:$TMP/ca" -f "$TMP/claveca" -c "$3" -i "$TMP/peticion" -o "$TMP/cert" -m "$4" -v 24 \
        --keyUsage digitalSignature,nonRepudiation,keyEncipherment --extKeyUsage clientAuth,emailProtection
    certutil -A -d "sql:$DIR" -f "$TMP/clave" -n "$1" -t ",," -i "$TMP/cert"
}
SERIE=4097 # 0x1001: the pages give serialNumber 1001 (hex) or 4097
usuario "Prueba 12345678Z" "CN=PRUEBA APELLIDOUNO APELLIDODOS - NIF 12345678Z, givenName=PRUEBA, SN=APELLIDOUNO APELLIDODOS, serialNumber=12345678Z, C=ES" ca "$SERIE"
usuario "Ajeno 87654321X" "CN=AJENO OTRO OTRO - NIF 87654321X, serialNumber=87654321X, C=ES" ajena "$((SERIE + 1))"
certutil -L -d "sql:$DIR"
