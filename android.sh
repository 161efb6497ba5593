#!/usr/bin/env bash
# Android build step, run by Maven (pom.xml, generate-sources) with target/ as $1: unpacks the
# AARs that Maven copied to target/aar (their classes into target/classes, test-only ones into
# target/test-classes), then has Debian's aapt make R and the resources package from the app's
# and the libraries' res.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=com.galnovan.dialogs
declare -A seen
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ -n "${seen[$name]:-}" ] && continue
    seen[$name]=1
    dir=$target/aar/unpacked/$name
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
