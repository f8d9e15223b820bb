#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, builds the
# resource table with aapt and makes the gateway stand-in's TLS key pair and trust store.
# Usage: build-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aars-unpacked
gen=$target/generated-sources/aapt
mkdir -p "$unpacked" "$target/classes" "$gen"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
    done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

mkdir -p "$target/assets"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" -A "$target/assets" -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
# The project's own R.java is the one compiled.
rm -f "$gen/com/cyvabex/connectit/R.java"

if [ ! -f "$target/gateway-key.p12" ]; then
  keytool=$(dirname "$(readlink -f "$(command -v java)")")/keytool
  "$keytool" -genkeypair -alias gateway -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 \
    -storetype PKCS12 -keystore "$target/gateway-key.p12" -storepass changeit -keypass changeit
  "$keytool" -exportcert -alias gateway -keystore "$target/gateway-key.p12" -storepass changeit \
    -file "$target/gateway.cer"
  "$keytool" -importcert -noprompt -alias gateway -file "$target/gateway.cer" \
    -storetype PKCS12 -keystore "$target/gateway-trust.p12" -storepass changeit
fi
