#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
# Unpacks the AARs, puts their classes into target/classes, writes the puzzle month files
# target/assets/m1.txt..m12.txt (puzzles 1-8 of every day 1-31, rotating through src/main/puzzles),
# compiles all resources with aapt (R.java for the app and for each library package whose code uses
# an R class) and writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
T=$PWD/target
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2"; (cd "$2" && jar xf "$1"); fi; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/assets"
RES=() PKGS=()
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unz "$a" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unz "$j" "$T/classes"; fi; done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
rm -rf "$T/classes/META-INF"
PUZZLES=(src/main/puzzles/p*.txt)
for m in $(seq 1 12); do
  for d in $(seq 1 31); do
    for n in $(seq 1 8); do echo "#$d#$n#"; cat "${PUZZLES[$(( (d * 8 + n + m) % ${#PUZZLES[@]} ))]}"; done
  done > "$T/assets/m$m.txt"
done
REFS=$(grep -rhoa --exclude='R.class' --exclude='R$*.class' '[a-z0-9_/]*/R\$' "$T/classes" | sort -u)
EXTRA=$(for p in "${PKGS[@]}"; do if grep -qF "${p//.//}/R\$" <<<"$REFS"; then echo "$p"; fi; done | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A "$T/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.belredex.free.crossword.puzzles
PROPS
