#!/usr/bin/env bash
# Links src/main/AndroidManifest.xml and src/main/res with the AARs' res/ overlaid (Debian's aapt, against
# Debian's framework-res.apk), writes R.java for the app and for each library package that reads its own R,
# the resource apk, and com/android/tools/test_config.properties that points Robolectric at them.
# Usage: aapt.sh ROOT TARGET
set -euo pipefail
root=$(cd "$1" && pwd)
target="$2"
aars="$root/build/aars/target"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen" "$target/test-classes/com/android/tools"

overlays=()
[ -d "$root/src/main/res" ] && overlays+=(-S "$root/src/main/res")
packages=()
while read -r name pkg; do
    case "$pkg" in
        android.support.*) continue ;;         # the old support library's res clash with AndroidX; its classes stay
    esac
    overlays+=(-S "$aars/res/$name")
    [ "$pkg" = androidx.cardview ] && continue  # src/main/java holds androidx/cardview/R.java
    packages+=("$pkg")
done < "$aars/res-packages.txt"
# Library packages of this project that read their own R.
packages+=(com.evrivex.enginelib com.sunmi.widget com.calvotro.sdk.gosdk)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    "${overlays[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"

python3 "$root/build/fix-r.py" "$aars/res/removed-attrs.txt" "$gen"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evrivex.order
PROPS
