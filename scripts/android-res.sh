#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path and makes R with Debian's
# aapt from the app's resources and the AARs' ones; writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
out=target
rm -rf "$out/aar-x" "$out/generated-sources/r" "$out/aapt"
mkdir -p "$out/aar-x" "$out/generated-sources/r" "$out/aapt" "$out/classes" "$out/test-classes/com/android/tools"
# unzip exits 11 when nothing matched the META-INF exclusion
jar_in() { unzip -qq -o "$1" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
res_args=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then jar_in "$jar"; fi
    done
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/aapt/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/aapt/resources.ap_
android_custom_package=com.example.administrator.hnpolice
EOF
