#!/usr/bin/env bash
# Tiny build step, run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# has written the resolved AAR files (from ~/.m2) to target/aar/{main,test}.aars.
#  1. explodes every AAR; extracts classes.jar (+ libs/*.jar) into a class directory
#     (main-scope AARs -> target/classes, test-scope AARs -> target/test-classes)
#  2. runs Debian's aapt (v1, API 29 framework) over app res + all library res, producing the resource
#     APK for Robolectric and R.java for the app and for every library package that has an R.txt
#  3. writes com/android/tools/test_config.properties (added as a test resource dir by build-helper)
set -euo pipefail

BASEDIR=${1:?basedir}
BUILD=${2:?build dir}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
LIST_MAIN=$BUILD/aar/main.aars
LIST_TEST=$BUILD/aar/test.aars
EXPLODED=$BUILD/aar/exploded
GEN_R=$BUILD/generated-sources/r
GEN_TEST_RES=$BUILD/generated-test-resources/robolectric
RES_APK=$BUILD/android/resources.ap_
STAMP=$BUILD/android/.stamp

APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# Up-to-date check: the .aars lists are only rewritten by build-classpath when the AAR set changes.
inputs=("$MANIFEST" "$APP_RES" "$LIST_MAIN" "$LIST_TEST")
[[ -d $APP_ASSETS ]] && inputs+=("$APP_ASSETS")
if [[ -f $STAMP && -f $RES_APK && -z $(find "${inputs[@]}" -newer "$STAMP" -print -quit) ]]; then
  echo "[android-res] up to date"
  exit 0
fi

read_list() { [[ -s $1 ]] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }

rm -rf "$EXPLODED" "$GEN_R"
mkdir -p "$EXPLODED" "$GEN_R" "$BUILD/classes" "$BUILD/test-classes" "$GEN_TEST_RES/com/android/tools" "$BUILD/android"

res_args=(-S "$APP_RES")
asset_args=()
[[ -d $APP_ASSETS ]] && asset_args+=(-A "$APP_ASSETS")
pkgs=()
i=0
explode() { # <list file> <class dir>
  local aar dir jar
  for aar in $(read_list "$1"); do
    i=$((i+1))
    dir=$EXPLODED/$(printf '%03d' $i)-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && (cd "$2" && unzip -qo "$jar")
    done
    if [[ -d $dir/res && -n $(find "$dir/res" -type f -print -quit) ]]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+)
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [[ -d $dir/assets && -n $(find "$dir/assets" -type f -print -quit) ]]; then asset_args+=(-A "$dir/assets"); fi
    # a library needs its own R class when its symbol table (R.txt) is not empty
    if [[ -s $dir/R.txt ]]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
  done
}
explode "$LIST_MAIN" "$BUILD/classes"
explode "$LIST_TEST" "$BUILD/test-classes"
# com.zalderix.collection has no AAR: first-commit code (com.zalderix.demon.utils.SpUtils) imports its R
pkgs+=(com.zalderix.collection)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$APP_PACKAGE\$" | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN_R" -F "$RES_APK"
{ set +x; } 2>/dev/null

cat > "$GEN_TEST_RES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PACKAGE
PROPS
touch "$STAMP"
echo "[android-res] $(( ${#res_args[@]} / 2 )) res dirs; R classes for $APP_PACKAGE:$extra"
