#!/bin/sh
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR dependency to target/aar-files/<scope>/ (compile, runtime, test).
#  1. unpacks each AAR to target/aar/<groupId>.<artifactId>/, and its classes.jar (and
#     libs/*.jar) into target/classes (compile/runtime scope) or target/test-classes (test);
#  2. links the app's res/ with every library's res/ (and assets/) with Debian's aapt v1
#     (the first -S wins on a clash), writes R.java for the app (package R_PKG, which differs
#     from the application id in the manifest) and for each library package that has an R
#     (non-empty R.txt) to target/generated-sources/r, and the resources APK target/resources.ap_;
#  3. writes target/test-classes/com/android/tools/test_config.properties, which tells
#     Robolectric where the manifest and the resources APK are.
# Usage (from the project directory): sh tools/aapt.sh [build dir, default target]
set -eu
T=${1:-$PWD/target}
R_PKG=com.fennovel.hddparent
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES=""; PKGS=""; ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
for scope in compile runtime test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in "$T"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar); mkdir -p "$d"
    x "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then x "$j" "$out"; fi
    done
    [ $scope = test ] && continue
    if [ -d "$d/res" ]; then
      # aapt v1 rejects what aapt2 accepts: a format on an android: attr in a declare-styleable
      # (constraintlayout 2.x), <id name=".."/> (savedstate 1.1, lifecycle 2.3), and @id/x
      # before its @+id/x in a layout (material 1.3+)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<id name=|<item type="id" name=|g' -e 's|</id>|</item>|g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
      RES="$RES -S $d/res"
    fi
    [ -d "$d/assets" ] && ASSETS="$ASSETS -A $d/assets"
    [ -s "$d/R.txt" ] && PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package $R_PKG \
  --extra-packages "${PKGS#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$R_PKG
PROPS
