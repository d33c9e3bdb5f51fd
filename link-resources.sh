#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# to target/aar/files, puts the classes of each on the class path (target/classes), and runs
# Debian's aapt over the app's res/ and the support libraries' res/. That writes R for the app and
# for each linked library package, and the resource APK that Robolectric loads
# (src/test/resources/com/android/tools/test_config.properties points at it).
set -euo pipefail
cd "$(dirname "$0")"
target=target
aars=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r"
res=() packages=()
for aar in "$aars"/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  # Play services and the androidx libraries it brings are compiled against, not linked: their
  # resources clash with the support library's and nothing in the app uses them.
  case "$name" in androidx.*|com.google.*) continue;; esac
  [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ] || continue
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
