#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied into TARGETDIR/aar: their classes go into
# TARGETDIR/classes (support-library names mapped to AndroidX where a jar needs it), their res/ is
# rewritten where Debian's aapt (v1) rejects aapt2-only forms, and one aapt run compiles the app's
# manifest and res with all of them into TARGETDIR/aapt/resources.ap_ (what Robolectric loads) and
# R.java for the app and each library package into TARGETDIR/generated-sources/aapt.
# usage: android-res.sh BASEDIR TARGETDIR
set -euo pipefail
base=$1 target=$2
tools=$base/tools
unpacked=$target/aar-unpacked
fixed=$target/aar-res
framework=/usr/share/android-framework-res/framework-res.apk
jetifier_jar=$(ls "$target"/tools/jetifier-core-*.jar)
mkdir -p "$target/classes" "$target/aapt" "$target/generated-sources/aapt"
rm -rf "$unpacked" "$fixed" "$target/generated-sources/aapt"/*
mkdir -p "$unpacked" "$fixed"

res_args=()
pkgs=()
for aar in "$target"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$unpacked/$n"
  for jar in "$unpacked/$n"/classes.jar "$unpacked/$n"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # a jar built against the old support library (and never naming androidx) is mapped to AndroidX
    if unzip -p "$jar" | grep -a 'android/support/' >/dev/null && ! unzip -p "$jar" | grep -a 'androidx/' >/dev/null; then
      python3 "$tools/jetify.py" "$jetifier_jar" "$jar" "$jar.jetified"
      jar=$jar.jetified
    fi
    unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$unpacked/$n/res" ]; then
    python3 "$tools/fixres.py" "$unpacked/$n/res" "$fixed/$n"
    res_args+=(-S "$fixed/$n")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/$n/AndroidManifest.xml" | head -n 1)
  # androidx.recyclerview's R stands in src/main/java with the numbers the code was built with
  [ -n "$pkg" ] && [ "$pkg" != androidx.recyclerview ] && pkgs+=("$pkg")
done

# the browse SDK and the app's own package read the same table under their own R; so do the
# library stand-ins of stubs/ that look resources up (stubs/res)
pkgs+=(com.dortatia.browse_sdk com.belribex.shop net.lucode.hackware.magicindicator)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# the app's own res goes first: the libraries are overlays
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"

# copy-dependencies never empties its folder: stale versions would pile up
rm -rf "$target/aar"
