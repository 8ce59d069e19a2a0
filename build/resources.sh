#!/bin/bash
# Run by mvn in generate-sources: unpacks the AARs' classes into the class folders and makes R
# and the resource apk with aapt, as shared/BUILD.md describes.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
packages=()
for aar in $t/aar-main/*.aar $t/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    classes=$t/classes
    if [[ $aar == $t/aar-test/* ]]; then
        [ -f "$t/aar-main/$name.aar" ] && continue
        classes=$t/test-classes
    fi
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ "$classes" = $t/classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.apk
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$PWD/$t/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
    > $t/test-classes/com/android/tools/test_config.properties
