#!/usr/bin/env bash
# Stand-in for the app's backends during a run: makes a throw-away test CA and a certificate for every host in
# stubs/hosts, starts the stub HTTPS server (stubs/server/server.py) on 127.0.0.1:443, runs the given command with
#   STUB_JVM_ARGS  JVM options that resolve those hosts to 127.0.0.1, trust the test CA and let HttpURLConnection send
#                  the Origin header as Android does (the pom hands them to the forked test JVM), and
#   STUB_CA        the CA certificate (PEM), e.g. for curl --cacert,
# then stops the server and exits with the command's status. Usage: bash stubs/run-with-stubs.sh <command> [args...]
set -euo pipefail
stubs=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
work=$(mktemp -d)
server=
cleanup() {
  if [ -n "$server" ]; then kill "$server" 2>/dev/null || true; wait "$server" 2>/dev/null || true; fi
  rm -rf "$work"
}
trap cleanup EXIT
trap "exit 143" INT TERM
quiet() { "$@" >"$work/log" 2>&1 || { cat "$work/log" >&2; exit 1; }; }

hosts=$(awk '!/^#/ { for (i = 2; i <= NF; i++) if ($i != "localhost") print $i }' "$stubs/hosts")
printf '[req]\ndistinguished_name = dn\nx509_extensions = ca\n[dn]\n[ca]\nbasicConstraints = critical, CA:TRUE\n%s\n' \
  'keyUsage = critical, keyCertSign, cRLSign' >"$work/ca.cnf"
{
  printf 'basicConstraints = CA:FALSE\nkeyUsage = digitalSignature, keyEncipherment\nextendedKeyUsage = serverAuth\n'
  printf 'subjectAltName = %s\n' "$(printf 'DNS:%s\n' $hosts | paste -sd, -)"
} >"$work/server.ext"
quiet openssl req -x509 -config "$work/ca.cnf" -newkey rsa:2048 -nodes -days 30 -subj '/CN=Stub Test CA' \
  -keyout "$work/ca.key" -out "$work/ca.pem"
quiet openssl req -new -config "$work/ca.cnf" -newkey rsa:2048 -nodes -subj '/CN=stub server' \
  -keyout "$work/server.key" -out "$work/server.csr"
quiet openssl x509 -req -in "$work/server.csr" -CA "$work/ca.pem" -CAkey "$work/ca.key" -set_serial "$RANDOM$RANDOM" \
  -days 30 -extfile "$work/server.ext" -out "$work/server.pem"
quiet keytool -importcert -noprompt -alias stub-ca -file "$work/ca.pem" -keystore "$work/truststore.p12" \
  -storetype PKCS12 -storepass stubpass

python3 "$stubs/server/server.py" --cert "$work/server.pem" --key "$work/server.key" >"$work/ready" &
server=$!
until grep -q listening "$work/ready"; do  # the server says so once it has bound the port
  kill -0 "$server" 2>/dev/null || { echo "run-with-stubs: the stub server did not start" >&2; exit 1; }
  sleep 0.1
done

export STUB_CA="$work/ca.pem"
export STUB_JVM_ARGS="-Djdk.net.hosts.file=$stubs/hosts -Djavax.net.ssl.trustStore=$work/truststore.p12\
 -Djavax.net.ssl.trustStorePassword=stubpass -Djavax.net.ssl.trustStoreType=PKCS12\
 -Dsun.net.http.allowRestrictedHeaders=true"
status=0
"$@" || status=$?
exit "$status"
