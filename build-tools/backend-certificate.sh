#!/usr/bin/env bash
# Makes, once per build folder, what points the app's backend host names at the replacement in stubs/backend:
# a self-signed certificate for those names (server.p12), a trust store holding it (truststore.p12), a hosts file.
set -euo pipefail
DIR=${1:?folder}
NAMES="backend.example api.example app-backend.example"
mkdir -p "$DIR"
echo "127.0.0.1 $NAMES" > "$DIR/hosts"
[ -f "$DIR/truststore.p12" ] && exit 0
rm -f "$DIR/server.p12" "$DIR/server.cer"
keytool -genkeypair -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -alias backend \
  -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend.example" \
  -ext "SAN=$(echo $NAMES | sed 's/\([^ ]*\)/dns:\1/g; s/ /,/g')" 2>/dev/null
keytool -exportcert -keystore "$DIR/server.p12" -storepass changeit -alias backend -file "$DIR/server.cer" 2>/dev/null
keytool -importcert -noprompt -keystore "$DIR/truststore.p12" -storetype PKCS12 -storepass changeit \
  -alias backend -file "$DIR/server.cer" 2>/dev/null
