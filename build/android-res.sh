#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#
#   build/android-res.sh <basedir> <build dir>
#
# Expects maven-dependency-plugin to have copied the AARs to <build>/aar-files/{main,test}/*.aar.
#  1. unpacks every AAR to <build>/aars/{main,test}/<name>/
#  2. puts their classes.jar (and libs/*.jar) on the class paths: main AARs are unzipped into
#     <build>/aar-classes (kotlinc's class path, see pom.xml) and copied into <build>/classes (javac,
#     surefire); test AARs (androidx.test:monitor, ...) are unzipped into <build>/test-classes
#  3. runs aapt (v1) over app res + every main AAR's res: R.java for the app package and for every
#     library package that has resources (--extra-packages), and the binary resources APK
#  4. writes BuildConfig.java and Robolectric's com/android/tools/test_config.properties
#
# Needs: unzip, aapt (apt-get install aapt android-framework-res unzip). No Android SDK.
set -euo pipefail

base=$(cd "$1" && pwd)
out=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
assets=$base/src/main/assets

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_attr() { # file attr -> value of the first attr="..." (package, versionName, ...)
  sed -n "s/.*[ :]$2=\"\([^\"]*\)\".*/\1/p" "$1" | head -n 1
}
pkg=$(manifest_attr "$manifest" package)

# 1 + 2: unpack AARs, spread their classes over the class path folders
unpack() { # scope classes-dir
  local scope=$1 classes=$2 aar d j
  mkdir -p "$classes" "$out/aars/$scope"
  for aar in "$out/aar-files/$scope"/*.aar; do
    if [ ! -f "$aar" ]; then continue; fi
    d=$out/aars/$scope/$(basename "$aar" .aar)
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d" && touch "$d/.unpacked"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
    done
  done
}
unpack main "$out/aar-classes"
mkdir -p "$out/classes" && cp -a "$out/aar-classes/." "$out/classes/"
unpack test "$out/test-classes"

# 3: aapt. The first -S wins, so the app's res come first; the libraries' order does not matter
# for support 28 (their few duplicates have equal values). --auto-add-overlay lets later -S add
# resources; --extra-packages writes the same R for every library package that has resources.
res_args=(-S "$res")
extra=()
for d in "$out/aars/main"/*/; do
  # androidx.core (FlexboxLayout's run-time need) clashes with support-compat's attrs: its R is
  # made from the support resources instead
  case $(basename "$d") in androidx.*) ;; *) if [ -d "$d/res" ]; then res_args+=(-S "${d%/}/res"); fi ;; esac
  if [ -s "$d/R.txt" ]; then extra+=("$(manifest_attr "$d/AndroidManifest.xml" package)"); fi
done
# the app's own library packages (and RongCloud's callkit, whose R.id the code names) share the app's R
extra+=(com.study.networklirary com.study.viewlibrary com.study.apilibrary io.rong.callkit)
extra_list=$(printf '%s\n' "${extra[@]}" | grep -vx "$pkg" | sort -u | paste -sd: - || true)
extra_args=()
if [ -n "$extra_list" ]; then extra_args=(--extra-packages "$extra_list"); fi
asset_args=()
if [ -d "$assets" ]; then asset_args=(-A "$assets"); fi

gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$manifest" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  "${extra_args[@]}" \
  -J "$gen" -F "$out/app-resources.apk"

# 4: BuildConfig (as Gradle would write it) and the file Robolectric reads from the class path
pdir=$gen/$(echo "$pkg" | tr . /)
# the app's own Manifest.java declares its permission constants: aapt's copy would clash
rm -f "$pdir/Manifest.java"
cat > "$pdir/BuildConfig.java" <<EOF
package $pkg;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$pkg";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = $(manifest_attr "$manifest" versionCode | grep . || echo 1);
  public static final String VERSION_NAME = "$(manifest_attr "$manifest" versionName)";
}
EOF

cfg=$out/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$cfg")"
cat > "$cfg" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$out/app-resources.apk
android_custom_package=$pkg
EOF
echo "android-res.sh: R for $pkg + $(echo "$extra_list" | tr ':' '\n' | grep -c .) library packages, $(basename "$out")/app-resources.apk, $(ls "$out/aars/main" | wc -l) main AARs, $(ls "$out/aars/test" 2>/dev/null | wc -l) test AARs"
