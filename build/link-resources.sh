#!/usr/bin/env bash
# Build step run by pom.xml: Maven puts no AAR on a class path, so this unpacks the AARs that
# Maven copied and puts their classes beside the app's (with "test": the test AARs' beside the
# tests'). For the app it also links src/main/res with the AARs' res/ through Debian's aapt into
# the resource package Robolectric loads, and writes R for the app and for each library package
# that reads its own R.
set -euo pipefail
base=$1
target=$2
if [ "${3:-}" = test ]; then aars=$target/test-aars; classes=$target/test-classes; else aars=$target/aars; classes=$target/classes; fi
mkdir -p "$classes"
res=()
packages=()
for aar in "$aars"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    # AndroidX parts are here for utilcode's classes only; their res/ repeats the support library's.
    case "${dir##*/}" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
[ "${3:-}" = test ] && exit 0
mkdir -p "$classes/com/android/tools" "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
