#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs onto the class path, makes R (and R2) with Debian's aapt,
# copies the sources that are in the build (src/main/java and stubs/java, less build/excluded.txt) to target/src,
# compiles the replacement native libraries in stubs/native, and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/native $T/test-classes/com/android/tools

# AARs: each unzipped once; classes.jar and libs/*.jar into target/classes
RES_ARGS=()
PKGS=com.seldebex.hnxacasdk:com.fentador.autoregister:com.example.authlibrary:com.sydanor.pdf:com.obrilio.zsgs
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  # androidx resources stay out of aapt: the app's appcompat family is android.support
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS=$PKGS:$pkg
  fi
done

# R classes and the resource package Robolectric reads
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" -I $FW -F $T/resources.ap_ --extra-packages "$PKGS"
for p in com/fentador/qcdzhapp com/obrilio/zsgs; do
  sed -e 's/public final class R {/public final class R2 {/' $T/generated-sources/r/$p/R.java > $T/generated-sources/r/$p/R2.java
done

# sources in the build
rm -rf $T/src && mkdir -p $T/src
grep -v '^\s*\(#\|$\)' build/excluded.txt > $T/excluded.lst || true
for root in src/main/java stubs/java; do
  [ -d $root ] && tar -C $root --exclude-from=$T/excluded.lst -cf - . | tar -C $T/src -xf -
done

# replacement native libraries
if ls stubs/native/*.c >/dev/null 2>&1; then
  JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  for c in stubs/native/*.c; do
    gcc -shared -fPIC -O1 -I"$JH/include" -I"$JH/include/linux" -o $T/native/lib$(basename "$c" .c).so "$c"
  done
fi
for so in $(cat stubs/native/*.empty 2>/dev/null); do
  [ -f $T/native/lib$so.so ] || gcc -shared -fPIC -o $T/native/lib$so.so -x c /dev/null
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fentador.qcdzhapp
PROPS
