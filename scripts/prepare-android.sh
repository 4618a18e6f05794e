#!/usr/bin/env bash
# Makes the AARs usable for javac and Robolectric, and generates R with Debian's aapt.
# Called by Maven (exec-maven-plugin, generate-sources) with the project root as argument.
set -euo pipefail
root="$1"
target="$root/target"
work="$target/aars"
classes="$target/classes"
mkdir -p "$work" "$classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in $(tr ':' ' ' < "$target/aars.txt"); do
    name=$(basename "$aar" .aar)
    dir="$work/$name"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # Debian's framework-res is API 29: rewrite what its aapt can't read.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
        fi
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# Robolectric finds the manifest and resources through this file on the test classpath.
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.velvaro.pereira.saemovel
PROPS
