#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved, puts their classes on the
# class path, and has Debian's aapt make R and the resources APK that Robolectric reads.
# Usage: android-build.sh <basedir> <build-dir> <app-package>
set -euo pipefail
BASE=$1 OUT=$2 APP_PKG=$3
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"
RES=(-S "$BASE/src/main/res")
PKGS=()
explode() { # explode <list of AARs> <classes dir>
  for aar in $(tr ':' ' ' < "$1"); do
    dir=$OUT/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  done
  return 0
}
explode "$OUT/aar/main.list" "$OUT/classes"
explode "$OUT/aar/test.list" "$OUT/test-classes"
# With several -S the first wins, so the app's own res/ comes first.
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASE/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$OUT/resources.ap_" "$APP_PKG" \
  > "$OUT/test-classes/com/android/tools/test_config.properties"
