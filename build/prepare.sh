#!/bin/bash
# Build step (generate-sources): unpacks the AAR dependencies that build/ copied into target/aar
# (classes.jar and libs/*.jar into target/classes for main AARs, target/test-classes for test-only ones),
# then runs Debian's aapt once to make R (com.welrara.community and the extra packages) and the
# resources apk that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
T=$1
IP=${2:-127.0.0.1}
B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar/x" "$T/generated-sources/r" "$T/aapt" "$T/empty-sourcepath"
res_args=()
pkgs=(com.welrara.util com.yyzh.unifypay com.lb.czmplayer com.chad.library com.umeng.umzid)
for aar in "$T"/aar/test/*.aar; do
  n=$(basename "$aar" .aar)
  d=$T/aar/x/$n
  if [ -f "$T/aar/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit code 11: a jar with no classes (support-v4 and other umbrella AARs)
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    touch "$d/.done"
  fi
  if [ "$out" = "$T/classes" ]; then
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
    fi
  fi
done
assets=()
if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
aapt package -f -m -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${res_args[@]}" "${assets[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.welrara.community
PROPS

# Settings that point the app at the backend stand-in (stubs/server): a hosts file naming every host the
# code names as 127.0.0.1 (-Djdk.net.hosts.file), and a certificate whose SAN lists them (server key store,
# and the trust store passed as -Djavax.net.ssl.trustStore).
S=$T/standin
mkdir -p "$S"
hosts=$(grep -rhoE '(https?|tcp|ssl|mqtt|coap)://[A-Za-z0-9.-]+' "$B/src/main/java" "$B/stubs" | sed 's#.*://##' | grep -vE '^[0-9.]+$' | sort -u)
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$IP $h"; done; } > "$S/hosts.new"
if ! cmp -s "$S/hosts.new" "$S/hosts" || [ ! -f "$S/truststore.jks" ]; then
  mv "$S/hosts.new" "$S/hosts"
  rm -f "$S/server.jks" "$S/truststore.jks" "$S/server.crt"
  san="dns:localhost,ip:127.0.0.1,ip:$IP$(for h in $hosts; do printf ',dns:%s' "$h"; done)"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san" -keystore "$S/server.jks" -storetype JKS -storepass changeit -keypass changeit -noprompt 2>/dev/null
  keytool -exportcert -alias standin -keystore "$S/server.jks" -storepass changeit -file "$S/server.crt" 2>/dev/null
  keytool -importcert -alias standin -file "$S/server.crt" -keystore "$S/truststore.jks" -storetype JKS \
    -storepass changeit -noprompt 2>/dev/null
else
  rm -f "$S/hosts.new"
fi
