#!/usr/bin/env bash
# Unpacks the AARs' classes into the class path and makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
T=target
mkdir -p "$T/aars" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"
res_args=()
packages="cn.jzvd:com.belrafen.vcinemalibrary"
tr ':' '\n' < "$T/aars.txt" | while read -r aar; do
  [ -n "$aar" ] || continue
  art=$(dirname "$(dirname "$aar")")
  name=$(basename "$(dirname "$art")")-$(basename "$art")
  [ -d "$T/aars/$name" ] || unzip -qo "$aar" -d "$T/aars/$name"
done
for dir in "$T"/aars/*/; do
  name=$(basename "$dir")
  case "$name" in
    test-*) dest="$T/test-aar-classes" ;;
    *) dest="$T/classes" ;;
  esac
  stamp="$T/aars/.$name.done"
  if [ ! -f "$stamp" ]; then
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$dest"
    done
    touch "$stamp"
  fi
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    res_args+=(-S "${dir}res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$T/resources.ap_"
