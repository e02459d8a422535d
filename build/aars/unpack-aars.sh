#!/usr/bin/env bash
# Unpacks each AAR in $1/aar: its classes.jar (and libs/*.jar) into $1/classes, its res/ into $1/res/<name>,
# and writes $1/res-packages.txt: "<name> <manifest package>" for each AAR that has resources.
set -euo pipefail
target="$1"
rm -rf "$target/res" "$target/unpacked"
mkdir -p "$target/classes" "$target/res" "$target/unpacked"
: > "$target/res-packages.txt"
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/unpacked/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        cp -r "$dir/res" "$target/res/$name"
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        echo "$name $pkg" >> "$target/res-packages.txt"
    fi
done
find "$target/classes/META-INF" -type f ! -name "*.kotlin_module" -delete  # keep Kotlin module files: top-level functions resolve through them
python3 "$(dirname "$0")/../fix-aar-res.py" "$target/res"
