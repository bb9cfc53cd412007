#!/bin/bash
# Called by Maven before compiling: unpacks each AAR, puts its classes on the class path (the
# test-only androidx.test ones beside the tests), and has aapt make R.java and the resource apk
# (with the assets) that Robolectric loads.
set -e
cd target
rm -rf aars && mkdir -p aars r classes test-classes
res=() packages=()
for aar in aar/*.aar; do
    dir=aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=classes
    case $aar in aar/androidx.*) out=test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    -J r -F res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
