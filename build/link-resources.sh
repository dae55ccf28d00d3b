#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks each AAR's classes into target/classes, links the
# app's resources and manifest with the AARs' into target/resources.apk (the apk Robolectric reads)
# and writes R classes for the library packages; the app's own R is src/main/java/.../R.java.
# Usage: link-resources.sh TARGET_DIR FRAMEWORK_RES_APK AAR...
set -euo pipefail
target=$1 framework=$2
shift 2
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar" "$target/generated-sources/aapt"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/aapt" "$target/test-classes/com/android/tools"
res=() packages=() i=0
for aar in "$@"; do
  dir=$target/aar/$((i++))
  unzip -qo "$aar" -d "$dir"
  # where support 28 and androidx bring the same class, androidx's stays
  if [[ $aar == */androidx/* ]]; then overwrite=-o; else overwrite=-n; fi
  [ ! -f "$dir/classes.jar" ] || unzip -q $overwrite "$dir/classes.jar" -d "$target/classes"
  if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    # support-compat's resources clash with androidx.core's, which declares the same ones
    [[ $aar == */support-compat/* ]] || res+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -F "$target/resources.apk" \
  -m -J "$target/generated-sources/aapt" --custom-package "${packages[0]}" --extra-packages "$extra"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
