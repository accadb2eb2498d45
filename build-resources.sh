#!/bin/sh
# Makes R.java and the resource apk with Debian's aapt; Maven runs it at generate-sources.
set -e
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update && apt-get install -y aapt android-framework-res unzip
fi
LIBRARY_RES=""
PACKAGES=""
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="target/aar-x/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        LIBRARY_RES="$LIBRARY_RES -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PACKAGES="${PACKAGES:+$PACKAGES:}$package"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$PACKAGES" -I "$FRAMEWORK" \
    -M src/main/AndroidManifest.xml -S src/main/res $LIBRARY_RES -A src/main/assets \
    -J target/generated-sources/r -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tormelix.khandaniha
EOF
