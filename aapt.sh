#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test), puts their classes on the
# class paths, and makes R.java and the resource apk with Debian's aapt v1 from the app's and the
# main AARs' resources.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    scope=$(basename "$(dirname "$aar")")
    [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 rejects <id name="x"/> in values XML.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    fi
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/app.apk"
